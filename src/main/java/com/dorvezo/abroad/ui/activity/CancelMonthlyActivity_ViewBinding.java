/*
 * Fills CancelMonthlyActivity's two cancel rows by required lookups under a root view, which
 * defaults to the decor view, and nulls them in unbind. A missing id or a non-RelativeLayout view
 * makes construction throw. A second unbind throws, because the target is cleared first.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class CancelMonthlyActivity_ViewBinding implements Unbinder {
  private CancelMonthlyActivity target;

  @UiThread
  public CancelMonthlyActivity_ViewBinding(CancelMonthlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelMonthlyActivity_ViewBinding(CancelMonthlyActivity target, View source) {
    this.target = target;

    target.cancelWechatRl = Utils.findRequiredViewAsType(source, R.id.cancel_wechat_rl, "field 'cancelWechatRl'", RelativeLayout.class);
    // Both ids must exist in the layout even if a row is hidden, since the lookup is required.
    target.cancelAlipayRl = Utils.findRequiredViewAsType(source, R.id.cancel_alipay_rl, "field 'cancelAlipayRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelMonthlyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelWechatRl = null;
    target.cancelAlipayRl = null;
  }
}
