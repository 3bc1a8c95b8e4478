/*
 * Binds SettingActivity's views with ButterKnife. The constructor looks up each id in the given
 * root view and stores the view in the matching package-private field, and unbind clears those
 * fields again. The one-argument constructor uses the window's decor view as root, so the layout
 * must already be set by then. An id that is missing, or a view of the wrong type, makes
 * findRequiredViewAsType throw with the field name in its message.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;
    target.pushSb = Utils.findRequiredViewAsType(source, R.id.push_sb, "field 'pushSb'", SwitchButton.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.clearCacheRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_rl, "field 'clearCacheRl'", RelativeLayout.class);
    target.lastVersionTv = Utils.findRequiredViewAsType(source, R.id.last_version_tv, "field 'lastVersionTv'", TextView.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
    target.updateVersionRl = Utils.findRequiredViewAsType(source, R.id.update_version_rl, "field 'updateVersionRl'", RelativeLayout.class);
    target.oldVersionTv = Utils.findRequiredViewAsType(source, R.id.old_version_tv, "field 'oldVersionTv'", TextView.class);
    target.updateVersionLl = Utils.findRequiredViewAsType(source, R.id.update_version_ll, "field 'updateVersionLl'", LinearLayout.class);
    target.cancelMonthlyRl = Utils.findRequiredViewAsType(source, R.id.cancel_monthly_rl, "field 'cancelMonthlyRl'", RelativeLayout.class);
    target.giveGoodAdiceRl = Utils.findRequiredViewAsType(source, R.id.give_good_advice, "field 'giveGoodAdiceRl'", RelativeLayout.class);
    target.agreeRl = Utils.findRequiredViewAsType(source, R.id.agree_rl, "field 'agreeRl'", RelativeLayout.class);
    target.fontRl = Utils.findRequiredViewAsType(source, R.id.font_rl, "field 'fontRl'", RelativeLayout.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Once the fields are null, code such as the activity's handler can tell that the views are
    // gone.
    target.pushSb = null;
    target.cacheSizeTv = null;
    target.clearCacheRl = null;
    target.lastVersionTv = null;
    target.newVersionTv = null;
    target.updateVersionRl = null;
    target.oldVersionTv = null;
    target.updateVersionLl = null;
    target.cancelMonthlyRl = null;
    target.giveGoodAdiceRl = null;
    target.agreeRl = null;
    target.fontRl = null;
    target.typeName = null;
  }
}
