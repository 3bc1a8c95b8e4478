/*
 * Shows a full-window WebView payment page and reports the outcome back to the caller. onCreate
 * runs configViews before initData, because initData loads into the WebView that configViews sets
 * up. initData builds a gateway URL from intent extras and stored account values, and
 * setHeadParams puts cookies on that URL before it loads. The WebViewClient sends Alipay and
 * WeChat pay links to outside apps, opens an Alipay H5 fallback page when Alipay is absent, and
 * keeps every other link inside the WebView. Page JavaScript calls back through the "android"
 * bridge to finish the payment or close, and onDestroy clears the process-wide cookie store.
 */
package com.dorvezo.abroad.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ReaderApplication;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.manager.ChannelConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDialogActivity extends Activity {
    WebView webview;
    TitleLayout titleLayout;
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_web);
        configViews();
        initData();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void configViews() {

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        // Remote debugging of web contents is switched on only when the installed app carries the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webview.setWebViewClient(webViewClient);
        // Page scripts reach the JavaScriptInterface methods as window.android.open, success and
        // back; only methods marked @JavascriptInterface are exposed.
        webview.addJavascriptInterface(new JavaScriptInterface(), "android");
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.getTitleTv().setText(R.string.text_pay);

        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap on the title back arrow sets RESULT_OK, whether it steps back in web
                // history or closes the screen.
                setResult(RESULT_OK);
                if (webview.canGoBack()){
                    webview.goBack();
                }
                else {
                    finish();
                }
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // The URL is lower-cased before matching, so "startApp" and "startapp" links are both
            // caught.
            if (url.toLowerCase().contains("alipays://platformapi/startapp?")) {
                if (checkAliPayInstalled(RechargeDialogActivity.this)) {
                    try {
                        // The link is parsed as an intent: URI. Adding BROWSABLE and clearing the
                        // component and selector leaves the target to be resolved from the
                        // intent's action and data, not from a class named in the link.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.text_alipay_tips);
                    }
                }else{
                    // With Alipay not installed, the route token is cut from the decoded URL. For
                    // example, ...h5_route_token="abc"&is_h5_route="true" gives abc, and that
                    // becomes the h5Continue URL. The end marker is searched from the start
                    // marker's position, so an earlier quote cannot end the slice. If either
                    // marker is missing, nothing opens and the WebView stays where it is.
                    String deUrl=   UrlUtil.getURLDecoderString(url);
                    if(deUrl.contains("h5_route_token=\"") && deUrl.indexOf("\"&is_h5_route=\"", deUrl.indexOf("h5_route_token=\"")) >= 0){
                        String onetheToken="h5_route_token=\"";
                        String h5_route_token=  deUrl.substring( deUrl.indexOf(onetheToken)+onetheToken.length(),deUrl.indexOf("\"&is_h5_route=\"", deUrl.indexOf(onetheToken)));
                        String url2="https://mclient.alipay.com/h5Continue.htm?h5_route_token="+h5_route_token+"&is_h5_route=true";
                        Bundle bundle=new Bundle();
                        bundle.putString("common_title_layout",titleLayout.getTitleTv().getText().toString());
                        bundle.putString("url",url2);
                        Intent intent = new Intent();
                        intent.setClass(RechargeDialogActivity.this, AlipaysWebActivity.class);
                        intent.putExtras(bundle);
                        // REORDER_TO_FRONT brings an existing AlipaysWebActivity forward instead
                        // of stacking a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                // If no installed app handles the weixin link, startActivity throws and the user
                // gets the WeChat tip toast instead.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showToast(R.string.text_weixin_tips);
                }
            } else {
                // Ordinary links are loaded in this same WebView, and their redirects pass through
                // this method again.
                view.loadUrl(url);
            }
            // Returning true means the WebView never navigates on its own; each case above decides
            // what happens.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    public void initData() {
        // A missing payType or totalMoney reads as 0 and closes the screen before anything loads.
        int payType = getIntent().getIntExtra("payType", 0);
        int totalMoney = getIntent().getIntExtra("totalMoney", 0);
        String action = getIntent().getStringExtra("action");
        boolean isMonthly = getIntent().getBooleanExtra("monthly", false);
        if (payType == 0 || totalMoney == 0) {
            finish();
            return;
        }
        // The page loads only when the stored guide_activity flag is true. Otherwise the WebView
        // stays blank.
        if (SharedPreferencesUtil.getInstance().getBoolean( "guide_activity")) {
            String userId = SharedPreferencesUtil.getInstance().getString("uid");
            String account = SharedPreferencesUtil.getInstance().getString("account");
            String authId = SharedPreferencesUtil.getInstance().getString("auth_id", "0");
            // Only the account name is URI-encoded; uid, token, device and channel values go in as
            // stored. For example, uid 42, total 30 and payType 2 give
            // ...uid=42&username=...&total=30&mid=2&....
            String url = "https://pay.example/pay/app/gateway?uid=" + userId + "&username=" + Uri.encode(account) + "&total=" + totalMoney +
                    "&mid=" + payType + "&client_ver=ANDROID_4_0&device_id=" + ReaderApplication.getsInstance().getMac() + "&channel_id=" +
                    ChannelConfigManager.getInstance().getChannelId() + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "") + "&app_scheme=caomei&auth_id=" + authId;
            // action and isMonthly are appended only when an action extra was passed and is not
            // empty.
            if (action != null && !action.equals("")) {
                url = url + "&action=" + action + "&isMonthly=" + (isMonthly ? "1" : "0");
            }
            // Cookies are set before loadUrl so the first request to the gateway already carries
            // them.
            setHeadParams(url);
            webview.loadUrl(url);
        }
    }
    /**
     * Returns true when any activity resolves a VIEW intent for the alipays scheme; nothing is
     * launched.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }



    public class JavaScriptInterface {

        @JavascriptInterface
        public void open(String result) {
            try {
                // Only a payload whose path is /pay/wxMonthly and that has a non-empty url does
                // anything. It sends a WeChat open-webview request for that url. Malformed JSON is
                // only logged.
                JSONObject jsonObject = new JSONObject(result);
                String path = jsonObject.optString("path");
                if ("/pay/wxMonthly".equals(path)) {
                    try {
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                            OpenWebview.Req req = new OpenWebview.Req();
                            req.url = url;
                            api.sendReq(req);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void success(String result) {
            try {
                // Both a JSON failure and a non-integer payAmount skip only the TalkingData
                // report. The analytics, result and finish below still run.
                JSONObject jsonObject = new JSONObject(result);
                String orderNumber = jsonObject.optString("orderNumber");
                String payAmount = jsonObject.optString("payAmount");
                String pType = jsonObject.optString("pType");
                String uid = jsonObject.optString("uid");
                TalkingDataAppCpa.onPay(uid, orderNumber, Integer.parseInt(payAmount), "CNY", pType);

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

            //umeng首冲统计  充值成功
            String normalPatType = SharedPreferencesUtil.getInstance().getString("normalPatType", null);
            if (normalPatType != null) {
                MobclickAgent.onEvent(mContext, normalPatType, normalPatType.equals("102") ? "首充弹出页面充值数" : "首充充值页面充值数");
            }
            // umeng 包年充值统计 充值成功
            String payType = SharedPreferencesUtil.getInstance().getString("payType", null);
            // Same pattern for the stored payType key, with the label chosen by a match on "109".
            if (payType != null) {
                MobclickAgent.onEvent(mContext, payType, payType.equals("109") ? "包年弹出页面充值数" : "包年充值页面充值数");
            }
            // The result is set and RechargeSuccess is posted before finishing, so both the caller
            // and other subscribers learn of the success.
            setResult(RESULT_OK);
            EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
            finish();
        }

        @JavascriptInterface
        public void back(String result) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key steps back through web history first and closes the screen only when
        // no history remains.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, so each visible span is timed
        // once.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllCookie clears the shared CookieManager, so the cookies set in setHeadParams do
        // not outlive this screen.
        removeCookie(this);
    }
    public void setHeadParams(String url) {
        String channelId = ChannelConfigManager.getInstance().getChannelId();
        String version = ApkManager.getInstance().getVersionName(AppUtils.getAppContext());
        // The timestamp is taken once, when the cookies are set, not per request.
        String time = System.currentTimeMillis() + "";
        synCookies(this, url, "channel_id=" + channelId);
        synCookies(this, url, "app_version=" + version);
        synCookies(this, url, "timestamp=" + time);
        synCookies(this, url, "platform=" + "Android");
        synCookies(this, url, "auth_id=" + SharedPreferencesUtil.getInstance().getString("auth_id", "0"));
        // A missing action extra is concatenated as the text "action=null".
        synCookies(this, url, "action=" + getIntent().getStringExtra("action"));
        synCookies(this, url, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
        // The device_id cookie is the MD5 of the MAC, or of "test" when the MAC is null. The
        // gateway URL carries the raw MAC instead.
        synCookies(this, url, "device_id=" + MD5Utils.getMD5String(ReaderApplication.getsInstance().getMac() != null ? ReaderApplication.getsInstance().getMac() : "test"));
        synCookies(this, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));

    }

    /**
     * 设置cookie
     *
     * @param context 上下文
     * @param url     网址
     * @param cookies cookies
     */
    public void synCookies(Context context, String url, String cookies) {
        // createInstance must run before CookieSyncManager.getInstance, which throws if no
        // instance exists yet. Cookies are set one name=value string per call against the same
        // URL.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除cookie
     *
     * @param context 上下文
     */
    public void removeCookie(Context context) {
        // Same setup as synCookies, but every cookie for every URL is dropped and the removal is
        // then synced.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
