/*
 * A WebView screen that loads the URL and shows the title passed as intent extras, and keeps every
 * link the page follows inside the same WebView. configViews turns off file access and turns on
 * JavaScript, DOM storage and geolocation. It then installs the client and starts the load. Both
 * the hardware back key and the title bar's left icon step back through the WebView history, and
 * finish the screen only when there is no history left.
 */
package com.dorvezo.abroad.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;

/**
 * 支付宝支付----------WEBVIEW
 */

public class AlipaysWebActivity extends BaseActivity {

    /**
     * The activity's _ViewBinding class assigns these fields by view id.
     */
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    /**
     * Empty; all setup happens in configViews.
     */
    @Override
    public void initData() {

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void configViews() {
        //不允许访问文件
        mWebview.getSettings().setAllowFileAccess(false);
        //不允许通过以“file:\\”URL读取文件
        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        //不允许JavaScript通过异常URL访问文件
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //设置JavaScript执行
        mWebview.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage, which would otherwise be
        // unavailable.
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setGeolocationEnabled(true);

        // Only shouldOverrideUrlLoading changes behaviour; the other overrides just delegate to
        // WebViewClient.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            // On API 21 and later WebView calls this request-object overload; older versions call
            // the String overload above.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        // The title extra is optional; without it the title layout keeps its default text.
        if (getIntent().hasExtra("title")) {
            titleLayout.getTitleTv().setText(getIntent().getStringExtra("title"));
        }
        // Without a "url" extra nothing is loaded, and the WebView stays blank.
        if (getIntent().hasExtra("url")) {
            mWebview.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void bindEvent() {
        // Does the same thing as onBackPressed, so the icon and the back key behave alike.
        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
