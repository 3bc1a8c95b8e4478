/*
 * Offers a choice of sign-in routes: phone or account login in NewNormalLoginActivity, or
 * third-party login through ShareSDK for QQ, WeChat and Sina Weibo. For a third-party route,
 * onClick asks the platform for its user, and this fragment receives the outcome as the
 * PlatformActionListener. Each outcome becomes a Message with its own what code, handed through
 * UIHandler to callback. Callback shows a toast for cancel or error, or builds the request map
 * from the platform's stored user data and calls UserInfoPresenter.thirdLogin, whose answer
 * reaches userInfoView. platformName is set in callback and read later in userInfoView's success
 * branch, so it is filled before the presenter answers.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.activity.NewNormalLoginActivity;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录管理界面
 */

public class LoginManagerFragment extends BaseFragment implements View.OnClickListener,
                                                                        PlatformActionListener {

    @BindView(R.id.phone_login_rl)
    RelativeLayout PhoneLoginRl;
    @BindView(R.id.account_login_tv)
    TextView accountLoginTv;
    @BindView(R.id.qq_login_rl)
    RelativeLayout qqLoginRl;
    @BindView(R.id.wx_login_rl)
    RelativeLayout wxLoginRl;
    @BindView(R.id.sina_login_rl)
    RelativeLayout sinaLoginRl;
    /**
     * Request parameters for the third-party login, rebuilt in callback on each completed
     * authorization.
     */
    private Map<String,                         String>           map;
    /**
     * Platform name read from the ShareSDK record in callback, then stored under "platformName" in
     * shared preferences once the server login succeeds.
     */
    private String                                                 platformName;
    private UserInfoPresenter                                      userInfoPresenter;
    /**
     * Presenter callbacks are kept in this separate object rather than on the fragment;
     * configViews passes it to UserInfoPresenter.
     */
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public void showLoading() {
            showDialog();
        }

        @Override
        public void hideLoading() {
            dismissDialog();
        }

        @Override
        public <T>void onSuccess(T result,int method){
            // Only method code 5 is acted on; results for any other code are ignored, and failure
            // statuses do nothing in onFailStatus.
            switch (method){
                case 5:
                    UserInfoEntity entity=((UserInfoEntity)result);
                    // When data is null nothing is saved, an error toast is shown and the screen
                    // stays open.
                    if (entity.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(entity);
                        SharedPreferencesUtil.getInstance().putString("platformName",platformName);
                        // Reports RESULT_OK to whatever started the host activity, then finishes
                        // it; the success toast is shown after finishing.
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                        ToastUtils.showToast(R.string.text_login_success);
                    } else {
                        ToastUtils.showToast(R.string.text_error);
                    }
                    break;
            }

        }

        @Override
        public void onFailStatus(int method,int status) {
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login_manager;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // The presenter is created here, before any click can lead to callback case 23, which
        // calls thirdLogin on it.
        userInfoPresenter=new UserInfoPresenter(userInfoView);
        accountLoginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        accountLoginTv.getPaint().setAntiAlias(true);// 抗锯齿

    }

    @Override
    public void bindEvent() {
        PhoneLoginRl.setOnClickListener(this);
        accountLoginTv.setOnClickListener(this);
        qqLoginRl.setOnClickListener(this);
        wxLoginRl.setOnClickListener(this);
        sinaLoginRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login_rl:
                // Both local routes open the same activity, and both use request code 1. Only the
                // title and the login_way extra (18 here, 17 for the account link) tell the two
                // apart.
                Intent intent3=new Intent(mContext, NewNormalLoginActivity.class);
                intent3.putExtra("common_title_layout",getString(R.string.text_phone_login));
                intent3.putExtra("login_way", 18);
                startActivityForResult(intent3,1);
                break;
            case R.id.account_login_tv://账号登录按钮
               Intent intent= new Intent(mContext,NewNormalLoginActivity.class);
                intent.putExtra("common_title_layout",getString(R.string.text_phone_login1));
                intent.putExtra("login_way", 17);
                startActivityForResult(intent,1);
                break;
            case R.id.qq_login_rl:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                // A still-valid stored authorization is removed first, together with authorization
                // cookies, so the earlier account is not reused before showUser requests the user.
                if (qq.isAuthValid()) {
                    qq.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                qq.showUser(null);
                break;
            case R.id.wx_login_rl:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                // WeChat login goes ahead only when ShareSDK reports the client valid; otherwise a
                // tip toast is shown and nothing is requested.
                if (wechat.isClientValid()) {
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    wechat.showUser(null);
                } else {
                    ToastUtils.showToast(R.string.text_weixin_tips);
                }

                break;
            case R.id.sina_login_rl:
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.setPlatformActionListener(this);
                if (sina.isAuthValid()) {
                    sina.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                sina.showUser(null);
                break;

            default:
                break;

        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Skipped once the fragment is detached, so no login request starts for a fragment that
        // has left its activity.
        if (!isDetached()) {
            Message message = new Message();
            message.what = 23;
            message.obj = platform;
            UIHandler.sendMessage(message, callback);
        }


    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();

        // The platform's action code goes in arg1 for error and cancel messages, though callback
        // reads only what and obj.
        Message message = new Message();
        message.what = 22;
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

    /**
     * Handles the three codes sent by the listener methods: 21 from onCancel, 22 from onError, 23
     * from onComplete. Returning false leaves the message to the Handler's own handling as well.
     */
    Handler.Callback callback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    ToastUtils.showToast(R.string.text_cancle);
                    break;
                case 22:
                    ToastUtils.showToast(R.string.text_error);
                    break;
                case 23:

                    Platform platform = (Platform) msg.obj;
                    // oType stays null when the platform name matches none of the three cases, and
                    // that null is still put into the map.
                    String oType = null; //登录类型 1,2,4分别代表：qq，新浪微博，微信
                    String unionId = null;

                    String userId = platform.getDb().getUserId();
                    String accessToken = platform.getDb().getToken();
                    String icon = platform.getDb().getUserIcon();
                    String nickname = platform.getDb().getUserName();
                    String gender = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();

                    map = AbsHashParams.getMap();
                    // Example: for a WeChat login the map gets oType "4" plus union_id read from
                    // the WeChat record's "unionid" field, or "" when ShareSDK returns no WeChat
                    // platform.
                    if ("QQ".equals(platformName)) {
                        oType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oType = "2";

                    } else if ("Wechat".equals(platformName)) {
                        oType = "4";
                        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                        if (weixin != null) {
                            unionId = weixin.getDb().get("unionid");
                        } else {
                            unionId = "";
                        }
                        map.put("union_id", unionId);
                    }

                    // Gender "m" maps to "0"; "f", null or any other value maps to "1".
                    if ("m".equals(gender)) {
                        gender = "0";
                    } else if ("f".equals(gender)) {
                        gender = "1";
                    } else {
                        gender = "1";
                    }
                    map.put("oType", oType);
                    map.put("open_id", userId);
                    map.put("access_token", accessToken);
                    map.put("Avatar", icon);
                    map.put("nickname", nickname);
                    map.put("Gender", gender);
                    // The presenter answers through userInfoView, where a result with non-null
                    // data completes the login.
                    userInfoPresenter.thirdLogin(map);

                    break;
            }
            return false;
        }
    };
}
