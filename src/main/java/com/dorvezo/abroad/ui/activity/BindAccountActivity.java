/*
 * Shows which third-party accounts and phone number are bound to the logged-in user, and starts
 * binding for unbound ones. initData requires the guide_activity login flag and sends the user to
 * login otherwise. getData then asks the presenter for the binding state, and onSuccess with code
 * 9 toggles each platform's bound label, unbound row and clickability. Tapping an unbound QQ,
 * WeChat or Sina row runs a ShareSDK authorization. Its listener results are posted as messages to
 * callback, which builds the bind parameters and calls bindAccount; code 10 then rechecks binding.
 * Phone binding goes through BindPhoneActivity and returns to onActivityResult.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: BindAccountActivity
 * @Package com.dorvezo.abroad.ui.activity
 * @Description: 账号绑定
 */
public class BindAccountActivity extends BaseActivity<UserInfoPresenter> implements View.OnClickListener, UserInfoContract.View, PlatformActionListener {
    /**
     * Request parameters shared by getData and the authorization callback; each use first replaces
     * it with a fresh AbsHashParams.getMap() result.
     */
    private Map<String, String> map;
    /**
     * Overwritten from preferences in getData and from the authorized platform in callback, where
     * its value selects oType.
     */
    private String platformName;

    @BindView(R.id.qq_bind_tv)
    TextView qqBindTv;
    @BindView(R.id.qq_unbind_ll)
    LinearLayout qqUnbindLl;
    @BindView(R.id.qq_rl)
    RelativeLayout qqRl;
    @BindView(R.id.bd_bind_tv)
    TextView bdBindTv;
    @BindView(R.id.wx_unbind_ll)
    LinearLayout wxUnbindLl;
    @BindView(R.id.wx_rl)
    RelativeLayout wxRl;
    @BindView(R.id.sina_bind_tv)
    TextView sinaBindTv;
    @BindView(R.id.sina_unbind_ll)
    LinearLayout sinaUnbindLl;
    @BindView(R.id.sina_rl)
    RelativeLayout sinaRl;
    @BindView(R.id.wx_bind_tv)
    TextView wxBindTv;
    @BindView(R.id.bd_unbind_ll)
    LinearLayout bdUnbindLl;
    @BindView(R.id.bd_rl)
    RelativeLayout bdRl;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @BindView(R.id.phone_bind_tv)
    TextView tvBindPhone;
    @BindView(R.id.phone_unbind_ll)
    LinearLayout llUnBind;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 25: result of BindPhoneActivity
        if (requestCode == 25 && resultCode == RESULT_OK && data != null) {
            // Code 25 returns from BindPhoneActivity with the number in the phone extra. It is
            // shown masked: the first three characters, then ****, then everything from index 7,
            // so an 11-character number shows its last 4. The extra must be non-null and at least
            // 7 characters long, or substring throws.
            llUnBind.setVisibility(View.GONE);
            tvBindPhone.setVisibility(View.VISIBLE);
            String moble = data.getStringExtra("phone");
            tvBindPhone.setText(moble.substring(0, 3) + "****" + moble.substring(7));
        } else if (requestCode == 19 && SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            // Code 19 returns from LoginActivity; binding state is loaded only if the login flag
            // is now set, whatever the result code, so a cancelled login makes no request.
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end pair up.
        TCAgentUtils.onPageStart(mContext, "账号绑定");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "账号绑定");
    }

    @Override
    public void configViews() {
        // The presenter receives this activity as its UserInfoContract.View, the interface whose
        // onSuccess and onFailStatus this class implements.
        UserInfoPresenter presenter = new UserInfoPresenter(this);
        initPresenter(presenter);
    }

    @Override
    public void initData() {
        // The guide_activity preference acts as the logged-in flag here and in onActivityResult.
        boolean login = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (login) {
            Intent intent = getIntent();
         // A caller that already knows the phone is bound passes isBind and the mob text, which is
         // shown as given, without the masking applied in onActivityResult.
         if(null!=intent&&intent.getBooleanExtra("isBind",false)){
             llUnBind.setVisibility(View.GONE);
             tvBindPhone.setVisibility(View.VISIBLE);
             tvBindPhone.setText(intent.getStringExtra("mob"));

         }
            getData();
        } else {
            // When not logged in, binding state is not fetched until LoginActivity returns under
            // request code 19.
            startActivityForResult(new Intent(this,LoginActivity.class),19);
        }

    }

    private void getData() {
        // platformName from preferences is stored, but the check request sends only the base
        // parameter map.
        platformName = SharedPreferencesUtil.getInstance().getString("platformName");
        map = AbsHashParams.getMap();
        mPresenter.checkBind(map);
    }

    @Override
    public void bindEvent() {
        // onSuccess sets a row unclickable once its account is bound, which stops these listeners
        // from firing for that row.
        qqRl.setOnClickListener(this);
        wxRl.setOnClickListener(this);
        sinaRl.setOnClickListener(this);
        bdRl.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Platform platform;
        switch (v.getId()) {
            case R.id.qq_rl:
                 platform = ShareSDK.getPlatform(QQ.NAME);
                 platform.setPlatformActionListener(this);
                // Any stored authorization is removed first, so showUser starts a fresh
                // authorization and onComplete sees a current token and user id.
                if (platform.isAuthValid()) {//已经授权
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                //执行操作
                platform.showUser(null);
                break;
            case R.id.wx_rl:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(this);

                // WeChat authorization needs the client app; without it, only a tip is shown and
                // nothing is requested.
                if (platform.isClientValid()) {
                    if (platform.isAuthValid()) {//已经授权
                        platform.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    //执行操作
                    platform.showUser(null);
                    break;
                } else {
                    ToastUtils.showToast(R.string.text_weixin_tips);
                }
                break;
            case R.id.sina_rl:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(this);
                if (platform.isAuthValid()) {//已经授权
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                //执行操作
                platform.showUser(null);
                break;
            case R.id.phone_rl:
                // The result comes back to onActivityResult under request code 25.
                startActivityForResult(new Intent(BindAccountActivity.this, BindPhoneActivity.class), 25);
                break;
            default:
                break;
        }

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T data, int reqCode) {
        switch (reqCode) {
            case 9://检查绑定
                // Binding check result: for each of the four platforms, a bound account shows the
                // bound label, hides the unbound row and disables the click so it cannot start
                // binding again. An unbound account does the reverse.
                UserInfo info = (UserInfo) data;
                if (info.isQq()) {//绑定
                    qqBindTv.setVisibility(View.VISIBLE);
                    qqUnbindLl.setVisibility(View.GONE);
                    qqRl.setClickable(false);
                } else {
                    qqBindTv.setVisibility(View.GONE);
                    qqUnbindLl.setVisibility(View.VISIBLE);
                    qqRl.setClickable(true);
                }

                if (info.isWechat()) {//绑定
                    wxBindTv.setVisibility(View.VISIBLE);
                    wxUnbindLl.setVisibility(View.GONE);
                    wxRl.setClickable(false);
                } else {
                    wxBindTv.setVisibility(View.GONE);
                    wxUnbindLl.setVisibility(View.VISIBLE);
                    wxRl.setClickable(true);
                }

                if (info.isSina()) {//绑定
                    sinaBindTv.setVisibility(View.VISIBLE);
                    sinaUnbindLl.setVisibility(View.GONE);
                    sinaRl.setClickable(false);
                } else {
                    sinaBindTv.setVisibility(View.GONE);
                    sinaUnbindLl.setVisibility(View.VISIBLE);
                    sinaRl.setClickable(true);
                }

                if (info.isBaidu()) {//绑定
                    bdBindTv.setVisibility(View.VISIBLE);
                    bdUnbindLl.setVisibility(View.GONE);
                    bdRl.setClickable(false);
                } else {
                    bdBindTv.setVisibility(View.GONE);
                    bdUnbindLl.setVisibility(View.VISIBLE);
                    bdRl.setClickable(true);
                }
                break;
            case 10://绑定账号
                // After a successful bind, the status is fetched again so the rows reflect the new
                // account.
                mPresenter.checkBind(AbsHashParams.getMap());
                ToastUtils.showToast(getString(R.string.text_binding));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailStatus(int status, int reqCode) {

    }

    /**
     * Handles ShareSDK authorization outcomes posted by onComplete (23), onError (22) and onCancel
     * (21); only the success case sends a request to the server.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 23://成功
                    Platform platform = (Platform) msg.obj;
                    // The account data is read from the platform's local store filled in by the
                    // authorization, not from the listener's hashMap.
                    String userId = platform.getDb().getUserId();
                    String token = platform.getDb().getToken();
                    String icon = platform.getDb().getUserIcon();
                    String nickName = platform.getDb().getUserName();
                    String gender = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();
                    map = AbsHashParams.getMap();
                    String oType = null;
                    // oType codes are QQ 1, SinaWeibo 2 and Wechat 4; any other platform name
                    // leaves it null. WeChat also sends the union id, which is empty if the
                    // platform lookup returns null.
                    if ("QQ".equals(platformName)) {
                        oType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        oType = "4";
                        String unionId = "";
                        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                        if (null != wx) {
                            unionId = wx.getDb().get("unionid");
                        }
                        map.put("union_id", unionId);
                    }
                    // m maps to 0; f and any other value, including null, map to 1.
                    gender = "m".equals(gender) ? "0" : ("f".equals(gender) ? "1" : "1");
                    map.put("oType", oType);
                    map.put("open_id", userId);
                    map.put("access_token", token);
                    map.put("Avatar", icon);
                    map.put("nickname", nickName);
                    map.put("Gender", gender);
                    // A successful bind reports code 10 to onSuccess, which rechecks the binding
                    // state.
                    mPresenter.bindAccount(map);

                    break;
                case 21://取消
                    ToastUtils.showToast(getString(R.string.text_bind_cancel));
                    break;
                case 22://错误
                    ToastUtils.showToast(getString(R.string.text_bind_fail));
                    break;
                default:
                    break;
            }
            // Returning false tells the handler that this callback did not fully consume the
            // message.
            return false;
        }
    };


    @Override
    public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
        // The listener callbacks do no UI work themselves; each wraps the platform in a Message
        // and passes it to callback through UIHandler.
        Message m = new Message();
        m.what = 23;
        m.obj = platform;
        UIHandler.sendMessage(m, callback);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message m = new Message();
        m.what = 22;
        // The error code goes in arg1, but callback reads only what, so every failure shows the
        // same toast.
        m.arg1 = i;
        m.obj = platform;
        UIHandler.sendMessage(m, callback);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message m = new Message();
        m.what = 21;
        m.arg1 = i;
        m.obj = platform;
        UIHandler.sendMessage(m, callback);
    }

}
