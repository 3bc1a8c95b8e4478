/*
 * Binds six views of the change-password layout into the matching ChangePassWordActivity fields
 * and nulls them again in unbind. The target reference is held only from construction until the
 * first unbind call.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  private ChangePassWordActivity target;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found from it; if this ran before setContentView, the required lookups would throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target, View source) {
    this.target = target;

    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
    target.oldPasswordLl = Utils.findRequiredViewAsType(source, R.id.old_password_ll, "field 'oldPasswordLl'", LinearLayout.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.checkPasswordEt = Utils.findRequiredViewAsType(source, R.id.check_password_et, "field 'checkPasswordEt'", EditText.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.forgetOldPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_old_password_tv, "field 'forgetOldPasswordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind hits the null
    // check above and throws.
    this.target = null;

    target.oldPasswordEt = null;
    target.oldPasswordLl = null;
    target.newPasswordEt = null;
    target.checkPasswordEt = null;
    target.confirmTv = null;
    target.forgetOldPasswordTv = null;
  }
}
