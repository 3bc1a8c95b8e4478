/*
 * Connects NormalLoginFragment's ten view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Construction stores the target. unbind takes that target, nulls the
 * stored reference and then sets every bound field to null. Each EditText, TextView and
 * LinearLayout field is looked up with its matching type, and a missing id or a wrong view type
 * stops construction with an exception.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class NormalLoginFragment_ViewBinding implements Unbinder {
  private NormalLoginFragment target;

  @UiThread
  public NormalLoginFragment_ViewBinding(NormalLoginFragment target, View source) {
    this.target = target;

    target.verifyPhoneEt = Utils.findRequiredViewAsType(source, R.id.verify_phone_et, "field 'verifyPhoneEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.forgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.switchLoginTv = Utils.findRequiredViewAsType(source, R.id.switch_login_tv, "field 'switchLoginTv'", TextView.class);
    target.verifyLoginLl = Utils.findRequiredViewAsType(source, R.id.verify_login_ll, "field 'verifyLoginLl'", LinearLayout.class);
    target.passwordLoginLl = Utils.findRequiredViewAsType(source, R.id.password_login_ll, "field 'passwordLoginLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalLoginFragment target = this.target;
    // Calling unbind a second time is rejected here, since the first call already left this.target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyPhoneEt = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.forgetPasswordTv = null;
    target.loginTv = null;
    target.switchLoginTv = null;
    target.verifyLoginLl = null;
    target.passwordLoginLl = null;
  }
}
