/*
 * Connects PersonCenterFragment to its inflated layout. The constructor finds the view for each
 * @BindView id in the source view and assigns it to the matching fragment field, and unbind sets
 * those same fields back to null. The findRequired helpers fail when an id is missing or its view
 * is of the wrong type, and they put the field description string into the error. unbind may run
 * only once per binding.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a null value means this binding has already been cleared.
   */
  private PersonCenterFragment target;

  @UiThread
  public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view, so a layout element whose type does not
    // match the field fails here rather than later.
    target.personCenterSv = Utils.findRequiredViewAsType(source, R.id.person_center_sv, "field 'personCenterSv'", ScrollView.class);
    // statusBar is declared as a plain View, so it is looked up without a type cast.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.coinBalanceTv = Utils.findRequiredViewAsType(source, R.id.caomei_coin_balance_tv, "field 'coinBalanceTv'", TextView.class);
    target.cashBalanceTv = Utils.findRequiredViewAsType(source, R.id.caomei_cash_balance_tv, "field 'cashBalanceTv'", TextView.class);
    target.coinTodayTv = Utils.findRequiredViewAsType(source, R.id.caomei_coin_today_tv, "field 'coinTodayTv'", TextView.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btnToVip, "field 'btnVip'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.setRl = Utils.findRequiredViewAsType(source, R.id.set_rl, "field 'setRl'", RelativeLayout.class);
    target.feedBackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedBackRl'", RelativeLayout.class);
    target.helpCenterRl = Utils.findRequiredViewAsType(source, R.id.help_center_rl, "field 'helpCenterRl'", RelativeLayout.class);
    target.vipImage = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'vipImage'", ImageView.class);
    target.rlReadSetting = Utils.findRequiredViewAsType(source, R.id.account_read_setting, "field 'rlReadSetting'", RelativeLayout.class);
    target.tvReadSetting = Utils.findRequiredViewAsType(source, R.id.tv_read_setting, "field 'tvReadSetting'", TextView.class);
    target.vipDateTv = Utils.findRequiredViewAsType(source, R.id.vip_date_tv, "field 'vipDateTv'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btnWithdraw, "field 'btnWithdraw'", TextView.class);
    target.accountMoneyRl = Utils.findRequiredViewAsType(source, R.id.account_money_rl, "field 'accountMoneyRl'", RelativeLayout.class);
    target.dzpBtn = Utils.findRequiredViewAsType(source, R.id.persion_activity_zdp, "field 'dzpBtn'", RelativeLayout.class);
    target.flzxBtn = Utils.findRequiredViewAsType(source, R.id.persion_activity_flzx, "field 'flzxBtn'", RelativeLayout.class);
    target.dkfxBtn = Utils.findRequiredViewAsType(source, R.id.persion_activity_dkfx, "field 'dkfxBtn'", RelativeLayout.class);
    target.vipRl = Utils.findRequiredViewAsType(source, R.id.vip_rl, "field 'vipRl'", RelativeLayout.class);
    target.myWallet = Utils.findRequiredViewAsType(source, R.id.person_center_amount_layout, "field 'myWallet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    // A second call to unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding stops referring to the fragment from
    // here on.
    this.target = null;

    // Nulling each field keeps the fragment from holding on to views from a destroyed layout;
    // after this, any use of these fields before the next binding throws.
    target.personCenterSv = null;
    target.statusBar = null;
    target.toolBarLl = null;
    target.avatarIv = null;
    target.coinBalanceTv = null;
    target.cashBalanceTv = null;
    target.coinTodayTv = null;
    target.btnVip = null;
    target.userNameTv = null;
    target.setRl = null;
    target.feedBackRl = null;
    target.helpCenterRl = null;
    target.vipImage = null;
    target.rlReadSetting = null;
    target.tvReadSetting = null;
    target.vipDateTv = null;
    target.btnWithdraw = null;
    target.accountMoneyRl = null;
    target.dzpBtn = null;
    target.flzxBtn = null;
    target.dkfxBtn = null;
    target.vipRl = null;
    target.myWallet = null;
  }
}
