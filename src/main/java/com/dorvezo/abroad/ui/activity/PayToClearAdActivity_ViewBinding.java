/*
 * Finds the ad-removal screen's list, the two payment-method rows with their icons, the total text
 * and the pay button in a view tree, and assigns them to the activity's fields. unbind nulls the
 * fields again. Views are bound here, but no click listeners are attached; the activity sets those
 * itself in bindEvent.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class PayToClearAdActivity_ViewBinding implements Unbinder {
  private PayToClearAdActivity target;

  @UiThread
  public PayToClearAdActivity_ViewBinding(PayToClearAdActivity target) {
    // Searches the decor view, so the activity must already have called setContentView.
    this(target, target
      .getWindow()
      .getDecorView());
  }

  @UiThread
  public PayToClearAdActivity_ViewBinding(PayToClearAdActivity target, View source) {
    this.target = target;

    // Any missing id or wrong view class throws immediately with the quoted field name in the
    // message.
    target.mPayRv = Utils.findRequiredViewAsType(source, R.id.clear_ad_rv, "field 'mPayRv'", RecyclerView.class);
    target.wxPayLl = Utils.findRequiredViewAsType(source, R.id.activity_payment_weixin_pay, "field 'wxPayLl'", LinearLayout.class);
    target.aliPayLl = Utils.findRequiredViewAsType(source, R.id.activity_payment_alipay_pay, "field 'aliPayLl'", LinearLayout.class);
    target.payInfo = Utils.findRequiredViewAsType(source, R.id.activity_payment_pay_info, "field 'payInfo'", TextView.class);
    target.payText = Utils.findRequiredViewAsType(source, R.id.activity_payment_pay_btn, "field 'payText'", TextView.class);
    target.wxIcon = Utils.findRequiredViewAsType(source, R.id.activity_payment_weixin_pay_icon, "field 'wxIcon'", ImageView.class);
    target.aliIcon = Utils.findRequiredViewAsType(source, R.id.activity_payment_alipay_pay_icon, "field 'aliIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayToClearAdActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind throws
    // instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayRv = null;
    target.wxPayLl = null;
    target.aliPayLl = null;
    target.payInfo = null;
    target.payText = null;
    target.wxIcon = null;
    target.aliIcon = null;
  }
}
