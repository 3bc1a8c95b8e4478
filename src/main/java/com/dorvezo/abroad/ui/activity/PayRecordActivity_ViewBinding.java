/*
 * Finds the pay record screen's list, swipe-to-load container, balance text, empty view and error
 * view in a view tree, and stores them in the activity's fields. unbind sets those fields back to
 * null. The one-argument constructor searches the window's decor view, so it only finds the views
 * once the activity's layout has been set.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class PayRecordActivity_ViewBinding implements Unbinder {
  private PayRecordActivity target;

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target) {
    // Delegates to the two-argument constructor, using the whole window's decor view as the tree
    // to search.
    this(target, target
      .getWindow()
      .getDecorView());
  }

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target, View source) {
    this.target = target;

    // Each required lookup throws at once if the id is missing or the view has another type, so a
    // layout change fails here rather than later.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.accountMoneyTv = Utils.findRequiredViewAsType(source, R.id.account_money_tv, "field 'accountMoneyTv'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.accountMoneyTv = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
