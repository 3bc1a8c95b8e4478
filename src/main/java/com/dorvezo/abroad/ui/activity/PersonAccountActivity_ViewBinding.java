/*
 * Connects the thirteen view fields of PersonAccountActivity to views found by id, and nulls them
 * all in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root view. Each lookup names its field in the error raised
 * when the id is missing or the view has the wrong type, and unbind may run only once.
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

public class PersonAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  private PersonAccountActivity target;

  @UiThread
  public PersonAccountActivity_ViewBinding(PersonAccountActivity target) {
    // Uses the decor view so that every id in the activity's content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAccountActivity_ViewBinding(PersonAccountActivity target, View source) {
    this.target = target;

    // The classes must match the layout: the record, auto-subscribe and pay rows are
    // RelativeLayout or TextView, but the subscription and ticket rows are LinearLayout, and a
    // mismatch fails the lookup.
    target.zaldaviaMoneyTv = Utils.findRequiredViewAsType(source, R.id.zaldavia_money_tv, "field 'zaldaviaMoneyTv'", TextView.class);
    target.readMoneyTv = Utils.findRequiredViewAsType(source, R.id.read_money_tv, "field 'readMoneyTv'", TextView.class);
    target.payRecordRl = Utils.findRequiredViewAsType(source, R.id.pay_record_rl, "field 'payRecordRl'", RelativeLayout.class);
    target.subRecordRl = Utils.findRequiredViewAsType(source, R.id.sub_record_rl, "field 'subRecordRl'", LinearLayout.class);
    target.autoSubRl = Utils.findRequiredViewAsType(source, R.id.auto_sub_rl, "field 'autoSubRl'", RelativeLayout.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    target.integralMoneyTv = Utils.findRequiredViewAsType(source, R.id.integral_money_tv, "field 'integralMoneyTv'", TextView.class);
    target.scoreTicketRl = Utils.findRequiredViewAsType(source, R.id.score_ticket_rl, "field 'scoreTicketRl'", LinearLayout.class);
    target.scoreTicketTv = Utils.findRequiredViewAsType(source, R.id.score_ticket_tv, "field 'scoreTicketTv'", TextView.class);
    target.monthTicketRl = Utils.findRequiredViewAsType(source, R.id.month_ticket_rl, "field 'monthTicketRl'", LinearLayout.class);
    target.monthTicketTv = Utils.findRequiredViewAsType(source, R.id.month_ticket_tv, "field 'monthTicketTv'", TextView.class);
    target.recommendTicketRl = Utils.findRequiredViewAsType(source, R.id.recommend_ticket_rl, "field 'recommendTicketRl'", LinearLayout.class);
    target.recommendTicketTv = Utils.findRequiredViewAsType(source, R.id.recommend_ticket_tv, "field 'recommendTicketTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAccountActivity target = this.target;
    // Reading the target into a local first allows this binding to drop it before the fields are
    // cleared; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all thirteen fields releases the views, so the activity must not touch them after
    // unbind.
    target.zaldaviaMoneyTv = null;
    target.readMoneyTv = null;
    target.payRecordRl = null;
    target.subRecordRl = null;
    target.autoSubRl = null;
    target.payTv = null;
    target.integralMoneyTv = null;
    target.scoreTicketRl = null;
    target.scoreTicketTv = null;
    target.monthTicketRl = null;
    target.monthTicketTv = null;
    target.recommendTicketRl = null;
    target.recommendTicketTv = null;
  }
}
