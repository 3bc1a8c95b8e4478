/*
 * Shows a web home page inside a pull-to-refresh scroll view under a search bar that tints as it
 * scrolls. initData reads the page address from the arguments and posts a refresh; starting the
 * refresh runs onRefresh, which sets client cookies for the address and loads it, and
 * onPageFinished stops the spinner. Links followed inside the page are loaded in the same WebView,
 * and EventBus messages about login, logout or subscriptions start the refresh again. Page script
 * calls open on the JavaScriptInterface object to start native search, detail or reader screens,
 * and onDestroyView unregisters from EventBus and destroys the WebView.
 */
package com.dorvezo.abroad.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.manager.ChannelConfigManager;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.view.TranslucentScrollView;
import com.dorvezo.abroad.view.swipetoloadlayout.header.TwitterRefreshHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页版精选首页：顶部搜索栏随滚动渐变，下拉刷新重新加载参数 "url" 指定的网页。
 * 网页通过 JS 接口 android.open 打开搜索、书籍详情和阅读页。
 */
public class ChoiceWebViewFragment extends BaseFragment implements OnRefreshListener {

    /**
     * These fields are filled by ButterKnife from R.layout.fragment_choice_web_view before
     * configViews runs.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    TwitterRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    TranslucentScrollView bookDetailScroll;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * The address from the "url" argument, and also the reference against which followed links are
     * checked before cookies are set; null when the argument is absent.
     */
    private String url;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choice_web_view;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void configViews() {
        tvSearch.setText(R.string.text_search_tips);
        // The search bar tints toward this colour as the page scrolls; the divider shows once it
        // is opaque.
        bookDetailScroll.setTransView(toolBarLl, R.color.color_f25449);
        bookDetailScroll.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int transAlpha) {
                topLine.setVisibility(transAlpha >= 255 ? View.VISIBLE : View.GONE);
            }
        });

        // Script must run for the page to reach the android interface at all.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Pages loaded from file URLs may not read other files or other origins.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Cookies are written only when UrlUtil.isSameHost accepts the link against url,
                // so a link elsewhere loads without these cookies being set for it.
                if (UrlUtil.isSameHost(ChoiceWebViewFragment.this.url, url)) {
                    setHeadParams(url);
                }
                view.loadUrl(url);
                // Returning true means the WebView itself does not also handle the link, leaving
                // the loadUrl above as the only load.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The layout field may already be cleared when a late load finishes, hence the
                // null check.
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only a toast; stopping the spinner is left to onPageFinished or onPause.
                ToastUtils.showToast(R.string.network_not_connect);
            }
        });
        // Script sees this object as window.android and can call only its methods marked
        // @JavascriptInterface, here open.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Missing arguments leave url null, which onRefresh treats as nothing to load.
        url = bundle != null ? bundle.getString("url") : null;
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Posted so the refresh starts once the layout is attached; the listener loads the page.
        mSwipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                // When offline no refresh starts, so the page stays empty until the user pulls
                // down or a login event arrives.
                if (mSwipeToLoadLayout != null && NetworkUtils.isAvailable(mContext)) {
                    mSwipeToLoadLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        // One listener serves both the hint text and the button; each opens search with an empty
        // bundle.
        View.OnClickListener searchClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.baseStartActivity(SelectSearchActivity.class, new Bundle());
            }
        };
        tvSearch.setOnClickListener(searchClick);
        btnSearch.setOnClickListener(searchClick);
    }

    @Override
    public void onRefresh() {
        // With no url no page will ever finish loading, so the spinner is stopped here instead of
        // in onPageFinished.
        if (TextUtils.isEmpty(url)) {
            mSwipeToLoadLayout.setRefreshing(false);
            return;
        }
        // Cookies must be in place before loadUrl so the first request carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a spinner left running when the user leaves in the middle of a load.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered here because the event handler works on views that are going away.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWebView != null) {
            // The WebView must not be used after destroy.
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Login, logout and purchases change what the page shows, so it is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Only these three message strings trigger a reload; any other event is ignored.
        if ("RefreshLoginIn".equals(messageEvent.getMessage()) || "RefreshLoginOut".equals(messageEvent.getMessage())
                || "RefreshSubscribe".equals(messageEvent.getMessage())) {
            if (mSwipeToLoadLayout != null) {
                // Starting the refresh runs onRefresh, which sets cookies for the new login state
                // and reloads the page.
                mSwipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Same cookies as BaseWebViewFragment: client, device and, when logged in, the account.
     */
    private void setHeadParams(String url) {
        // Process-wide cookie store shared by every WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The "guide_activity" flag decides whether token and uid carry stored values or blank and
        // "0".
        boolean login = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        // For a logged-out user the page gets token= and uid=0; timestamp is the current time in
        // milliseconds, so it changes on every call.
        String[] cookies = {
                "channel_id=" + ChannelConfigManager.getInstance().getChannelId(),
                "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()),
                "timestamp=" + System.currentTimeMillis(),
                "platform=Android",
                "mac=" + DeviceUtils.getMacAddress(),
                "device_id=" + DeviceUtils.getDeviceId(),
                "imei=" + SharedPreferencesUtil.getInstance().getString("imei"),
                "oaid=" + SharedPreferencesUtil.getInstance().getString("oaid"),
                "token=" + (login ? SharedPreferencesUtil.getInstance().getString("token", "") : ""),
                "uid=" + (login ? SharedPreferencesUtil.getInstance().getString("uid", "0") : "0")};
        for (String cookie : cookies) {
            // Each string is one name=value pair for url's domain; setting a name again replaces
            // the earlier value.
            cookieManager.setCookie(url, cookie);
        }
        // Writes the cookies to storage now rather than at the store's own later sync.
        cookieManager.flush();
    }

    /**
     * Inner class so open can reach this fragment's mContext; WebView calls its methods on its own
     * background thread, not the UI thread.
     */
    public class JavaScriptInterface {

        /**
         * params is JSON with a "path": /book/search, /book/detail (bookId) or /read/book (bid, cid).
         */
        @JavascriptInterface
        public void open(String params) {
            // Page script can still call after the fragment has lost its context.
            if (mContext == null) {
                return;
            }
            try {
                // Malformed JSON throws and is only logged; a missing or unknown path opens
                // nothing.
                JSONObject object = new JSONObject(params);
                String path = object.optString("path");
                Bundle bundle = new Bundle();
                if ("/book/search".equals(path)) {
                    mContext.baseStartActivity(SelectSearchActivity.class, bundle);
                } else if ("/book/detail".equals(path)) {
                    // The page sends bookId while the detail screen reads BookId.
                    bundle.putString("BookId", object.optString("bookId"));
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                } else if ("/read/book".equals(path)) {
                    // optString yields an empty string for a missing bid or cid, so the reader may
                    // get empty ids.
                    bundle.putString("BookId", object.optString("bid"));
                    bundle.putString("BookCid", object.optString("cid"));
                    mContext.baseStartActivity(ReadActivity.class, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
