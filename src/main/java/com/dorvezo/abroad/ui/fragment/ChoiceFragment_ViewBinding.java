/*
 * Wires ChoiceFragment's view fields from its inflated layout. The constructor looks up each view
 * id in source and assigns it to the matching field, with a cast where needed; unbind clears them
 * all.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.TranslucentScrollView;
import com.dorvezo.abroad.view.imagecycle.ImageCycleView;

public class ChoiceFragment_ViewBinding implements Unbinder {
  private ChoiceFragment target;

  @UiThread
  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.bookDetailScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookDetailScroll'", TranslucentScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.categoryLayout = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.mChoiceListLayout = Utils.findRequiredViewAsType(source, R.id.choice_list_layout, "field 'mChoiceListLayout'", LinearLayout.class);
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'mImageCycleView'", ImageCycleView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be collected, but the fragment must not touch
    // them after unbinding.
    target.swipeToLoadLayout = null;
    target.bookDetailScroll = null;
    target.toolBarLl = null;
    target.topLine = null;
    target.categoryLayout = null;
    target.btnSearch = null;
    target.mChoiceListLayout = null;
    target.mImageCycleView = null;
    target.errorView = null;
  }
}
