/*
 * Connects the six view fields of PaymentYearActivity to views found by id, and clears them again
 * in unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. Each lookup fails when the id is missing or the
 * view has a different type, and the field name is included in the error message.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class PaymentYearActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks that the bindings have already been
   * cleared.
   */
  private PaymentYearActivity target;

  @UiThread
  public PaymentYearActivity_ViewBinding(PaymentYearActivity target) {
    // Delegates to the two-argument form, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentYearActivity_ViewBinding(PaymentYearActivity target, View source) {
    this.target = target;

    // Each declared class must match the view in the layout, otherwise the lookup fails instead of
    // returning a view of the wrong type.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imageBg'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img1, "field 'imageView'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_title, "field 'tipTitle'", TextView.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_text, "field 'tipTextView'", TextView.class);
    target.payAmountView = Utils.findRequiredViewAsType(source, R.id.activity_payment_amount_gridView, "field 'payAmountView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentYearActivity target = this.target;
    // unbind works only once; a second call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from the old layout.
    target.imageBg = null;
    target.imageView = null;
    target.viewPager = null;
    target.tipTitle = null;
    target.tipTextView = null;
    target.payAmountView = null;
  }
}
