/*
 * Binds VipExpireDialogFragment's three view fields from the inflated layout and releases them
 * again. Each lookup is required and type-checked, and fails with the quoted field name. unbind
 * clears target before nulling the fields, so a second call throws.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class VipExpireDialogFragment_ViewBinding implements Unbinder {
  private VipExpireDialogFragment target;

  @UiThread
  public VipExpireDialogFragment_ViewBinding(VipExpireDialogFragment target, View source) {
    this.target = target;

    // All three views must exist in the layout with the expected types, or construction fails.
    target.expireDate = Utils.findRequiredViewAsType(source, R.id.expireDate, "field 'expireDate'", TextView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
    target.openVip = Utils.findRequiredViewAsType(source, R.id.openVip, "field 'openVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipExpireDialogFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expireDate = null;
    target.closeImage = null;
    target.openVip = null;
  }
}
