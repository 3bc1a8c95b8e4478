/*
 * Connects SubscribeBookDialogFragment's view fields to views found in the inflated layout, and
 * clears them again. The constructor looks up each id in source and fails with the quoted field
 * name when a view is missing or has the wrong type. It keeps the fragment so that unbind can null
 * every field.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class SubscribeBookDialogFragment_ViewBinding implements Unbinder {
  private SubscribeBookDialogFragment target;

  @UiThread
  public SubscribeBookDialogFragment_ViewBinding(SubscribeBookDialogFragment target, View source) {
    this.target = target;

    // touchOutSide and btnClose are plain View fields, so they are looked up without a type check.
    target.touchOutSide = Utils.findRequiredView(source, R.id.touch_outside, "field 'touchOutSide'");
    target.btnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.textOldPrice = Utils.findRequiredViewAsType(source, R.id.text_old_price, "field 'textOldPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvGiveMoney = Utils.findRequiredViewAsType(source, R.id.tvGiveMoney, "field 'tvGiveMoney'", TextView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tvSubscribe, "field 'tvSubscribe'", TextView.class);
    target.btnMonthBuy = Utils.findRequiredViewAsType(source, R.id.btn_month_buy, "field 'btnMonthBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeBookDialogFragment target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the layout's views.
    target.touchOutSide = null;
    target.btnClose = null;
    target.textOldPrice = null;
    target.tvPrice = null;
    target.tvMoney = null;
    target.tvGiveMoney = null;
    target.tvSubscribe = null;
    target.btnMonthBuy = null;
  }
}
