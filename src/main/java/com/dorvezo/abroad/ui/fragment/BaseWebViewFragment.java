/*
 * Shows a web page in a full-screen WebView, builds its start address from the stored user fields,
 * and attaches device and login values as cookies before each load on the start host. configViews
 * sets up the WebView, its link-routing client, its title handling and the JavaScript object
 * "android"; initData then picks the address and loads it, so the clients are in place before the
 * first page arrives. Pages call back through that object, whose open method dispatches on a JSON
 * "path" to app screens, sharing, a special-offer purchase dialog, login and payment. EventBus
 * messages and message 2 on mCallback reload the start address with fresh cookies.
 */
package com.dorvezo.abroad.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ImageFactory;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.manager.ChannelConfigManager;
import com.dorvezo.abroad.ui.activity.AlipaysWebActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.RankListActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.RecommondBookActivity;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.SubscribeBookDialogContract;
import com.dorvezo.abroad.ui.listener.RedPlatformActionListener;
import com.dorvezo.abroad.ui.presenter.SubscribeBookDialogPresenter;
import com.dorvezo.abroad.utils.ShareUtils;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebViewFragment extends BaseFragment{
    /**
     * Shared fragment returned by newInstance; onDestroy clears it only when it still points at
     * the fragment being destroyed.
     */
    private static BaseWebViewFragment instance = null;
    /**
     * The fragment's arguments, read in initData for their "url" entry.
     */
    private Bundle intent;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    /**
     * Start address built in initData. It is the base for the same-host checks in
     * shouldOverrideUrlLoading and signParam, and it is what EventBus events and message 2 reload.
     */
    private String url = "";
    /** The page being shown, kept for the bridge, which is called off the main thread. */
    private volatile String pageUrl;
    /**
     * Set true by the first link the page follows through shouldOverrideUrlLoading. Until then,
     * the back key and the bridge's back methods leave the WebView history alone.
     */
    private boolean hasLoaded;
    /**
     * Selects the branch in initData and decides in configViews whether the history-clearing
     * client is installed.
     */
    private String action;
    /**
     * Set by the game branch of initData. The game client clears the history on the next history
     * update and then resets the flag, so back cannot return to earlier pages.
     */
    private boolean needClearHistory = false;
    /**
     * Consumes the back key only when the WebView can step back. Returning false lets the host
     * handle the key, for example to close the screen.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Checking only ACTION_DOWN makes one press go back one page, instead of once on press
            // and again on release.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && hasLoaded && mWebView.canGoBack()) {
                    mWebView.goBack(); // 让WebView支持回退功能
                    return true;
                }
            }
            return false;
        }

    };

    /**
     * Creates the fragment on the first call. Later calls return the same object until onDestroy
     * clears it.
     */
    public static BaseWebViewFragment newInstance() {
        if (instance == null)
            instance = new BaseWebViewFragment();
        return instance;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(19)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void configViews() {
        // configViews can run again when the view is rebuilt. EventBus throws on a second
        // register, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleLayout.setVisibility(View.GONE);
        hideStatusBar();
        intent = getArguments();
        // File URLs may be loaded, but scripts in them cannot read other file or cross-origin
        // content, because of the two settings that follow.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        // From API 21 the WebView blocks http content on https pages by default. Compatibility
        // mode lets some of it load again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            // 开始加载网页时回调
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Records each page as it starts, so signParam checks the page that is currently
                // running rather than the start address.
                pageUrl = s;
            }

            // 网页加载完成时回调
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link reaching this method counts as loaded, which enables back navigation
                // inside the WebView.
                hasLoaded = true;
                // Download links and links naming a package are handed to the system as a VIEW
                // intent instead of being loaded in the page.
                if (url.contains(".apk") || url.contains("pkgname")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else if (parseScheme(url)) {
                    // bool is true when the title shows the VIP text. In that case the intent
                    // route below is tried even when Alipay is missing.
                    boolean bool = mContext.getResources().getString(R.string.text_my_vip).equals(titleLayout.getTitleTv().getText().toString().trim());
                    if (!checkAliPayInstalled(mContext) && !bool) {
                        String urlStr = UrlUtil.getURLDecoderString(url);
                        // Without Alipay, the decoded link must hold h5_route_token=" followed
                        // later by "&is_h5_route=". The text between them becomes the token in a
                        // web continuation address. Example: the decoded text contains
                        // h5_route_token="abc"&is_h5_route="true". The start index points just
                        // after the first quote, and the end index points at the quote before
                        // &is_h5_route. The substring is therefore abc, and the new address ends
                        // with ?h5_route_token=abc&is_h5_route=true. It opens in
                        // AlipaysWebActivity with the current title.
                        if(urlStr.contains("h5_route_token=\"") && urlStr.indexOf("\"&is_h5_route=\"", urlStr.indexOf("h5_route_token=\"")) >= 0){
                            String startStr = "h5_route_token=\"";
                            String endStr = "\"&is_h5_route=\"";
                            String prefixUrl = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=";
                            String suffixUrl = "&is_h5_route=true";
                            url = prefixUrl + urlStr.substring(urlStr.indexOf(startStr) + startStr.length(), urlStr.indexOf(endStr, urlStr.indexOf(startStr))) + suffixUrl;
                            Bundle bundle = new Bundle();
                            bundle.putString("common_title_layout",titleLayout.getTitleTv().getText().toString());
                            bundle.putString("url", url);
                            mContext.baseStartActivity(AlipaysWebActivity.class, bundle);
                        }else {
                            ToastUtils.showToast(R.string.text_alipay_tips);
                        }
                    } else {
                        try {
                            // Builds an intent from the intent: URI. Clearing the component and
                            // selector, and adding BROWSABLE, means only activities that accept
                            // browser links can match it, never a component named in the link.
                            Intent intent = Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.text_alipay_tips);
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.text_weixin_tips);
                    }
                } else if (url.contains("index/payIndex")) {
                    // Dots in the version become underscores, so version 2.3.1 is sent as
                    // client_ver=ANDROID_2_3_1.
                    String clientVer = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                    // The appended fields start with "&". A link without a query, such as
                    // .../index/payIndex, therefore becomes .../index/payIndex?&uid=... The result
                    // opens in WebH5Activity with its navigation bar, and this page does not
                    // navigate.
                    if (!url.contains("?")) {
                        url+="?";
                    }
                    String device_id = DeviceUtils.getDeviceId();
                    url += "&uid=" + SharedPreferencesUtil.getInstance().getString("uid") + "&username=" + Uri.encode(SharedPreferencesUtil.getInstance().getString("account")) + "&avatar=" + Uri.encode(SharedPreferencesUtil.getInstance().getString("avatar")) + "&client_ver=ANDROID_" + clientVer
                            + "&device_id=" + device_id + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()+"&app_scheme=caomei&token="+ SharedPreferencesUtil.getInstance().getString("token","");
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("showNavigationBar", true);
                    startActivity(intent);
                } else if (url.contains("clawloginout"))
                {
                    // hasLoaded was set at the top of this method, so this branch always steps
                    // back.
                    if (hasLoaded)
                    {
                        mWebView.goBack();
                    }
                } else {
                    // Cookies are refreshed only for links on the start address's host. Links on
                    // other hosts load without new cookies.
                    if (UrlUtil.isSameHost(BaseWebViewFragment.this.url, url)) {
                        setHeadParams(url);
                    }
                    view.loadUrl(url);
                }
                // Every branch has handled the link itself, so returning true stops the WebView
                // from also loading it.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                return super.shouldInterceptRequest(view,url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error only shows the no-network toast. Nothing is retried.
                ToastUtils.showToast(R.string.network_not_connect);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty page title replaces the title only when the current title is empty
                // or shows the not-logged-in text. Titles containing the given host text are
                // ignored.
                if(!TextUtils.isEmpty(title) && !title.contains("h5weapp.example")){
                    String oldTitle = titleLayout.getTitleTv().getText().toString().trim();
                    if (oldTitle.equals(mContext.getString(R.string.text_none_login))) {
                        titleLayout.getTitleTv().setText(title);
                    } else if (TextUtils.isEmpty(oldTitle)) {
                        titleLayout.getTitleTv().setText(title);
                    }
                }
            }
        });
        // A WebView keeps one client, so this one replaces the routing client above. In game mode,
        // links load with the default WebView handling, and only the history clearing runs.
        if ("game".equals(action)) {
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    super.doUpdateVisitedHistory(view, url, isReload);
                    if (needClearHistory) {
                        needClearHistory = false;
                        view.clearHistory();
                    }
                }
            });
        }
        // The bridge appears to page scripts as window.android. Only its methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    /**
     * Returns true when some activity can handle the alipays start URI. A null resolved component
     * means none is installed.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Matches the Alipay scheme anywhere in the link, not only at its start.
     */
    public boolean parseScheme(String url) {
        if (url.contains("alipays://platformapi")) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        // Fixing action here means the VIP branch below is the one that runs.
        action = "monthly";
        titleLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(action)) {
            if ("monthly".equals(action)) {
                titleLayout.getTitleTv().setText(R.string.text_my_vip);
                url = "https://pay.example/vip/app/vip.aspx?";
                // The guide_activity flag is what the other branches treat as signed in; when it
                // is false they open LoginActivity. Only when it is true are the user fields
                // appended after the trailing "?". Otherwise the plain VIP address loads.
                if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    String clientVer = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                    String device_id = DeviceUtils.getDeviceId();
                    url += "uid=" + SharedPreferencesUtil.getInstance().getString("uid") + "&username=" + Uri.encode(SharedPreferencesUtil.getInstance().getString("account")) + "&client_ver=ANDROID_" + clientVer
                            + "&device_id=" + device_id+ "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()+"&app_scheme=caomei&token="+ SharedPreferencesUtil.getInstance().getString("token","");
                }
            } else if ("game".equals(action)) {
                // Marks the history for clearing once the game page has started.
                needClearHistory = true;
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 19);
                    // Returning early means nothing loads until the user comes back from login.
                    return;
                } else {
                    url = intent.getString("url");
                    if (TextUtils.isEmpty(url))
                        return;
                    String keyurl = url.substring(url.lastIndexOf("/") + 1, url.length());
                    String headimgurl = SharedPreferencesUtil.getInstance().getString("avatar");
                    String nickname = SharedPreferencesUtil.getInstance().getString("nickName");
                    String uid = SharedPreferencesUtil.getInstance().getString("uid");
                    String key = MD5Utils.getMD5String("YOUR_GAME_APP_ID" + keyurl + headimgurl + nickname + uid + "YOUR_GAME_SALT");
                    url += "?appid=YOUR_GAME_APP_ID&uid=" + Uri.encode(uid) + "&nickname=" + Uri.encode(nickname) + "&headimgurl=" + Uri.encode(headimgurl) + "&token=" + key;
                }
            } else {
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 19);
                    return;
                }
                // The pay address set here is replaced by the argument's url on the next step.
                // Only the title change remains.
                if ("pay".equals(action)) {
                    titleLayout.getTitleTv().setText(R.string.text_pay);
                    url = "https://pay.example/pay/app/default_4_1_0.aspx?";
                    titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setText(R.string.text_pay);
                }
                url = intent.getString("url");
                String clientVer = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                if (!url.contains("?")) {
                    url+="?";
                }
                String device_id = DeviceUtils.getDeviceId();
                url += "uid=" + SharedPreferencesUtil.getInstance().getString("uid") + "&username=" + Uri.encode(SharedPreferencesUtil.getInstance().getString("account")) + "&client_ver=ANDROID_" + clientVer
                        + "&device_id=" + device_id+ "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()+"&app_scheme=caomei&token="+ SharedPreferencesUtil.getInstance().getString("token","");
            }
        } else {
            url = intent.getString("url");
        }
        // Seeding pageUrl lets signParam work before the first onPageStarted call.
        pageUrl = url;
        // Cookies are written before the load, so the first request already carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void bindEvent() {
        // Key events reach only a focused view, so the WebView must be focusable for backlistener
        // to see the back key.
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setOnKeyListener(backlistener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    /**
     * Created on the thread that builds the fragment, which is normally the main thread. The
     * /index bridge call posts to it, and onDestroy removes what is still pending.
     */
    private Handler mHandler = new Handler();
    /**
     * Handles message 2, sent through UIHandler after a special-offer purchase succeeds. It
     * refreshes the cookies, calls the page's loginCallBack if one is defined, and posts
     * BookDetail. This fragment also receives BookDetail and reloads the start address.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    setHeadParams(url);
                    mWebView.loadUrl("javascript:if(window.loginCallBack) window.loginCallBack();");
                    EventBus.getDefault().post(new MessageEvent("BookDetail"));
                }
                break;
            }
            return false;
        }
    };

    /**
     * Page scripts call these methods on a WebView background thread. Any view work is therefore
     * moved to the main thread through runOnUiThread or mHandler.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void open(String value) {
            try {
                // Malformed JSON is caught below and nothing happens. A missing "path" gives an
                // empty string, which matches no branch.
                JSONObject jsonObject = new JSONObject(value);
                final String path = jsonObject.optString("path");
                if ("/book/search".equals(path)) {
                    mContext.baseStartActivity(SelectSearchActivity.class);
                } else if ("/book/detail".equals(path)) {
                    String bookId = jsonObject.optString("bookId");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                } else if ("/read/book".equals(path)) {
                    String bid = jsonObject.optString("bid");
                    String cid = jsonObject.optString("cid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bid);
                    bundle.putString("BookCid", cid);
                    mContext.baseStartActivity(ReadActivity.class, bundle);
                } else if ("/pay/vip".equals(path)) {
                    // The intent action tells WebH5Activity which page to build: "monthly" here
                    // and "pay" in the next branch.
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.setAction("monthly");
                    startActivity(intent);
                } else if ("/pay/charge".equals(path)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.setAction("pay");
                    startActivity(intent);
                } else if ("/index".equals(path)) {
                    // Posted to the main thread. It switches an existing MainActivity to tab 1,
                    // then brings MainActivity forward, clearing the activities above it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (MainActivity.getInstance() != null)
                                MainActivity.getInstance().setCurrentItem(1);
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                } else if ("/webview".equals(path)) {
                    // openerUrl is the start address, not the page that made the call. The
                    // navigation title defaults to empty, and the colour values are passed as
                    // given.
                    String URLString = jsonObject.optString("URLString");
                    String navTitle = jsonObject.optString("navTitle");
                    String navbarTintColor = jsonObject.optString("navbarTintColor");
                    String navbarBackgroundColor = jsonObject.optString("navbarBackgroundColor");
                    boolean showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                    if (!TextUtils.isEmpty(URLString)) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", URLString);
                        intent.putExtra("openerUrl", url);
                        intent.putExtra("navTitle", TextUtils.isEmpty(navTitle) ? "" : navTitle);
                        intent.putExtra("showNavigationBar", showNavigationBar);
                        intent.putExtra("navbarBackgroundColor", navbarBackgroundColor);
                        intent.putExtra("navbarTintColor", navbarTintColor);
                        startActivity(intent);
                    }
                } else if ("/webview".equals(path) || "/webviewSearch".equals(path)) {
                    String URLString = jsonObject.optString("URLString");
                    String navTitle = jsonObject.optString("navTitle");
                    boolean showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                    if (!TextUtils.isEmpty(URLString)) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", URLString);
                        intent.putExtra("openerUrl", url);
                        intent.putExtra("navTitle", navTitle);
                        intent.putExtra("showNavigationBar", showNavigationBar);
                        if ("/webviewSearch".equals(path)) {
                            intent.putExtra("webViewSearch", true);
                        }
                        startActivity(intent);
                    }
                } else if ("/index/more".equals(path)) {
                    // A missing mids value gives 0.
                    int mids = jsonObject.optInt("mids");
                    String common_title_layout = jsonObject.optString("common_title_layout");
                    Bundle bundle = new Bundle();
                    bundle.putString(RecommondBookActivity.INTENT_BEAN, common_title_layout);
                    bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID, mids);
                    mContext.baseStartActivity(RecommondBookActivity.class, bundle);
                } else if ("/share/image".equals(path)) {
                    // Decodes the base64 image into a bitmap, writes it to a new file and shares
                    // that file. Each callback sends callback(JSON-string) back to the page, with
                    // values inserted raw as data and code 0 for success, -1 for error and -2 for
                    // cancel. Example: values {"a":1} on success produce the string
                    // {"success":true, "data":{"a":1}, "code":0}, which JSONObject.quote turns
                    // into an escaped JavaScript string literal.
                    final String callbackFunctionName = jsonObject.optString("callbackFunctionName");
                    final String values = jsonObject.optString("values");
                    String image = jsonObject.optString("image");
                    File file = FileUtils.createRedFile();
                    Bitmap bitmap = ImageFactory.base64ToBitmap(image);
                    ImageFactory.writeToSdcard(bitmap, file);
                    String filePath = file.getAbsolutePath();
                    ShareUtils.showShare(mContext, filePath, new RedPlatformActionListener() {
                        @Override
                        public void onComplete() {
                            String jsonResult = "{\"success\":true, \"data\":" + values + ", \"code\":0}";
                            String url = "javascript:" + callbackFunctionName + "(" + JSONObject.quote(jsonResult) + ")";
                            uiThread(url, mContext.getString(R.string.text_share_success));
                        }

                        @Override
                        public void onError() {
                            String jsonResult = "{\"success\":false, \"data\":" + values + ", \"code\":-1}";
                            String url = "javascript:" + callbackFunctionName + "(" + JSONObject.quote(jsonResult) + ")";
                            uiThread(url, mContext.getString(R.string.text_share_fail));
                        }

                        @Override
                        public void onCancel() {
                            String jsonResult = "{\"success\":false, \"data\":" + values + ", \"code\":-2}";
                            String url = "javascript:" + callbackFunctionName + "(" + JSONObject.quote(jsonResult) + ")";
                            uiThread(url, mContext.getString(R.string.text_share_cancel));
                        }
                    });
                } else if ("/share".equals(path)) {
                    final String callbackFunctionName = jsonObject.optString("callbackFunctionName");
                    String image = jsonObject.optString("image");
                    String url = jsonObject.optString("url");
                    String text = jsonObject.optString("text");
                    String title = jsonObject.optString("common_title_layout");
                    ShareUtils.showShare(mContext, url, title, text, image, new RedPlatformActionListener() {
                        @Override
                        public void onComplete() {
                            // This share reports a fixed single-quoted literal with null data,
                            // using the same codes as the image share.
                            String url = "javascript:" + callbackFunctionName + "('{\"success\":true, \"data\":null, \"code\":0}')";
                            uiThread(url, mContext.getString(R.string.text_share_success));
                        }

                        @Override
                        public void onError() {
                            String url = "javascript:" + callbackFunctionName + "('{\"success\":false, \"data\":null, \"code\":-1}')";
                            uiThread(url, mContext.getString(R.string.text_share_fail));
                        }

                        @Override
                        public void onCancel() {
                            String url = "javascript:" + callbackFunctionName + "('{\"success\":false, \"data\":null, \"code\":-2}')";
                            uiThread(url, mContext.getString(R.string.text_share_cancel));
                        }
                    });
                } else if ("/book/rank".equals(path)) {
                    Intent intent = new Intent(mContext, RankListActivity.class);
                    startActivity(intent);
                } else if ("/specialOffer/buy".equals(path)) {
                    final int bid = jsonObject.optInt("bid");
                    final int specialPrice = jsonObject.optInt("specialPrice");
                    // The dialog builds views, so it must be created on the main thread rather
                    // than on the bridge thread.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            subscribedTips(bid, specialPrice);
                        }
                    });
                } else if ("/user/login".equals(path)) {
                    // Request code 52. REORDER_TO_FRONT reuses a LoginActivity that already exists
                    // instead of stacking a new one.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 52);
                } else if ("/pay/wxMonthly".equals(path)) {
                    // Opens the given page inside WeChat through an OpenWebview request. An empty
                    // url does nothing.
                    String payUrl = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(payUrl)) {
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url = payUrl;
                        api.sendReq(req);
                    }
                } else if ("/prize/vip".equals(path)) {
                    // Only updates the two stored flags. No screen opens.
                    SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
                    SharedPreferencesUtil.getInstance().putBoolean("Show_Vip_Expire_Dialog", true);
                } else if ("/prize/like".equals(path)) {
                    String bookId = jsonObject.optString("bid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    bundle.putBoolean("BookAdd", true);
                    mContext.baseStartActivity(ReadActivity.class, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Both loading the callback script and showing the toast need the main thread.
         */
        private void uiThread(final String script, final String shareState) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(script);
                    ToastUtils.showToast(shareState);
                }
            });
        }

        @JavascriptInterface
        public String signParam(String json) {
            // Returns an empty string unless the running page is on the start address's host.
            // Otherwise it appends the key pair to the input, URL-decodes the result and returns
            // the MD5 of its MD5. Example: input a=1 is hashed as the decoded text a=1&key=...,
            // and that hex digest is hashed again.
            if (!UrlUtil.isSameHost(url, pageUrl)) return "";
            String decoded = UrlUtil.getURLDecoderString(json + "&key=YOUR_SIGN_KEY");
            String md5 = MD5Utils.getMD5String(decoded);
            return MD5Utils.getMD5String(md5);
        }

        @JavascriptInterface
        public void success(String value) {
            try {
                // The amount is sent to analytics in hundredths, rounded: "9.9" becomes 990. An
                // empty or non-numeric payAmount throws NumberFormatException, which is caught.
                // The refresh events and the result are still sent.
                JSONObject jsonObject = new JSONObject(value);
                String orderNumber = jsonObject.optString("orderNumber");
                String payAmount = jsonObject.optString("payAmount");
                String pType = jsonObject.optString("pType");
                String uid = jsonObject.optString("uid");
                TalkingDataAppCpa.onPay(uid,orderNumber, (int) Math.round(Double.parseDouble(payAmount) * 100), "CNY", pType);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
            EventBus.getDefault().post(new MessageEvent("BookDetail"));
            EventBus.getDefault().post(new MessageEvent("RefreshRechargeVip"));
            // Sets RESULT_OK on the host activity, so its caller sees a successful payment when
            // the activity finishes.
            mContext.setResult(Activity.RESULT_OK);
        }

        @JavascriptInterface
        public void back(String content){
            if (mContext != null)
            {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasLoaded)
                        {
                            mWebView.goBack();
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void back(){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hasLoaded)
                    {
                        mWebView.goBack();
                    }
                }
            });
        }
    }

    /**
     * Replaced on each call to subscribedTips. It is unsubscribed after a purchase succeeds.
     */
    private SubscribeBookDialogPresenter presenter = null;
    /**
     * The button's label decides what a click does. It keeps the buy label unless the user info
     * arrives empty, which sets the login label, or shows a balance below the price, which sets
     * the recharge label.
     */
    public void subscribedTips(final int bid, final int price) {
        TCAgentUtils.onPageStart(mContext,"订购弹窗");
        final View view = LayoutInflater.from(mContext).inflate(R.layout.book_subscirbe_dialog_view, null);
        TextView priceText = view.findViewById(R.id.text_price);
        priceText.setText(String.valueOf(price));
        final TextView moneyText = view.findViewById(R.id.text_money);
        final TextView subscribeText = view.findViewById(R.id.text_btn);
        subscribeText.setText(getResources().getString(R.string.text_book_subscribe_btn));
        SubscribeBookDialogContract.View mView = new SubscribeBookDialogContract.View() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showUserInfo(final UserInfo userInfo) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing user or missing data switches the button to login.
                        if(userInfo ==null || userInfo.getData()==null){
                            subscribeText.setText(getResources().getString(R.string.text_subscribe_login));
                        }else {
                            moneyText.setText(userInfo.getData().getVipMoney());
                            // Balance and price are compared as numbers: a balance of "5.5" with
                            // price 6 switches the button to recharge, while "6" keeps buy.
                            if(Float.parseFloat(userInfo.getData().getVipMoney())<price){
                                subscribeText.setText(getResources().getString(R.string.text_subscribe_book_recharge));
                            }
                        }
                    }
                });
            }

            @Override
            public void showBuySpecialOfferBook() {
                // Message 2 runs mCallback, which refreshes the page after the purchase.
                Message message = new Message();
                message.what = 2;
                UIHandler.sendMessage(message, mCallback);
                if (presenter != null) {
                    presenter.unSubscribe();
                }
            }
        };

        presenter = new SubscribeBookDialogPresenter(mView);
        // User info is requested only when the signed-in flag is set. Otherwise showUserInfo is
        // never called and the button keeps its buy label.
        if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
            presenter.getUserInfo(AbsHashParams.getMap());
        }

        final Dialog dialog = DialogManager.getInstance().initDialog(mContext, view,null);

        dialog.show();
        subscribeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes first. The branch then compares the label with the same string
                // resources that set it.
                dialog.dismiss();
                TCAgentUtils.onPageEnd(mContext,"订购弹窗");
                String subText = subscribeText.getText().toString().trim();
                if(subText.equals(getResources().getString(R.string.text_subscribe_login))){
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 19);
                }else if(subText.equals(getResources().getString(R.string.text_subscribe_book_recharge))){
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.setAction("pay");
                    startActivityForResult(intent, 48);
                }else {
                    if (presenter != null) {
                        Map<String, String> paramMap = AbsHashParams.getMap();
                        // The book id is added to the common request parameters for the purchase
                        // call.
                        paramMap.put("bid", String.valueOf(bid));
                        presenter.buySpecialOfferBook(paramMap);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. Login, logout, book-detail and recharge events reload the start
     * address with fresh cookies. An empty address is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RefreshLoginOut") || messageEvent.getMessage().equals("RefreshLoginIn") || messageEvent.getMessage().equals("BookDetail") || messageEvent.getMessage().equals("RefreshRechargeVip")) {
            if (!TextUtils.isEmpty(url)) {
                setHeadParams(url);
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared instance only when it is this fragment, so a newer instance is not
        // lost.
        if (instance == this)
            instance = null;
        EventBus.getDefault().unregister(this);
        // Drops pending posts, such as the /index runnable, so they cannot run after the fragment
        // is gone.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Writes each value as its own cookie for the given address. timestamp is taken again on each
     * call, and an empty package name falls back to readerapp. When the signed-in flag is false,
     * token is written empty and uid as 0, which replaces values left from an earlier login.
     */
    public void setHeadParams(String url) {
        String id = ChannelConfigManager.getInstance().getChannelId();
        synCookies(mContext, url, "channel_id="+id);
        String version_name = ApkManager.getInstance().getVersionName(AppUtils.getAppContext());
        synCookies(mContext, url, "app_version=" + version_name);
        long currentTime = System.currentTimeMillis();
        synCookies(mContext, url, "timestamp=" + currentTime);
        synCookies(mContext, url, "platform=Android");
        String packageValue = ApkManager.getInstance().getPackageName(mContext);
        packageValue  = TextUtils.isEmpty(packageValue)?"readerapp":packageValue;
        synCookies(mContext, url, "from=" + packageValue);
        final String macAddress = DeviceUtils.getMacAddress();
        synCookies(mContext, url, "mac=" + macAddress);
        String device_id = DeviceUtils.getDeviceId();
        synCookies(mContext, url, "device_id=" + device_id);
        String imei = SharedPreferencesUtil.getInstance().getString("imei");
        String imei2 = SharedPreferencesUtil.getInstance().getString("imei2");
        String oaid = SharedPreferencesUtil.getInstance().getString("oaid");
        synCookies(mContext, url, "imei=" + imei);
        synCookies(mContext, url, "imei2=" + imei2);
        synCookies(mContext, url, "oaid=" + oaid);
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            synCookies(mContext, url, "token=" + SharedPreferencesUtil.getInstance().getString("token",""));
            synCookies(mContext, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid","0"));
            synCookies(mContext, url, "nickname=" + SharedPreferencesUtil.getInstance().getString("nickName",""));
        } else {
            synCookies(mContext, url, "token=");
            synCookies(mContext, url, "uid=0");
        }
    }

    /**
     * On older APIs, CookieSyncManager.getInstance throws unless createInstance has run first, so
     * both calls stay paired. Any exception is printed and dropped. Because each cookie is written
     * in a separate call, one failure does not stop the others.
     */
    public void synCookies(Context context, String url, String cookies) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookies);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
