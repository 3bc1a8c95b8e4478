/*
 * Hosts a task web page in a WebView and bridges it to native screens, rewarded video ads and the
 * location permission. initData builds the page URL from the user and device query parameters,
 * writes cookies through setHeadParams, then loads the page. The WebViewClient records the started
 * URL, main-frame errors and completion, and these flags gate later calls into page script. Page
 * script calls the "android" bridge; open() either starts activities directly or posts to
 * dealHandler, which runs on the main thread and starts an ad once location permission is held. Ad
 * outcomes go back to the page by evaluating page.* functions through loadUrl.
 */
package com.dorvezo.abroad.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.manager.ChannelConfigManager;
import com.dorvezo.abroad.ui.activity.SignActivity;
import com.dorvezo.abroad.ui.activity.VipActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuliPageFragment extends BaseFragment {

    /**
     * Shared fragment handed out by newInstance; onDestroyView clears it so the next call builds a
     * new one.
     */
    private static FuliPageFragment instance;

    /**
     * Returns the held fragment, creating one only when none is held (first call, or after
     * onDestroyView cleared it).
     */
    public static FuliPageFragment newInstance() {
        if (instance == null) {
            instance = new FuliPageFragment();
        }
        return instance;
    }

    @BindView(R.id.fuli_webview)
    WebView mWebView;
    @BindView(R.id.webview_error)
    LinearLayout errorLayout;
    @BindView(R.id.webView_errpr_btn)
    TextView tryBtn;
    /**
     * initData overwrites this field with the query string appended; isAppPage compares only its
     * scheme and host, so the query does not affect that check.
     */
    private String url = "https://m.reader.example/task/index";

    /**
     * Set by any onPageFinished and never reset; together with webViewError it decides whether
     * page.loadData may be called.
     */
    private boolean webViewFinished = false;
    /**
     * Set only by a main-frame load error and cleared only by the retry button.
     */
    private boolean webViewError = false;
    /**
     * Written on the UI thread in onPageStarted but read by bridge methods, which WebView calls on
     * its own background thread, hence volatile.
     */
    private volatile String pageUrl;

    /**
     * Ad slot passed to AdRewardUtils; open() sets it to 2 again before each startVideo request.
     */
    private int adPosition = 2;
    /**
     * Becomes true only when playEnd fires, and close() reads it to choose between reward and
     * not-finished.
     */
    private boolean isPlayEnd = false;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the page data on every resume, but only once a load has finished without a
        // main-frame error.
        updateWebViewDataJS();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the page when it becomes visible in a pager, under the same load condition.
        if (isVisibleToUser) {
            updateWebViewDataJS();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void configViews() {
        // The loading dialog stays up until onPageFinished dismisses it.
        showDialog();
        mWebView.getSettings().setAllowFileAccess(true);
        // File pages may load, but they cannot read other file URLs or other origins.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, so older devices keep the WebView
            // default.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The WebView cannot load these app schemes, so they are handed to an external
                    // app through ACTION_VIEW.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Log.e("open_wx", url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // startActivity throws when no app handles the scheme; a tip for that scheme
                    // is shown, and true stops the WebView from trying to load it.
                    ToastUtils.showToast(url.startsWith("weixin://") ? R.string.text_weixin_tips : R.string.text_alipay_tips);
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stores the URL before the page's scripts run, so bridge calls check the page
                // that is actually loading.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main document shows the error layout; failed images or scripts are
                // ignored.
                if (request.isForMainFrame()) {
                    webViewError = true;
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after an error, so the dialog is dismissed either way,
                // but the error layout is hidden only when no error was recorded.
                webViewFinished = true;
                dismissDialog();
                if (!webViewError) {
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
        // The bridge stays attached to every page the WebView navigates to; signParam and appToken
        // check isAppPage for that reason.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fulipage;
    }

    private boolean isAppPage() {
        // Reads the volatile field once, so the null check and the parse use the same value.
        String current = pageUrl;
        if (current == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void updateWebViewDataJS() {
        // page.loadData exists only in a loaded task page, so nothing is sent before completion or
        // after a failed load.
        if (webViewFinished && !webViewError) {
            mWebView.loadUrl("javascript:page.loadData()");
        }
    }

    /**
     * Called from the ad listener's close() when playback reached its end.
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

    @Override
    public void initData() {
        // Dots become underscores, so 1.2.3 is sent as client_ver=ANDROID_1_2_3.
        String versionName = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
        // Adds the '?' only when url has none yet.
        if (!url.contains("?")) {
            url = url + "?";
        }
        String androidId = DeviceUtils.getDeviceId();
        // Only username is URL-encoded; the other values are appended as they are.
        url = url + "uid=" + SharedPreferencesUtil.getInstance().getString("uid")
                + "&username=" + Uri.encode(SharedPreferencesUtil.getInstance().getString("account"))
                + "&client_ver=ANDROID_" + versionName
                + "&device_id=" + androidId
                + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                + "&app_scheme=caomei"
                + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
        // Cookies are written before loadUrl so that the first request already carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
        //删除网页历史记录
        mWebView.clearHistory();
    }

    @Override
    public void bindEvent() {
        tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error flag is cleared before reloading, so a successful reload lets
                // onPageFinished hide the error layout.
                webViewError = false;
                showDialog();
                mWebView.reload();
            }
        });
    }

    /***
     * 播放广告
     */
    private void playRewardAd() {
        // Reset for each playback, so a previous ad's playEnd cannot count for this one.
        isPlayEnd = false;
        new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void callBack() {

            }

            @Override
            public void error() {
                // Load or playback errors are reported to the page as videoFail.
                videoFailJS();
            }

            @Override
            public void close() {
                // The reward is reported only if playEnd fired before the ad closed; otherwise the
                // page hears videoNoEnd.
                if (isPlayEnd) {
                    endVideoJS();
                } else {
                    videoNoEndJS();
                }
                isPlayEnd = false;
            }

            @Override
            public void playEnd() {
                isPlayEnd = true;
            }
        }, adPosition).show();
    }

    /**
     * 申请地理位置权限
     */
    private void applyLocationPermission() {
        // Request code 100 ties this request to getSucceed and getDefeated, which carry
        // @PermissionYes(100) and @PermissionNo(100).
        AndPermission.with(mContext).requestCode(100).permission(Manifest.permission
                .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                }).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission matches the result to the request code and calls the annotated method for
        // 100.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getSucceed(@NonNull List<String> grantedPermissions) {
        // Once location is granted, the ad that the page asked for starts.
        playRewardAd();
    }

    @PermissionNo(100)
    private void getDefeated(@NonNull List<String> deniedPermissions) {
        // A denial is reported to the page as a failed video.
        videoFailJS();
    }

    /**
     * Created with the default constructor, so it runs on the thread that builds the fragment;
     * open() posts here because bridge calls arrive off the UI thread. Message 0 starts the video
     * flow, 1 switches the main tab to 1, and 4 opens VipActivity and switches to tab 4.
     */
    private Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // Ads start only when both location permissions are held; otherwise the request is
                // made, and getSucceed or getDefeated continues the flow.
                if (AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    playRewardAd();
                } else {
                    applyLocationPermission();
                }
            } else if (msg.what == 1) {
                if (null != MainActivity.getInstance()) {
                    MainActivity.getInstance().setCurrentItem(1);
                }
            } else if (msg.what == 4) {
                Intent intent = new Intent(mContext, VipActivity.class);
                startActivity(intent);
                if (null != MainActivity.getInstance()) {
                    MainActivity.getInstance().setCurrentItem(4);
                }
            }
        }
    };

    public class JavaScriptInterface {
        @JavascriptInterface
        public void open(String jsonParam) {
            try {
                JSONObject param = new JSONObject(jsonParam);
                String pathStr = (param.optString("path"));
                if ("withdraw".equals(pathStr)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.reader.example/task/withdraw");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                } else if ("clockIn".equals(pathStr)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.reader.example/task/punchcard");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                } else if ("sign".equals(pathStr)) {
                    Intent intent = new Intent(mContext, SignActivity.class);
                    startActivity(intent);
                } else if ("bigTurntable".equals(pathStr)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.reader.example/task/lottery");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                } else if ("wallet".equals(pathStr)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.reader.example/task/wallet");
                    intent.putExtra("navTitle", "我的钱包");
                    intent.putExtra("showNavigationBar", true);
                    startActivity(intent);
                } else if ("vip".equals(pathStr)) {
                    if (null != dealHandler) {
                        dealHandler.sendEmptyMessage(4);
                    }
                } else if ("read".equals(pathStr)) {
                    if (null != dealHandler) {
                        dealHandler.sendEmptyMessage(1);
                    }
                } else if ("startVideo".equals(pathStr)) {
                    if (null != dealHandler) {
                        adPosition = 2;
                        // adPosition is set before posting, and the ad flow starts about 100 ms
                        // later on the handler thread.
                        dealHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void uiThread(String js, String tip) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(js);
                    ToastUtils.showToast(tip);
                }
            });
        }

        @JavascriptInterface
        public String signParam(String jsonParam) {
            // Pages from another host or scheme get an empty string instead of a signature.
            if (!isAppPage()) {
                return "";
            }
            // Appends a fixed key parameter to the caller's string, URL-decodes the whole string,
            // then hashes the result with MD5 twice.
            String sign = UrlUtil.getURLDecoderString(jsonParam + "&key=SIGN_KEY_PLACEHOLDER");
            sign = MD5Utils.getMD5String(MD5Utils.getMD5String(sign));
            return sign;
        }

        @JavascriptInterface
        public int headHeight() {
            // Gives the page the status bar height so it can lay out below it.
            return UIHelper.getStatusHeight(mContext);
        }

        @JavascriptInterface
        public String appToken() {
            // The token is returned only to the task host and only while the guide_activity flag
            // is true; every other case gets an empty string.
            if (isAppPage() && SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                return SharedPreferencesUtil.getInstance().getString("token", "");
            }
            return "";
        }

    }

    /**
     * Header参数
     */
    public void setHeadParams(String webUrl) {
        // Each call stores one name=value cookie for webUrl, so the WebView sends all of them with
        // requests to that site.
        synCookies(mContext, webUrl, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        synCookies(mContext, webUrl, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        synCookies(mContext, webUrl, "timestamp=" + System.currentTimeMillis());
        synCookies(mContext, webUrl, "platform=Android");
        String packageName = ApkManager.getInstance().getPackageName(mContext);
        // When the package name is empty, "caomei" is sent instead.
        synCookies(mContext, webUrl, "from=" + (TextUtils.isEmpty(packageName) ? "caomei" : packageName));
        String mac = DeviceUtils.getMacAddress();
        synCookies(mContext, webUrl, "mac=" + mac);
        String androidId = DeviceUtils.getDeviceId();
        synCookies(mContext, webUrl, "device_id=" + androidId);
        String imei = SharedPreferencesUtil.getInstance().getString("imei");
        String imei2 = SharedPreferencesUtil.getInstance().getString("imei2");
        String oaid = SharedPreferencesUtil.getInstance().getString("oaid");
        synCookies(mContext, webUrl, "imei=" + imei);
        synCookies(mContext, webUrl, "imei2=" + imei2);
        synCookies(mContext, webUrl, "oaid=" + oaid);
        // When guide_activity is false, token is sent empty and uid as 0, and no nickname cookie
        // is set.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            synCookies(mContext, webUrl, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
            synCookies(mContext, webUrl, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));
            synCookies(mContext, webUrl, "nickname=" + SharedPreferencesUtil.getInstance().getString("nickName", ""));
        } else {
            synCookies(mContext, webUrl, "token=");
            synCookies(mContext, webUrl, "uid=0");
        }
    }

    /**
     * @param context
     * @param url     cookies对应url
     * @param cookies cookie键值对
     */
    public void synCookies(Context context, String url, String cookies) {
        try {
            // CookieSyncManager must be created before getInstance on older releases; sync() then
            // pushes the new cookie to storage.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookies);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Destroys the WebView, then drops the shared instance so that newInstance returns a
            // fresh fragment.
            mWebView.destroy();
        }
        instance = null;
        super.onDestroyView();
    }
}
