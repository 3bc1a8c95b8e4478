/*
 * Fills CustomerRecordActivity's four @BindView fields by id lookups under a source view and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so binding must
 * follow setContentView. The empty and error views are bound as plain View, and a missing id fails
 * while binding.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class CustomerRecordActivity_ViewBinding implements Unbinder {
  private CustomerRecordActivity target;

  @UiThread
  public CustomerRecordActivity_ViewBinding(CustomerRecordActivity target) {
    // The decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRecordActivity_ViewBinding(CustomerRecordActivity target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRecordActivity target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
