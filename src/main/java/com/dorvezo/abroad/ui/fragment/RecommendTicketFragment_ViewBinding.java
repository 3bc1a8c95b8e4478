/*
 * Attaches RecommendTicketFragment's annotated view fields to views found by id under the given
 * root, and clears them again in unbind. Each lookup is required, so a layout missing any of these
 * ids makes the constructor throw.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class RecommendTicketFragment_ViewBinding implements Unbinder {
  private RecommendTicketFragment target;

  @UiThread
  public RecommendTicketFragment_ViewBinding(RecommendTicketFragment target, View source) {
    this.target = target;

    // The typed lookups also check that the view is a TextView; the item layouts accept any View.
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
    RecommendTicketFragment target = this.target;
    // unbind can run only once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tvTicket = null;
    target.btnTicket = null;
    target.tvHelp = null;
    target.itemLayout1 = null;
    target.itemLayout2 = null;
    target.itemLayout3 = null;
    target.itemLayout4 = null;
  }
}
