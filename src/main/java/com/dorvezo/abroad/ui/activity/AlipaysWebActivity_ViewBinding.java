/*
 * Connects AlipaysWebActivity's WebView and title bar fields to views found by id under a root
 * view. unbind nulls those fields again. Butter Knife's findRequired helpers throw if a view is
 * missing or has the wrong type, and a second unbind throws IllegalStateException.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;

public class AlipaysWebActivity_ViewBinding implements Unbinder {
  private AlipaysWebActivity target;

  @UiThread
  public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipaysWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.titleLayout = null;
  }
}
