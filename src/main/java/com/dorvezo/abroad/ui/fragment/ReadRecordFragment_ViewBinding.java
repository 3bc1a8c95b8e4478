/*
 * Connects ReadRecordFragment's swipe layout, list and empty-view stub fields to the views with
 * matching ids in the given view tree, and fails when any of them is missing or of another type.
 * unbind sets those fields back to null.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;

public class ReadRecordFragment_ViewBinding implements Unbinder {
  private ReadRecordFragment target;

  @UiThread
  public ReadRecordFragment_ViewBinding(ReadRecordFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookShelfCoverRv'", RecyclerView.class);
    target.emptyViewSub = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewSub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadRecordFragment target = this.target;
    // unbind works only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.bookShelfCoverRv = null;
    target.emptyViewSub = null;
  }
}
