/*
 * Binds the back button, the two login actions and the avatar image of the channel login layout
 * into ChannelLoginActivity fields, and clears them in unbind. Each lookup throws when its id is
 * absent or the view has the wrong class, so the layout must contain all four views. A second
 * unbind throws, because the first one nulls target.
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

public class ChannelLoginActivity_ViewBinding implements Unbinder {
  private ChannelLoginActivity target;

  @UiThread
  public ChannelLoginActivity_ViewBinding(ChannelLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelLoginActivity_ViewBinding(ChannelLoginActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.wxLoginTv = Utils.findRequiredViewAsType(source, R.id.wx_login_tv, "field 'wxLoginTv'", TextView.class);
    target.accountLoginTv = Utils.findRequiredViewAsType(source, R.id.account_login_tv, "field 'accountLoginTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.wxLoginTv = null;
    target.accountLoginTv = null;
    target.avatarIv = null;
  }
}
