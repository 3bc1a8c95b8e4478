/*
 * Wires ChoiceWebViewFragment's view fields from its layout: the refresh layout and header, scroll
 * view, toolbar, divider, search views and WebView. The constructor finds each id in source,
 * casting where a type is given, and unbind nulls them in the same set.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.TranslucentScrollView;
import com.dorvezo.abroad.view.swipetoloadlayout.header.TwitterRefreshHeaderView;

public class ChoiceWebViewFragment_ViewBinding implements Unbinder {
  private ChoiceWebViewFragment target;

  @UiThread
  public ChoiceWebViewFragment_ViewBinding(ChoiceWebViewFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", TwitterRefreshHeaderView.class);
    target.bookDetailScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookDetailScroll'", TranslucentScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceWebViewFragment target = this.target;
    // Bindings can be cleared only once; a repeated call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code touching them after unbinding
    // must check for null first.
    target.mSwipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.bookDetailScroll = null;
    target.toolBarLl = null;
    target.topLine = null;
    target.tvSearch = null;
    target.btnSearch = null;
    target.mWebView = null;
  }
}
