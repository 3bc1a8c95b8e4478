/*
 * Binds ShortArticleActivity's back view and title text by id from the root view, which is the
 * decor view by default, and unbind sets both fields back to null. A missing view, or a second
 * unbind, raises an IllegalStateException.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class ShortArticleActivity_ViewBinding implements Unbinder {
  private ShortArticleActivity target;

  @UiThread
  public ShortArticleActivity_ViewBinding(ShortArticleActivity target) {
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public ShortArticleActivity_ViewBinding(ShortArticleActivity target, View source) {
    this.target = target;
    // btnBack is bound as a plain View, so no type check is made for it.
    target.btnBack = Utils.findRequiredView(source, R.id.ivBack, "field 'btnBack'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.btnBack = null;
    target.titleTextView = null;
  }
}
