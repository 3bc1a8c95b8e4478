/*
 * Looks up the back icon and title text of a NewNormalLoginActivity and stores them in its fields,
 * then nulls them on unbind. Without an explicit source view, the window's decor view is searched.
 * A second unbind throws because the target is already cleared.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class NewNormalLoginActivity_ViewBinding implements Unbinder {
  private NewNormalLoginActivity target;

  @UiThread
  public NewNormalLoginActivity_ViewBinding(NewNormalLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewNormalLoginActivity_ViewBinding(NewNormalLoginActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and cleared before the fields are nulled, so a repeated unbind fails
    // fast at the null check.
    NewNormalLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
  }
}
