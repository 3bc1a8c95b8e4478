/*
 * Signs the user in through WeChat using ShareSDK and then through the app's own third-party login
 * call. A click on the login text or the avatar asks ShareSDK for the user's profile. The SDK
 * answers through the PlatformActionListener methods, which forward each outcome as a message to
 * callback. On completion, callback builds a parameter map from the platform's stored account data
 * and calls thirdLogin. The presenter's success with typeFlag 5 saves the user, records the login,
 * may open phone binding and finishes with RESULT_OK. Back navigation finishes with
 * RESULT_FIRST_USER, so callers can tell it apart from a completed login.
 */
package com.dorvezo.abroad.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.GetSystemInfoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.Map;

/*
 * 描述：第三方平台登录
 */
public class ChannelLoginActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener, PlatformActionListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.wx_login_tv)
    TextView wxLoginTv;
    @BindView(R.id.account_login_tv)
    TextView accountLoginTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    /**
     * Set from the platform data when authorization completes, and written to preferences only
     * after thirdLogin succeeds, so it carries the value from the first step to the second.
     */
    private String platformName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns OK, whatever its request code, also closes this screen
        // with OK.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_login);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));

        // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
        // switched back on right after.
        accountLoginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        accountLoginTv.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(this);
        wxLoginTv.setOnClickListener(this);
        accountLoginTv.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                setResult(Activity.RESULT_FIRST_USER);
                finish();
                break;

            case R.id.wx_login_tv:
            case R.id.avatar_iv:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                // isClientValid checks that the WeChat client is available; if it is not, only a
                // hint toast is shown.
                if (wechat.isClientValid()) {
                    // An existing authorization is removed first, together with its cookies, so
                    // that showUser goes through a fresh authorization instead of reusing cached
                    // credentials.
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    // Passing null asks for the authorized user's own profile; the outcome arrives
                    // in onComplete, onError or onCancel.
                    wechat.showUser(null);
                } else {
                    ToastUtils.showToast(R.string.text_weixin_tips);
                }
                break;

            case R.id.account_login_tv:
                // Account login only closes this screen and sets no result, so the caller receives
                // the default RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> void onSuccess(T t, int typeFlag) {
        switch (typeFlag) {
            case 5:
                // typeFlag 5 is the only case handled, and the cast assumes a UserInfoEntity is
                // delivered with it.
                UserInfoEntity userInfoEntity = (UserInfoEntity) t;
                // User info, platformName and the login event are recorded only when data is
                // present. Without data an error toast is shown and the screen stays open.
                if (userInfoEntity.getData() != null) {
                    UserInfoManager.getInstance().saveUserInfo(userInfoEntity);
                    SharedPreferencesUtil.getInstance().putString("platformName", platformName);
                    TalkingDataAppCpa.onLogin(userInfoEntity.getData().getUid());
                    // Users without a bound mobile number get BindPhoneActivity started with
                    // action "login_bindPhone". This screen still finishes below, which leaves the
                    // binding screen in front.
                    if (!userInfoEntity.getData().isBindMob()) {
                        Intent intent = new Intent(ChannelLoginActivity.this, BindPhoneActivity.class);
                        intent.setAction("login_bindPhone");
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(R.string.text_error);
                    break;
                }
                // After every login that carries data, the device MAC and IMEI are uploaded, then
                // OK is returned and the screen closes.
                Map<String, String> map = AbsHashParams.getMap();
                map.put("mac", AppUtils.getLocalMacAddress(ChannelLoginActivity.this));
                map.put("imei", GetSystemInfoUtil.getImei(ChannelLoginActivity.this));
                mPresenter.uploadRegisterId(map);
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtils.showToast(R.string.text_login_success);
                break;
        }
    }

    @Override
    public void onFailStatus(int failStatus, int typeFlag) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The SDK callbacks do not act directly. Each one posts a message to callback through
        // UIHandler, with what set to 23 for completion, 22 for error and 21 for cancel.
        Message message = new Message();
        message.what = 23;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message message = new Message();
        message.what = 22;
        // arg1 carries the SDK's action code; callback does not read it.
        message.arg1 = i;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.what = 21;
        message.arg1 = i;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 21:
                    ToastUtils.showToast(R.string.text_cancle);
                    break;

                case 22:
                    ToastUtils.showToast(R.string.text_error);
                    break;

                case 23:
                    Platform platform = (Platform) message.obj;
                    // All profile values come from the platform's local account store, which is
                    // filled during authorization.
                    String userId = platform.getDb().getUserId();
                    String token = platform.getDb().getToken();
                    String userIcon = platform.getDb().getUserIcon();
                    String userName = platform.getDb().getUserName();
                    String userGender = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();
                    String oType = null;
                    Map<String, String> map = AbsHashParams.getMap();
                    // oType follows the platform name: "QQ" gives "1", "SinaWeibo" gives "2", and
                    // "Wechat" gives "4" plus a union_id. Any other name leaves oType null, and
                    // that null is put into the map as it is.
                    if ("QQ".equals(platformName)) {
                        oType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oType = "2";
                    }else if ("Wechat".equals(platformName)){
                        oType = "4";
                        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                        // If the platform lookup returns null, an empty union_id is sent.
                        String unionId = wx != null ? wx.getDb().get("unionid") : "";
                        map.put("union_id", unionId);
                    }
                    String gender;
                    // Gender maps "m" to "0" and every other value, null included, to "1"; for
                    // example "f" and an empty string both give "1".
                    if ("m".equals(userGender)) {
                        gender = "0";
                    } else if ("f".equals(userGender)) {
                        gender = "1";
                    } else {
                        gender = "1";
                    }
                    map.put("oType", oType);
                    map.put("open_id", userId);
                    map.put("access_token", token);
                    map.put("Avatar", userIcon);
                    map.put("nickname", userName);
                    map.put("Gender", gender);
                    mPresenter.thirdLogin(map);
                    break;
            }
            // Returning false tells the Handler the message is not fully handled, so its own
            // handleMessage still runs afterwards.
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back icon: it sets RESULT_FIRST_USER, finishes and
        // consumes the event. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_FIRST_USER);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
