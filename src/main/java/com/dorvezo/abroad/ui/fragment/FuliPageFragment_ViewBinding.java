/*
 * Assigns the fragment's WebView, error layout and retry button from the inflated view by id, and
 * nulls them again on unbind. findRequiredViewAsType fails when an id is missing or has another
 * view type.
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

import com.dorvezo.abroad.R;

public class FuliPageFragment_ViewBinding implements Unbinder {
  private FuliPageFragment target;

  @UiThread
  public FuliPageFragment_ViewBinding(FuliPageFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.fuli_webview, "field 'mWebView'", WebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.webview_error, "field 'errorLayout'", LinearLayout.class);
    target.tryBtn = Utils.findRequiredViewAsType(source, R.id.webView_errpr_btn, "field 'tryBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuliPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw instead of running twice.
    this.target = null;

    target.mWebView = null;
    target.errorLayout = null;
    target.tryBtn = null;
  }
}
