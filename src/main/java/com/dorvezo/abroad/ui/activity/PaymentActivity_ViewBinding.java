/*
 * Looks up the payment screen's title, tip texts, amount grid, payment icons and account texts,
 * and assigns them to the activity. It also attaches click listeners to both payment rows and the
 * pay button, each forwarding to onViewClicked. unbind nulls the fields and detaches those three
 * listeners, so it must be called at most once.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewActivityPaymentWeixinPay;

  private View viewActivityPaymentAlipayPay;

  private View viewActivityPaymentPayBtn;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Binds against the window's decor view, which only holds these views after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if its id is absent from the layout or the view is not of the
    // expected class.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_title, "field 'tipTitle'", TextView.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_text, "field 'tipTextView'", TextView.class);
    target.payAmountView = Utils.findRequiredViewAsType(source, R.id.activity_payment_amount_gridView, "field 'payAmountView'", GridView.class);
    target.weixinImg = Utils.findRequiredViewAsType(source, R.id.activity_payment_weixin_pay_icon, "field 'weixinImg'", ImageView.class);
    target.alipayImg = Utils.findRequiredViewAsType(source, R.id.activity_payment_alipay_pay_icon, "field 'alipayImg'", ImageView.class);
    target.coinText = Utils.findRequiredViewAsType(source, R.id.payment_activity_account_coin, "field 'coinText'", TextView.class);
    target.readText = Utils.findRequiredViewAsType(source, R.id.payment_activity_account_read, "field 'readText'", TextView.class);
    // The description string only appears in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.activity_payment_weixin_pay, "method 'onViewClicked'");
    viewActivityPaymentWeixinPay = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a row or the pay
    // button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same forwarding for the second payment row; onViewClicked tells the rows apart by view id.
    view = Utils.findRequiredView(source, R.id.activity_payment_alipay_pay, "method 'onViewClicked'");
    viewActivityPaymentAlipayPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay button shares the same handler and is told apart by its id.
    view = Utils.findRequiredView(source, R.id.activity_payment_pay_btn, "method 'onViewClicked'");
    viewActivityPaymentPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tipTitle = null;
    target.tipTextView = null;
    target.payAmountView = null;
    target.weixinImg = null;
    target.alipayImg = null;
    target.coinText = null;
    target.readText = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    viewActivityPaymentWeixinPay.setOnClickListener(null);
    viewActivityPaymentWeixinPay = null;
    viewActivityPaymentAlipayPay.setOnClickListener(null);
    viewActivityPaymentAlipayPay = null;
    viewActivityPaymentPayBtn.setOnClickListener(null);
    viewActivityPaymentPayBtn = null;
  }
}
