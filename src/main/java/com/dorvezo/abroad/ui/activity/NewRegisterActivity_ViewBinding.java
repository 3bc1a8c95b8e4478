/*
 * Binds the back icon of a NewRegisterActivity into its backIv field and nulls it on unbind. The
 * window's decor view is searched unless another source view is given. A second unbind throws.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class NewRegisterActivity_ViewBinding implements Unbinder {
  private NewRegisterActivity target;

  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target, View source) {
    this.target = target;

    // The layout must hold back_iv as an ImageView, or construction throws.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
  }
}
