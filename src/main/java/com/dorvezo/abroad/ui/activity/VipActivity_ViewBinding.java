/*
 * Connects VipActivity's seven view fields to the views with matching ids in its layout, and
 * clears them again. Each lookup fails with an exception naming the field when the id is missing
 * or the view has another type. unbind sets the fields and its own target to null, so the binding
 * can be used only once.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.payText = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'payText'", TextView.class);
    target.vipRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_recycler, "field 'vipRecyclerView'", RecyclerView.class);
    target.priceRecyclerView = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecyclerView'", RecyclerView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoText'", TextView.class);
    target.vipPriceText = Utils.findRequiredViewAsType(source, R.id.vip_price_tv, "field 'vipPriceText'", TextView.class);
    target.moreInfoText = Utils.findRequiredViewAsType(source, R.id.info_tv1, "field 'moreInfoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.payText = null;
    target.vipRecyclerView = null;
    target.priceRecyclerView = null;
    target.infoText = null;
    target.vipPriceText = null;
    target.moreInfoText = null;
  }
}
