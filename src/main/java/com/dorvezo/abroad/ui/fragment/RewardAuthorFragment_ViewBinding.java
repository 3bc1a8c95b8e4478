/*
 * Links RewardAuthorFragment's annotated fields to views in its inflated layout and clears them
 * again on unbind. The constructor looks up each view by id once. unbind nulls the fields, so the
 * fragment holds no views after its layout is torn down.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class RewardAuthorFragment_ViewBinding implements Unbinder {
  private RewardAuthorFragment target;

  @UiThread
  public RewardAuthorFragment_ViewBinding(RewardAuthorFragment target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    // The button id btnRewardAuthor fills the field named tvRewardAuthor; a required lookup
    // throws, naming the field, when an id is missing.
    target.tvRewardAuthor = Utils.findRequiredViewAsType(source, R.id.btnRewardAuthor, "field 'tvRewardAuthor'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.propItemLayout1 = Utils.findRequiredView(source, R.id.propItemLayout1, "field 'propItemLayout1'");
    target.propItemLayout2 = Utils.findRequiredView(source, R.id.propItemLayout2, "field 'propItemLayout2'");
    target.propItemLayout3 = Utils.findRequiredView(source, R.id.propItemLayout3, "field 'propItemLayout3'");
    target.propItemLayout4 = Utils.findRequiredView(source, R.id.propItemLayout4, "field 'propItemLayout4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAuthorFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvRewardAuthor = null;
    target.tvHelp = null;
    target.propItemLayout1 = null;
    target.propItemLayout2 = null;
    target.propItemLayout3 = null;
    target.propItemLayout4 = null;
  }
}
