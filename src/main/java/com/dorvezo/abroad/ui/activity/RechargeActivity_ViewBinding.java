/*
 * Binds RechargeActivity's ten annotated fields to views found by id and clears them on unbind.
 * When only the activity is given, lookups search its decor view, and a missing view or one of the
 * wrong class makes findRequiredViewAsType throw with the field named. unbind runs once: it clears
 * target first, so a second call throws.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searching the decor view needs the activity's content view already set to a layout holding
    // these ids, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    // tvMoney is found by R.id.tvZaldaviaMoney, not by its own name. The error text still names the
    // field tvMoney.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvZaldaviaMoney, "field 'tvMoney'", TextView.class);
    target.tvGiveMoney = Utils.findRequiredViewAsType(source, R.id.tvGiveMoney, "field 'tvGiveMoney'", TextView.class);
    target.tvRechargeTips = Utils.findRequiredViewAsType(source, R.id.tvRechargeTips, "field 'tvRechargeTips'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.payWx = Utils.findRequiredViewAsType(source, R.id.payWx, "field 'payWx'", TextView.class);
    target.payZfb = Utils.findRequiredViewAsType(source, R.id.payZfb, "field 'payZfb'", TextView.class);
    target.payBank = Utils.findRequiredViewAsType(source, R.id.payBank, "field 'payBank'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field is
    // cleared.
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Methods such as setSelectPayType and updateView read these fields, so they find null if they
    // run after unbind.
    target.tvAccount = null;
    target.tvMoney = null;
    target.tvGiveMoney = null;
    target.tvRechargeTips = null;
    target.gridView = null;
    target.payWx = null;
    target.payZfb = null;
    target.payBank = null;
    target.tvPay = null;
    target.tvTips = null;
  }
}
