/*
 * Binds SetLikeActivity's seven view fields to their layout ids and clears them again on unbind.
 * It attaches no listeners, because the activity wires its own clicks. unbind can run only once.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class SetLikeActivity_ViewBinding implements Unbinder {
  private SetLikeActivity target;

  @UiThread
  public SetLikeActivity_ViewBinding(SetLikeActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLikeActivity_ViewBinding(SetLikeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    target.rlFemaleRelative = Utils.findRequiredViewAsType(source, R.id.femaleRelative, "field 'rlFemaleRelative'", RelativeLayout.class);
    target.rlMaleRelative = Utils.findRequiredViewAsType(source, R.id.maleRelative, "field 'rlMaleRelative'", RelativeLayout.class);
    target.ivFemaleSel = Utils.findRequiredViewAsType(source, R.id.female_sel, "field 'ivFemaleSel'", ImageView.class);
    target.ivMaleSel = Utils.findRequiredViewAsType(source, R.id.male_sel, "field 'ivMaleSel'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLikeActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so its click handlers must not touch them
    // later.
    target.ivBack = null;
    target.rlFemaleRelative = null;
    target.rlMaleRelative = null;
    target.ivFemaleSel = null;
    target.ivMaleSel = null;
    target.tvOk = null;
    target.tvNo = null;
  }
}
