/*
 * Connects LoginManagerFragment's five login views to their layout ids and clears them again. The
 * constructor looks up each view in the given root and assigns it to the matching fragment field.
 * unbind nulls those fields so the fragment no longer refers to the views, and it may run only
 * once.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class LoginManagerFragment_ViewBinding implements Unbinder {
  private LoginManagerFragment target;

  @UiThread
  public LoginManagerFragment_ViewBinding(LoginManagerFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing from source or the view is
    // not of the given class, naming the field in the message.
    target.PhoneLoginRl = Utils.findRequiredViewAsType(source, R.id.phone_login_rl, "field 'PhoneLoginRl'", RelativeLayout.class);
    target.accountLoginTv = Utils.findRequiredViewAsType(source, R.id.account_login_tv, "field 'accountLoginTv'", TextView.class);
    target.qqLoginRl = Utils.findRequiredViewAsType(source, R.id.qq_login_rl, "field 'qqLoginRl'", RelativeLayout.class);
    target.wxLoginRl = Utils.findRequiredViewAsType(source, R.id.wx_login_rl, "field 'wxLoginRl'", RelativeLayout.class);
    target.sinaLoginRl = Utils.findRequiredViewAsType(source, R.id.sina_login_rl, "field 'sinaLoginRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginManagerFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PhoneLoginRl = null;
    target.accountLoginTv = null;
    target.qqLoginRl = null;
    target.wxLoginRl = null;
    target.sinaLoginRl = null;
  }
}
