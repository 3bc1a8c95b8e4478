/*
 * Hosts the app's H5 pages in a WebView and serves as the native side of their JavaScript bridge.
 * initData builds the start URL from the intent action and the stored login data, writes session
 * cookies for that host, and loads the page. The "android" bridge object then lets pages open
 * native screens, share, sign parameters, read the token, play reward ads and close the screen.
 * Native results go back to the page by loading javascript: URLs such as page.videoReward() or a
 * callback the page names. EventBus messages about login and recharge reload the page with fresh
 * cookies, and hostUrl limits cookies, the token and signing to the start page's host.
 */
package com.dorvezo.abroad.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ImageFactory;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.manager.ChannelConfigManager;
import com.dorvezo.abroad.ui.contract.SubscribeBookDialogContract;
import com.dorvezo.abroad.ui.listener.RedPlatformActionListener;
import com.dorvezo.abroad.ui.presenter.SubscribeBookDialogPresenter;
import com.dorvezo.abroad.utils.ShareUtils;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance shows one page chain. A nested page opened through the bridge starts a new
 * instance of this same class and carries the opener's hostUrl in the "openerUrl" extra.
 */
public class WebH5Activity extends BaseActivity {
    @BindView(R.id.webview_super)
    RelativeLayout allLayout;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.status_bar)
    View statusBarView;
    @BindView(R.id.webview_error)
    LinearLayout errorLayout;
    @BindView(R.id.webView_errpr_btn)
    TextView tryBtn;

    /**
     * Captured in configViews and read by initData, so configViews must run before initData.
     */
    private Intent intent;
    private String action;
    /**
     * The fully built start URL. Event-driven reloads and MSG_AUTH_COMPLETE reuse it, not the page
     * currently shown.
     */
    private String url;
    /**
     * The page whose host gets the session cookies and the bridge's token and signature: the start
     * page, or for a page that another page handed over, the host of the page that handed it.
     */
    private String hostUrl;
    /** The page being shown, kept for the bridge, which is called off the main thread. */
    private volatile String pageUrl;

    /**
     * Ad slot handed to AdRewardUtils; the "/startVideo" bridge path sets it to 1 before each
     * play.
     */
    private int adPosition = 1;

    /**
     * Set when the main frame fails to load and cleared only by the retry button. While it is set,
     * onPageFinished leaves the error layout visible and onResume skips its page refresh calls.
     */
    private boolean webViewError = false;

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns to the withdraw or punch-card task page, the page is told to
        // refresh through its page.loadData or page.success function, for example after a screen
        // opened from it closes.
        if (!TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl().startsWith("https://m.novel.example/task/withdraw")) {
            updateWebViewDataJS();
        }
        if (!TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl().startsWith("https://m.novel.example/task/punchcard")) {
            updateVIPWebViewJS();
        }
    }

    /**
     * Runs bridge requests that need the main thread; the bridge sends a what code here. Code 0
     * plays a reward ad once location permission is held and asks for it first otherwise. Code 1
     * opens VipActivity. Codes 2 and 3 switch MainActivity to tab 2 or tab 1 and finish the
     * screens above it. Code 4 opens another installed app by package name.
     */
    private Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // Without both location permissions the ad waits: applyLocationPermission asks,
                // and getSucceed plays the ad once the permissions are granted.
                if (AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    playRewardAd();
                } else {
                    applyLocationPermission();
                }
            } else if (msg.what == 2) {
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setCurrentItem(2);
                }
                ActivityManager.getInstance().finishSecondaryActivity(MainActivity.class);
            } else if (msg.what == 1) {
                Intent intent = new Intent(mContext, VipActivity.class);
                startActivity(intent);
            } else if (msg.what == 3) {
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setCurrentItem(1);
                }
                ActivityManager.getInstance().finishSecondaryActivity(MainActivity.class);
            } else if (msg.what == 4) {
                AppUtils.openApp("com.tencent.mm");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 19 comes from LoginActivity, started when login is required. On success the URL is
        // rebuilt with the new login data and RESULT_OK is passed on to this screen's own caller.
        // On failure the screen closes, because the page cannot be shown without login.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                initData();
                setResult(RESULT_OK);
            } else {
                finish();
            }
        } else if (requestCode == 52) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }
        // Any other request code, including 48 from the recharge button, reaches only the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void configViews() {
        // The loading dialog shown here is dismissed in onPageFinished.
        showDialog();
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title bar and status bar start hidden; initData or setTitleLayout show them again
        // for actions or for the showNavigationBar extra.
        titleLayout.setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);
        intent = getIntent();
        action = intent.getAction();
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // other origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //适配https和http混合模式
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // These schemes cannot load inside a WebView, so they go to the system as an
                    // ACTION_VIEW intent. Returning true stops the WebView from trying to load
                    // them itself.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Log.e("open_wx", url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // startActivity throws when no installed app handles the scheme. The toast
                    // matches the scheme that failed, and returning true still keeps the WebView
                    // off the URL.
                    ToastUtils.showToast(url.startsWith("weixin://") ? R.string.text_weixin_tips : R.string.text_alipay_tips);
                    return true;
                }
                // Returning false lets the WebView load ordinary http and https links itself.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts or frames are ignored; only a failed main document
                // counts as a page error. The framework calls this overload from API 23 onward.
                if (!request.isForMainFrame()) return;

                webViewError = true;

                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Stored so that bridge calls check the host of the page loading now, including
                // pages reached through in-page links.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
                // onPageFinished also fires for a failed page, so the error layout is hidden only
                // when no error was flagged.
                if (!webViewError) {
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
        // Pages call native code as window.android.<method>. These methods run on a WebView
        // background thread, not on the main thread.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    @Override
    public void initData() {
        // With an action set, the title bar is shown and the URL is built here. With no action,
        // the "url" extra is loaded as given.
        if (!TextUtils.isEmpty(action)) {
            titleLayout.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);
            if ("monthly".equals(action)) {
                titleLayout.getTitleTv().setText(R.string.text_my_vip);
                // The VIP URL gets user query parameters only when the user is signed in;
                // otherwise the bare base ending in "?" is loaded.
                url = "https://pay.novel.example/vip/app/vip.aspx?";
                // This class treats the guide_activity preference as the signed-in flag: where it
                // is false, login is requested or empty values are used.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    // Dots in the version become underscores, so 4.1.0 gives
                    // client_ver=ANDROID_4_1_0.
                    String clientVer = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                    String deviceId = DeviceUtils.getDeviceId();
                    url = url + "uid=" + SharedPreferencesUtil.getInstance().getString("uid")
                            + "&username=" + Uri.encode(SharedPreferencesUtil.getInstance().getString("account"))
                            + "&client_ver=ANDROID_" + clientVer
                            + "&device_id=" + deviceId
                            + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                            + "&app_scheme=caomei"
                            + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
                }
            } else if ("game".equals(action)) {
                // Game pages need a signed-in user. initData stops here and runs again from
                // onActivityResult code 19 after login.
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 19);
                    return;
                }
                url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(url)) return;
                // The game id is the last path segment, so a URL ending in "/game/123" gives sid
                // "123". A URL with no "/" gives the whole string, because lastIndexOf returns -1.
                String sid = url.substring(url.lastIndexOf("/") + 1, url.length());
                String avatar = SharedPreferencesUtil.getInstance().getString("avatar");
                String nickName = SharedPreferencesUtil.getInstance().getString("nickName");
                String uid = SharedPreferencesUtil.getInstance().getString("uid");
                String appid = "YOUR_GAME_APP_ID";
                String signKey = "YOUR_GAME_SIGN_KEY";
                // The token is the MD5 of app id, game id, avatar, nickname, uid and sign key
                // joined in this order, so the receiving side must join the same fields in the
                // same order.
                String signStr = appid + sid + avatar + nickName + uid + signKey;
                String token = MD5Utils.getMD5String(signStr);
                // Each value is URI-encoded so that nicknames or avatar URLs containing spaces,
                // "&" or "?" cannot break the query. The token is sent; the sign key is not.
                url = url + "?appid=" + Uri.encode(appid) + "&uid=" + Uri.encode(uid) + "&nickname=" + Uri.encode(nickName) + "&headimgurl=" + Uri.encode(avatar) + "&token=" + Uri.encode(token);
            } else {
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 19);
                    return;
                }
                if ("pay".equals(action)) {
                    titleLayout.getTitleTv().setText(R.string.text_pay);
                    url = "https://pay.novel.example/pay/app/default_4_1_0.aspx?";
                    titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setText(R.string.text_pay);
                }

                // A non-empty "url" extra replaces the pay page, so any other action loads the
                // caller's URL with the same user parameters.
                if (intent.hasExtra("url") && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                    url = intent.getStringExtra("url");
                }
                String clientVer = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                // Adds "?" so the parameters below start a query: ".../page" becomes
                // ".../page?uid=...".
                if (!url.contains("?")) {
                    url = url + "?";
                }
                String deviceId = DeviceUtils.getDeviceId();
                url = url + "uid=" + SharedPreferencesUtil.getInstance().getString("uid") + "&username=" +
                        SharedPreferencesUtil.getInstance().getString("account") +
                        "&client_ver=ANDROID_" + clientVer +
                        "&device_id=" + deviceId +
                        "&channel_id=" + ChannelConfigManager.getInstance().getChannelId() +
                        "&app_scheme=caomei" +
                        "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
            }
        } else {
            url = intent.getStringExtra("url");
        }
        // A page opened from another page keeps the opener's host; a top-level page uses its own
        // URL. setHeadParams and the bridge compare against this value.
        hostUrl = intent.hasExtra("openerUrl") ? intent.getStringExtra("openerUrl") : url;
        pageUrl = url;
        // Cookies are written before loadUrl so that the first request already carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
        setTitleLayout();
        // Clears the WebView's back list after the load starts. canGoBack in onBackPressed and the
        // back icon both read this list.
        mWebView.clearHistory();
    }

    /**
     * This method only turns the bar on; with showNavigationBar false, the visibility set by
     * configViews or initData stays. A navTitle extra replaces any title set in initData.
     */
    public void setTitleLayout() {
        boolean showNavigationBar = intent.getBooleanExtra("showNavigationBar", false);
        if (showNavigationBar && titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);
            titleLayout.getTitleTv().setVisibility(View.VISIBLE);
            if (intent.hasExtra("navTitle")) {
                titleLayout.getTitleTv().setText(intent.getStringExtra("navTitle"));
            }
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK is set before navigating, so the caller sees OK whenever the screen
                // later closes.
                setResult(RESULT_OK);
                // The back icon steps back through in-page history first and closes the screen
                // only when none is left, the same as onBackPressed.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    WebH5Activity.this.finish();
                }
            }
        });

        tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first lets onPageFinished hide the error layout if the reload
                // succeeds.
                webViewError = false;
                showDialog();
                mWebView.reload();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    /**
     * These helpers call a function on the page's global page object by loading a javascript: URL.
     * They touch the WebView, so they must run on the main thread.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void updateWebViewDataJS() {
        // Skipped after a load error, because the error page has no page object to call.
        if (!webViewError) {
            mWebView.loadUrl("javascript:page.loadData()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void updateVIPWebViewJS() {
        if (!webViewError) {
            mWebView.loadUrl("javascript:page.success()");
        }
    }

    /**
     * endVideoJS, videoFailJS and videoNoEndJS report the reward-ad outcome to the page;
     * playRewardAd picks one of them for each ad.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void endVideoJS() {
        mWebView.loadUrl("javascript:page.videoReward()");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void videoFailJS() {
        mWebView.loadUrl("javascript:page.videoFail()");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void videoNoEndJS() {
        mWebView.loadUrl("javascript:page.videoNoEnd()");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void bindSuccessJS(String nickname, String unionid) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("javascript:page.initUser(");
        buffer.append("{");
        // 值以 JSON 字符串形式转义，避免昵称中的引号破坏脚本
        buffer.append("\"nickname\":").append(JSONObject.quote(nickname)).append(",\"unionid\":").append(JSONObject.quote(unionid));
        buffer.append("})");
        mWebView.loadUrl(buffer.toString());
    }

    /**
     * Set by playEnd and read by close, so close can tell whether the ad was watched to the end.
     * It is reset before each play and after each close.
     */
    private boolean isPlayEnd = false;

    /**
     * Shows one reward ad and maps its events to the page. playEnd followed by close gives
     * page.videoReward(); close without playEnd gives page.videoNoEnd(); error gives
     * page.videoFail(). callBack reports nothing.
     */
    private void playRewardAd() {
        isPlayEnd = false;
        AdRewardUtils adRewardUtils = new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void playEnd() {
                isPlayEnd = true;
            }

            @Override
            public void close() {
                if (isPlayEnd) {
                    endVideoJS();
                } else {
                    videoNoEndJS();
                }
                isPlayEnd = false;
            }

            @Override
            public void callBack() {
            }

            @Override
            public void error() {
                videoFailJS();
            }
        }, adPosition);
        adRewardUtils.show();
    }

    private void applyLocationPermission() {
        // 利用AndPermission执行申请权限
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets AndPermission route it to the annotated methods below;
        // without this call neither would run.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getSucceed(@NonNull List<String> grantPermissions) {
        playRewardAd();
    }

    @PermissionNo(100)
    private void getDefeated(@NonNull List<String> deniedPermissions) {
        // A plain denial asks again. Once the user has chosen never to be asked, no request is
        // made and the ad is not played, so the page gets no video callback.
        if (!AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            applyLocationPermission();
        }
    }

    /**
     * Bound to the main thread's looper when the activity is created; the "/index" bridge path
     * posts to it to reach the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Shows the special-offer purchase dialog for book bid at price. The button label also holds
     * the state: it starts as the subscribe text, and showUserInfo changes it to the recharge text
     * when the balance is below the price, or to the login text when no user data came back. The
     * click handler branches on that label. This method builds views, so the bridge calls it
     * through runOnUiThread.
     */
    public void subscribedTips(final int bid, final int price) {
        TCAgentUtils.onPageStart(mContext, "订购弹窗");
        final View view = LayoutInflater.from(mContext).inflate(R.layout.book_subscirbe_dialog_view, null);
        TextView priceText = (TextView) view.findViewById(R.id.text_price);
        priceText.setText(String.valueOf(price));
        final TextView moneyText = (TextView) view.findViewById(R.id.text_money);
        final TextView subscribeText = (TextView) view.findViewById(R.id.text_btn);
        subscribeText.setText(getResources().getString(R.string.text_book_subscribe_btn));

        SubscribeBookDialogContract.View dialogView = new SubscribeBookDialogContract.View() {
            @Override
            public void showUserInfo(final UserInfo userInfo) {
                // The presenter may answer off the main thread, so view updates are posted to the
                // dialog's view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfo != null && userInfo.getData() != null) {
                            moneyText.setText(userInfo.getData().getVipMoney());
                            float balance = Float.parseFloat(userInfo.getData().getVipMoney());
                            // Example: a VIP balance of "8.5" with a price of 10 gives 8.5 < 10,
                            // so the button offers recharge instead of buying.
                            if (balance < price) {
                                subscribeText.setText(getResources().getString(R.string.text_subscribe_book_recharge));
                            }
                        } else {
                            subscribeText.setText(getResources().getString(R.string.text_subscribe_login));
                        }
                    }
                });
            }

            @Override
            public void showBuySpecialOfferBook() {
                // After a successful purchase the result goes through UIHandler to mCallback as
                // MSG_AUTH_COMPLETE, which refreshes the cookies and the page. The presenter is
                // then unsubscribed.
                Message message = new Message();
                message.what = MSG_AUTH_COMPLETE;
                UIHandler.sendMessage(message, mCallback);
                if (presenter != null) presenter.unSubscribe();
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        };

        presenter = new SubscribeBookDialogPresenter(dialogView);
        // User info is requested only when the user is signed in.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            presenter.getUserInfo(AbsHashParams.getMap());
        }

        final Dialog dialog = DialogManager.getInstance().initDialog(mContext, view, null);
        dialog.show();

        subscribeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TCAgentUtils.onPageEnd(mContext, "订购弹窗");
                String text = subscribeText.getText().toString().trim();
                // The login label starts LoginActivity with code 19, which onActivityResult
                // handles the same way as the first login.
                if (text.equals(getResources().getString(R.string.text_subscribe_login))) {
                    Intent intent = new Intent();
                    intent.setClass(MobSDK.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 19);
                    return;
                }
                if (text.equals(getResources().getString(R.string.text_subscribe_book_recharge))) {
                    // The recharge label opens the pay page as a new instance of this activity.
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.setAction("pay");
                    startActivityForResult(intent, 48);
                    return;
                }

                // Any other label buys the book: the common parameters from AbsHashParams plus
                // bid.
                if (presenter != null) {
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("bid", String.valueOf(bid));
                    presenter.buySpecialOfferBook(map);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // A login change, book detail or VIP recharge message reloads the built start URL with
        // fresh cookies and clears the back history; other messages are ignored. Because of this,
        // posting BookDetail from mCallback or success also reloads this screen while it is
        // registered.
        if (messageEvent.getMessage().equals("RefreshLoginOut")
                || messageEvent.getMessage().equals("RefreshLoginIn")
                || messageEvent.getMessage().equals("BookDetail")
                || messageEvent.getMessage().equals("RefreshRechargeVip")) {
            if (!TextUtils.isEmpty(url)) {
                setHeadParams(url);
                mWebView.loadUrl(url);
                mWebView.clearHistory();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key steps back through page history before leaving the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in configViews. Pending messages in both handlers are
        // dropped, so no bridge request runs after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (dealHandler != null) dealHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy, because destroy expects a
            // view that is no longer attached.
            allLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Receives the authorization result started by bindWX and forwards each outcome through
     * UIHandler to mCallback, with the platform attached. mCallback acts only on MSG_BIND_SUCCESS,
     * so error and cancel stop there.
     */
    private PlatformActionListener redPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Message message = new Message();
            message.what = MSG_BIND_SUCCESS;
            message.obj = platform;
            UIHandler.sendMessage(message, mCallback);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            Message message = new Message();
            message.what = MSG_AUTH_ERROR;
            message.arg1 = i;
            message.obj = platform;
            UIHandler.sendMessage(message, mCallback);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message message = new Message();
            message.what = MSG_AUTH_CANCEL;
            message.arg1 = i;
            message.obj = platform;
            UIHandler.sendMessage(message, mCallback);
        }
    };

    /**
     * what codes for mCallback. MSG_AUTH_COMPLETE has the same value 2 as a dealHandler code, but
     * the two go to different handlers and do not collide.
     */
    private static final int MSG_AUTH_COMPLETE = 2;
    private static final int MSG_AUTH_CANCEL = 21;
    private static final int MSG_AUTH_ERROR = 22;
    private static final int MSG_BIND_SUCCESS = 23;

    /**
     * Run by UIHandler. MSG_AUTH_COMPLETE follows a special-offer purchase: it rewrites the
     * cookies, calls window.loginCallBack if the page defines it, and posts BookDetail. The
     * callback returns false.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_COMPLETE: {
                    setHeadParams(url);
                    mWebView.loadUrl("javascript:if(window.loginCallBack) window.loginCallBack();");
                    EventBus.getDefault().post(new MessageEvent("BookDetail"));
                }
                break;
                case MSG_BIND_SUCCESS: {
                    Platform platform = (Platform) msg.obj;
                    // Uses the platform's stored user name, or "" when that is empty. Without a
                    // unionid, nothing is sent to the page.
                    String wx_username = TextUtils.isEmpty(platform.getDb().getUserName()) ? "" : platform.getDb().getUserName();
                    String unionid = platform.getDb().get("unionid");
                    if (!TextUtils.isEmpty(unionid))
                        bindSuccessJS(wx_username, unionid);
                }
                break;
            }
            return false;
        }
    };

    /**
     * Bridge object exposed to pages as "android". Its methods run on a WebView background thread,
     * so work that touches views goes through runOnUiThread, mHandler or dealHandler;
     * startActivity is called directly.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void bindWX() {
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(redPlatformActionListener);
            if (platform.isClientValid()) {
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                platform.showUser(null);
            } else {
                ToastUtils.showToast(R.string.text_weixin_tips);
            }
        }

        @JavascriptInterface
        public void open(String params) {
            try {
                JSONObject object = new JSONObject(params);
                String path = object.optString("path");
                if ("/book/search".equals(path)) {
                    baseStartActivity(SelectSearchActivity.class);
                } else if ("/book/detail".equals(path)) {
                    String bookId = object.optString("bookId");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                } else if ("/read/book".equals(path)) {
                    String bookId = object.optString("bid");
                    String cid = object.optString("cid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    bundle.putString("BookCid", cid);
                    baseStartActivity(ReadActivity.class, bundle);
                } else if ("/pay/vip".equals(path)) {
                    Intent intent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    intent.setAction("monthly");
                    startActivity(intent);
                } else if ("/pay/charge".equals(path)) {
                    Intent intent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    intent.setAction("pay");
                    startActivity(intent);
                } else if ("/index".equals(path)) {
                    // Switching the tab and restarting MainActivity run on the main thread through
                    // mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (MainActivity.getInstance() != null) {
                                MainActivity.getInstance().setCurrentItem(1);
                            }
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清除栈顶
                            mContext.startActivity(intent);
                        }
                    });
                } else if ("/webview".equals(path)) {
                    // Opens a nested page in a new instance. openerUrl passes this page's hostUrl
                    // along, so cookies and bridge tokens stay tied to the original host at any
                    // depth of nesting.
                    String URLString = object.optString("URLString");
                    String navTitle = object.optString("navTitle");
                    String navbarTintColor = object.optString("navbarTintColor");
                    String navbarBackgroundColor = object.optString("navbarBackgroundColor");
                    boolean showNavigationBar = object.optBoolean("showNavigationBar");
                    if (!TextUtils.isEmpty(URLString)) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", URLString);
                        intent.putExtra("openerUrl", hostUrl);
                        intent.putExtra("navTitle", TextUtils.isEmpty(navTitle) ? "" : navTitle);
                        intent.putExtra("showNavigationBar", showNavigationBar);
                        intent.putExtra("navbarBackgroundColor", navbarBackgroundColor);
                        intent.putExtra("navbarTintColor", navbarTintColor);
                        startActivity(intent);
                    }
                } else if ("/webview".equals(path) || "/webviewSearch".equals(path)) {
                    String URLString = object.optString("URLString");
                    String navTitle = object.optString("navTitle");
                    boolean showNavigationBar = object.optBoolean("showNavigationBar");
                    if (!TextUtils.isEmpty(URLString)) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", URLString);
                        intent.putExtra("openerUrl", hostUrl);
                        intent.putExtra("navTitle", navTitle);
                        intent.putExtra("showNavigationBar", showNavigationBar);
                        if ("/webviewSearch".equals(path)) {
                            intent.putExtra("webViewSearch", true);
                        }
                        startActivity(intent);
                    }
                } else if ("/index/more".equals(path)) {
                    // optInt gives 0 when "mids" is missing.
                    int bid = object.optInt("mids");
                    String commonTitle = object.optString("common_title_layout");
                    Bundle bundle = new Bundle();
                    bundle.putString(RecommondBookActivity.INTENT_BEAN, commonTitle);
                    bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID, bid);
                    baseStartActivity(RecommondBookActivity.class, bundle);
                } else if ("/share/image".equals(path)) {
                    // Decodes the base64 "image" value, writes it to a new file and shares that
                    // file by path. The callback code is 0 on success, -1 on error and -2 on
                    // cancel.
                    String callbackFunctionName = object.optString("callbackFunctionName");
                    final String values = object.optString("values");
                    final String imagePath = object.optString("image");
                    File file = FileUtils.createRedFile();
                    ImageFactory.writeToSdcard(ImageFactory.base64ToBitmap(imagePath), file);
                    ShareUtils.showShare(WebH5Activity.this, file.getAbsolutePath(), new RedPlatformActionListener() {
                        @Override
                        public void onComplete() {
                            // The raw "values" text becomes the data field, and the whole string
                            // is quoted. For example, values {"a":1} calls the callback with the
                            // string {"success":true, "data":{"a":1}, "code":0}.
                            String dat = "{\"success\":true, \"data\":" + values + ", \"code\":0}";
                            String javaScript = "javascript:" + callbackFunctionName + "(" + JSONObject.quote(dat) + ")";
                            uiThread(javaScript, getString(R.string.text_share_success));
                        }

                        @Override
                        public void onError() {
                            String dat = "{\"success\":false, \"data\":" + values + ", \"code\":-1}";
                            String javaScript = "javascript:" + callbackFunctionName + "(" + JSONObject.quote(dat) + ")";
                            uiThread(javaScript, getString(R.string.text_share_fail));
                        }

                        @Override
                        public void onCancel() {
                            String dat = "{\"success\":false, \"data\":" + values + ", \"code\":-2}";
                            String javaScript = "javascript:" + callbackFunctionName + "(" + JSONObject.quote(dat) + ")";
                            uiThread(javaScript, getString(R.string.text_share_cancel));
                        }
                    });
                } else if ("/share".equals(path)) {
                    // Link share. The page callback gets the same success and code shape as a
                    // single-quoted string, with data null.
                    String callbackFunctionName = object.optString("callbackFunctionName");
                    final String icon = object.optString("image");
                    final String shareUrl = object.optString("url");
                    final String shareText = object.optString("text");
                    final String shareTitle = object.optString("common_title_layout");
                    ShareUtils.showShare(WebH5Activity.this, shareUrl, shareTitle, shareText, icon, new RedPlatformActionListener() {
                        @Override
                        public void onComplete() {
                            String javaScript = "javascript:" + callbackFunctionName + "('{\"success\":true, \"data\":null, \"code\":0}')";
                            uiThread(javaScript, getString(R.string.text_share_success));
                        }

                        @Override
                        public void onError() {
                            String javaScript = "javascript:" + callbackFunctionName + "('{\"success\":false, \"data\":null, \"code\":-1}')";
                            uiThread(javaScript, getString(R.string.text_share_fail));
                        }

                        @Override
                        public void onCancel() {
                            String javaScript = "javascript:" + callbackFunctionName + "('{\"success\":false, \"data\":null, \"code\":-2}')";
                            uiThread(javaScript, getString(R.string.text_share_cancel));
                        }
                    });
                } else if ("/book/rank".equals(path)) {
                    Intent intent = new Intent(WebH5Activity.this, RankListActivity.class);
                    startActivity(intent);
                } else if ("/specialOffer/buy".equals(path)) {
                    final int bid = object.optInt("bid");
                    final int price = object.optInt("specialPrice");
                    // subscribedTips builds views, so the call is moved to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            subscribedTips(bid, price);
                        }
                    });
                } else if ("/user/login".equals(path)) {
                    Intent intent = new Intent();
                    intent.setClass(MobSDK.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The login result comes back to onActivityResult as request code 52.
                    startActivityForResult(intent, 52);
                } else if ("/pay/wxMonthly".equals(path)) {
                    // This local url hides the field. It is handed to the SDK's OpenWebview
                    // request, not loaded here.
                    String url = object.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url = url;
                        api.sendReq(req);
                    }
                } else if ("/prize/vip".equals(path)) {
                    // Only updates two preferences; the page gets no reply.
                    SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
                    SharedPreferencesUtil.getInstance().putBoolean("Show_Vip_Expire_Dialog", true);
                } else if ("/prize/like".equals(path)) {
                    String bid = object.optString("bid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bid);
                    bundle.putBoolean("BookAdd", true);
                    baseStartActivity(ReadActivity.class, bundle);
                } else if ("/startVideo".equals(path)) {
                    if (dealHandler != null) {
                        adPosition = 1;
                        // After 100 ms, dealHandler code 0 checks location permission before
                        // playing the ad.
                        dealHandler.sendEmptyMessageDelayed(0, 100);
                    }
                } else if ("activity".equals(path)) {
                    if (dealHandler != null) {
                        // Paths without a leading slash serve the task pages. Tab switches go
                        // through dealHandler because they must happen on the main thread.
                        dealHandler.sendEmptyMessage(2);
                    }
                } else if ("withdrawlog".equals(path)) {//提现记录
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.novel.example/task/withdrawlog");
                    intent.putExtra("navTitle", "提现记录");
                    intent.putExtra("showNavigationBar", true);
                    startActivity(intent);
                } else if ("vip".equals(path)) {
                    if (dealHandler != null) {
                        dealHandler.sendEmptyMessage(1);
                    }
                } else if ("withdraw".equals(path)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.novel.example/task/withdraw");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                } else if ("punchcardlog".equals(path)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.novel.example/task/punchcardlog");
                    intent.putExtra("navTitle", "打卡记录");
                    intent.putExtra("showNavigationBar", true);
                    startActivity(intent);
                } else if ("read".equals(path)) { //阅读
                    if (dealHandler != null) {
                        dealHandler.sendEmptyMessage(3);
                    }
                } else if ("openWX".equals(path)) {
                    if (dealHandler != null) {
                        dealHandler.sendEmptyMessage(4);
                    }
                } else if ("bigTurntable".equals(path)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.novel.example/task/lottery");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs js in the page and shows the tips toast on the main thread. The share listeners use
         * it because their callbacks are not tied to the main thread.
         */
        private void uiThread(final String js, final String tips) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(js);
                    ToastUtils.showToast(tips);
                }
            });
        }

        @JavascriptInterface
        public int headHeight() {
            // Lets the page pad its layout for the status bar, since configViews hides the native
            // bars.
            return UIHelper.getStatusHeight(WebH5Activity.this);
        }

        @JavascriptInterface
        public String appToken() {
            // The token is returned only when the user is signed in and the current page is on
            // hostUrl's host; pages on any other host get "".
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && UrlUtil.isSameHost(hostUrl, pageUrl))
                return SharedPreferencesUtil.getInstance().getString("token", "");
            return "";
        }

        @JavascriptInterface
        public String signParam(String valueStr) {
            // After the same host check, the key is added as a final "&key=" parameter, the whole
            // string is URL-decoded, and MD5 is applied twice. For "a=1&b=2", the decoded
            // "a=1&b=2&key=…" is hashed, then that hex digest is hashed again.
            if (!UrlUtil.isSameHost(hostUrl, pageUrl)) return "";
            valueStr = UrlUtil.getURLDecoderString(valueStr + "&key=YOUR_SIGN_KEY");
            String sign = MD5Utils.getMD5String(valueStr);
            return MD5Utils.getMD5String(sign);
        }

        @JavascriptInterface
        public void success(String tips) {
            try {
                JSONObject object = new JSONObject(tips);
                String orderId = object.optString("orderNumber");
                String money = object.optString("payAmount");
                String charge = object.optString("pType");
                int moneyInt = (int) Math.round(Double.parseDouble(money) * 100);
                String uid = object.optString("uid");
                TalkingDataAppCpa.onPay(uid, orderId, moneyInt, "CNY", charge);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

            // These events refresh other screens. This instance also reloads on BookDetail and
            // RefreshRechargeVip before it finishes.
            EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
            EventBus.getDefault().post(new MessageEvent("BookDetail"));
            EventBus.getDefault().post(new MessageEvent("RefreshRechargeVip"));
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void back(String value) {
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void back() {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Created anew by each subscribedTips call; the newest dialog replaces the earlier reference.
     */
    private SubscribeBookDialogPresenter presenter = null;

    /**
     * Writes device, app and session values as cookies for url, but only when url has hostUrl's
     * host, so other sites never receive them. A signed-out user gets an empty token and uid=0,
     * which overwrite values left from an earlier login. Called before every load of the start URL
     * and after a purchase.
     */
    public void setHeadParams(String url) {
        if (!UrlUtil.isSameHost(hostUrl, url)) return;
        synCookies(this, url, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        synCookies(this, url, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        // The time in milliseconds when the cookies are written, not when each request is made.
        synCookies(this, url, "timestamp=" + System.currentTimeMillis());
        synCookies(this, url, "platform=Android");
        String packageName = ApkManager.getInstance().getPackageName(mContext);
        // Falls back to "caomeixs" when the package name is empty.
        synCookies(this, url, "from=" + (TextUtils.isEmpty(packageName) ? "caomeixs" : packageName));
        synCookies(this, url, "mac=" + DeviceUtils.getMacAddress());
        synCookies(this, url, "device_id=" + DeviceUtils.getDeviceId());

        String imei = SharedPreferencesUtil.getInstance().getString("imei");
        String imei2 = SharedPreferencesUtil.getInstance().getString("imei2");
        String oaid = SharedPreferencesUtil.getInstance().getString("oaid");
        synCookies(this, url, "imei=" + imei);
        synCookies(this, url, "imei2=" + imei2);
        synCookies(this, url, "oaid=" + oaid);

        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            synCookies(this, url, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
            synCookies(this, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));
            synCookies(this, url, "nickname=" + SharedPreferencesUtil.getInstance().getString("nickName", ""));
        } else {
            synCookies(this, url, "token=");
            synCookies(this, url, "uid=0");
        }
    }

    /**
     * Stores one key=value cookie for url per call and then syncs, so each line in setHeadParams
     * is a separate call. createInstance runs before CookieSyncManager.getInstance, which depends
     * on it. A failure is only logged, and the caller goes on to the remaining cookies.
     */
    public void synCookies(Context context, String url, String cookie) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie); //key=value
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
