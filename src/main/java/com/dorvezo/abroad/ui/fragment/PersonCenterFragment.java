/*
 * Shows the signed-in user's profile page (name, avatar, coin and cash figures, membership state
 * and reading preference) and turns taps on its rows into screen launches or a tab switch. Each
 * time the fragment resumes or becomes visible, setData asks UserInfoPresenter for the user's info
 * and reads the saved preference. The presenter answers through userInfoView, which fills the
 * views and then saves the profile through SharedPreferencesUtil on a pool thread. setData depends
 * on the presenter that configViews creates. onDestroyView unsubscribes that presenter and clears
 * the static instance, so the next newInstance builds a fresh fragment.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.FeedBackActivity;
import com.dorvezo.abroad.ui.activity.PersonAccountActivity;
import com.dorvezo.abroad.ui.activity.PersonInfoActivity;
import com.dorvezo.abroad.ui.activity.SetLikeActivity;
import com.dorvezo.abroad.ui.activity.SettingActivity;
import com.dorvezo.abroad.ui.activity.VipActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.Locale;
import java.util.Map;

public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.person_center_sv)
    ScrollView personCenterSv;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.caomei_coin_balance_tv)
    TextView coinBalanceTv;
    @BindView(R.id.caomei_cash_balance_tv)
    TextView cashBalanceTv;
    @BindView(R.id.caomei_coin_today_tv)
    TextView coinTodayTv;
    @BindView(R.id.vip_date_tv)
    TextView vipDateTv;//VIP到期日期
    @BindView(R.id.set_rl)
    RelativeLayout setRl;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedBackRl;
    @BindView(R.id.help_center_rl)
    RelativeLayout helpCenterRl;
    @BindView(R.id.btnToVip)
    TextView btnVip;
    @BindView(R.id.vip_image)
    ImageView vipImage;
    @BindView(R.id.account_read_setting)
    RelativeLayout rlReadSetting;
    @BindView(R.id.tv_read_setting)
    TextView tvReadSetting;
    @BindView(R.id.btnWithdraw)
    TextView btnWithdraw;
    @BindView(R.id.account_money_rl)
    RelativeLayout accountMoneyRl;
    @BindView(R.id.persion_activity_zdp)
    RelativeLayout dzpBtn;
    @BindView(R.id.persion_activity_flzx)
    RelativeLayout flzxBtn;
    @BindView(R.id.persion_activity_dkfx)
    RelativeLayout dkfxBtn;
    @BindView(R.id.vip_rl)
    RelativeLayout vipRl;
    @BindView(R.id.person_center_amount_layout)
    LinearLayout myWallet;
    /**
     * Shared fragment handed out by newInstance; onDestroyView resets it to null.
     */
    private static PersonCenterFragment instance;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Filled in by setData from shared preferences, and later passed to SetLikeActivity when the
     * reading-preference row is tapped.
     */
    private String preference;
    /**
     * Holds the data part of the last successful request-3 response; it stays null until the first
     * one arrives.
     */
    private UserInfo userInfo;

    public PersonCenterFragment() {
    }

    /**
     * Returns the cached fragment while one exists. Once onDestroyView has cleared the field, the
     * next call creates a new one.
     */
    public static PersonCenterFragment newInstance() {
        if (instance == null) {
            instance = new PersonCenterFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person_center;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // Sets the placeholder view's height to the system status bar height so the content below
        // starts under the status bar.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = UIHelper.getStatusHeight(mContext);
        statusBar.setLayoutParams(layoutParams);
        // The presenter is created here because setData, onResume and the visibility check all
        // rely on it being non-null.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before configViews has made the presenter or before a view
        // exists, so the refresh runs only when both are present; onResume does the refresh in the
        // other case.
        if (isVisibleToUser && userInfoPresenter != null && getView() != null) {
            setData();
        }
    }

    /**
     * Starts the asynchronous user-info request, then updates the preference label right away; the
     * profile fields change later, when the presenter calls userInfoView.
     */
    private void setData() {
        Map<String, String> map = AbsHashParams.getMap();
        userInfoPresenter.getUserInfo(map);
        BookApi.setInstanceUrl();
        preference = SharedPreferencesUtil.getInstance().getString("preference");
        String str;
        // An empty stored value shows the not-told text and "female" shows the female text. Any
        // other value, "male" included, shows the male text.
        if (preference.equals("")) {
            str = getString(R.string.text_no_tell);
        } else if (preference.equals("female")) {
            str = getString(R.string.text_female1);
        } else {
            str = getString(R.string.text_male1);
        }
        tvReadSetting.setText(str);
    }

    @Override
    public void bindEvent() {
        avatarIv.setOnClickListener(this);
        userNameTv.setOnClickListener(this);
        setRl.setOnClickListener(this);
        helpCenterRl.setOnClickListener(this);
        rlReadSetting.setOnClickListener(this);
        feedBackRl.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        accountMoneyRl.setOnClickListener(this);
        btnVip.setOnClickListener(this);
        dzpBtn.setOnClickListener(this);
        flzxBtn.setOnClickListener(this);
        dkfxBtn.setOnClickListener(this);
        vipRl.setOnClickListener(this);
        myWallet.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a pending user-info response from calling userInfoView after this
        // fragment's views are gone.
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        // Clearing the static field lets newInstance build a new fragment instead of handing back
        // this one once its view is destroyed.
        instance = null;
        parentView = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Most branches log an event with TCAgentUtils and then start an activity. Several open
        // WebH5Activity with a URL, a showNavigationBar flag and, for some, a navTitle.
        switch (v.getId()) {
            case R.id.set_rl:
                TCAgentUtils.onEvent(mContext, "账户", "系统设置");
                startActivityForResult(new Intent(mContext, SettingActivity.class), 39);
                break;
            case R.id.avatar_iv:
                TCAgentUtils.onEvent(mContext, "账户", "头像");
                startActivity(new Intent(mContext, PersonInfoActivity.class));
                break;
            case R.id.btnWithdraw:
                // Opens the withdraw web page with the navigation bar hidden and no title.
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("url", "https://m.reader.example/task/withdraw");
                intent.putExtra("showNavigationBar", false);
                startActivity(intent);
                break;
            case R.id.feedback_rl:
                TCAgentUtils.onEvent(mContext, "账户", "意见反馈");
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.help_center_rl:
                TCAgentUtils.onEvent(mContext, "账户", "帮助中心");
                Intent intent1 = new Intent(mContext, WebH5Activity.class);
                intent1.putExtra("url", "http://client.books.example/h5/help.html");
                intent1.putExtra("navTitle", getResources().getString(R.string.text_help_center));
                intent1.putExtra("showNavigationBar", true);
                startActivity(intent1);
                break;
            case R.id.btnToVip:
                startActivity(new Intent(mContext, VipActivity.class));
                break;
            case R.id.account_read_setting:
                TCAgentUtils.onEvent(mContext, "账户", "阅读偏好");
                Intent halfIntent = new Intent(mContext, SetLikeActivity.class);
                // Passes the preference value read by the most recent setData, together with
                // isSplash set to false.
                halfIntent.putExtra("isSplash", false);
                halfIntent.putExtra("preference", preference);
                startActivity(halfIntent);
                break;
            case R.id.account_money_rl:
                TCAgentUtils.onEvent(mContext, "账户", "我的账户");
                startActivity(new Intent(mContext, PersonAccountActivity.class));
                break;
            case R.id.persion_activity_zdp:
                Intent zdpIntent = new Intent(mContext, WebH5Activity.class);
                zdpIntent.putExtra("url", "https://m.reader.example/task/lottery");
                zdpIntent.putExtra("showNavigationBar", false);
                startActivity(zdpIntent);
                break;
            case R.id.persion_activity_flzx:
                // Starts no new screen; it switches the main activity to item 2, and only when a
                // main activity instance exists.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setCurrentItem(2);
                }
                break;
            case R.id.persion_activity_dkfx:
                Intent intent2 = new Intent(mContext, WebH5Activity.class);
                intent2.putExtra("url", "https://m.reader.example/task/punchcard");
                intent2.putExtra("showNavigationBar", false);
                startActivity(intent2);
                break;
            // The wallet page is the one web page here that is given a fixed navTitle string
            // rather than a string resource.
            case R.id.person_center_amount_layout:
                Intent intent3 = new Intent(mContext, WebH5Activity.class);
                intent3.putExtra("url", "https://m.reader.example/task/wallet");
                intent3.putExtra("navTitle", "我的钱包");
                intent3.putExtra("showNavigationBar", true);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    private final UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T response, int requestCode) {
            // Only responses for request code 3 are handled; any other request code is ignored.
            if (requestCode == 3) {
                UserInfoEntity userInfoEntity = (UserInfoEntity) response;
                userInfo = userInfoEntity.getData();
                if (userInfo != null) {
                    userNameTv.setText(userInfo.getNickName());
                    UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
                    if (orderInfo != null) {
                        String orderType = orderInfo.getOrderType();
                        // For example, orderType "0", or any order already marked expired, hides
                        // the badge and the date and sets the button to the join text. A non-zero
                        // type that has not expired shows the badge, the renew text and the expiry
                        // date formatted into the end-date string.
                        if ("0".equals(orderType) || orderInfo.isHasExpired()) {
                            vipImage.setVisibility(View.GONE);
                            vipDateTv.setVisibility(View.GONE);
                            btnVip.setText("开通会员");
                        } else {
                            vipImage.setVisibility(View.VISIBLE);
                            btnVip.setText("续费");
                            vipDateTv.setVisibility(View.VISIBLE);
                            vipDateTv.setText(String.format(Locale.CHINA, getString(R.string.text_end_date), orderInfo.getExpiredTime()));
                        }
                        // Both flags are saved whatever branch ran above, so anything that reads
                        // them later sees the latest order state.
                        SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", orderInfo.isHasExpired());
                        SharedPreferencesUtil.getInstance().putString("orderType", orderType);
                    }
                    // UserInfo.getData returns the nested money figures. Adding "" turns each
                    // number into its text form for the TextView.
                    if (userInfo.getData() != null) {
                        UserInfo.UserMoney data = userInfo.getData();
                        coinBalanceTv.setText(data.getGoldCoinAmount() + "");
                        cashBalanceTv.setText(data.getCashAmount() + "");
                        coinTodayTv.setText(data.getTodayGoldCoins() + "");
                    }
                    // Loads the avatar cropped to a circle; the default head image is used as both
                    // the placeholder and the error image.
                    GlideUtils.load(userInfo.getAvatar(), R.mipmap.yk_default_head_avatar, R.mipmap.yk_default_head_avatar, new CircleCrop(), avatarIv);
                    // A final local copy lets the background task keep this response's data even
                    // if a later response replaces the userInfo field before the task runs.
                    final UserInfo savedInfo = userInfo;
                    // Runs the shared-preference writes on a pool thread, off the UI thread that
                    // runs this callback.
                    ThreadPoolUtils.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            UserInfo userInfo = savedInfo;
                            SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
                            SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfo.isGender());
                            SharedPreferencesUtil.getInstance().putString("nickName", userInfo.getNickName());
                            SharedPreferencesUtil.getInstance().putString("uid", userInfo.getUid());
                            SharedPreferencesUtil.getInstance().putString("avatar", userInfo.getAvatar());
                            SharedPreferencesUtil.getInstance().putString("account", userInfo.getAccount());
                            SharedPreferencesUtil.getInstance().putString("phone", userInfo.getMob());
                            // The token is taken from the response wrapper, not from the UserInfo
                            // object.
                            SharedPreferencesUtil.getInstance().putString("token", userInfoEntity.getToken());
                            SharedPreferencesUtil.getInstance().putBoolean("isPaying", userInfo.isPaying());
                        }
                    });
                }
                // Taps on the name are turned off after every request-3 response, including one
                // whose data is null.
                userNameTv.setClickable(false);
            }
        }

        // Failures and loading callbacks do nothing, so the views keep whatever values they last
        // showed.
        @Override
        public void onFailStatus(int statusCode, int requestCode) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }
    };
}
