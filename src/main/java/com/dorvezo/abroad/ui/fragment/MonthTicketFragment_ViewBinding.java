/*
 * Connects a MonthTicketFragment's view fields to views in an inflated layout and later
 * disconnects them. The constructor looks up each id in the source view, casting the three text
 * views to TextView and keeping the four item layouts as plain View. A missing id stops
 * construction with an exception. unbind nulls the same seven fields.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class MonthTicketFragment_ViewBinding implements Unbinder {
  private MonthTicketFragment target;

  @UiThread
  public MonthTicketFragment_ViewBinding(MonthTicketFragment target, View source) {
    this.target = target;

    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
    target.btnTicket = Utils.findRequiredViewAsType(source, R.id.btnTicket, "field 'btnTicket'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.itemLayout1 = Utils.findRequiredView(source, R.id.itemLayout1, "field 'itemLayout1'");
    target.itemLayout2 = Utils.findRequiredView(source, R.id.itemLayout2, "field 'itemLayout2'");
    target.itemLayout3 = Utils.findRequiredView(source, R.id.itemLayout3, "field 'itemLayout3'");
    target.itemLayout4 = Utils.findRequiredView(source, R.id.itemLayout4, "field 'itemLayout4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthTicketFragment target = this.target;
    // A second unbind call fails here because the first one already set this.target to null before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicket = null;
    target.btnTicket = null;
    target.tvHelp = null;
    target.itemLayout1 = null;
    target.itemLayout2 = null;
    target.itemLayout3 = null;
    target.itemLayout4 = null;
  }
}
