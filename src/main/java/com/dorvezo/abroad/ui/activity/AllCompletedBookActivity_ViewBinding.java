/*
 * Connects AllCompletedBookActivity's eight view fields to views found by id under a root view,
 * and nulls them all on unbind. Plain View fields use findRequiredView. Typed fields use
 * findRequiredViewAsType, which also checks the class. Both throw if the id is absent, and a
 * second unbind throws IllegalStateException.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;

public class AllCompletedBookActivity_ViewBinding implements Unbinder {
  private AllCompletedBookActivity target;

  @UiThread
  public AllCompletedBookActivity_ViewBinding(AllCompletedBookActivity target) {
    // With no root given, the decor view is searched, so any id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCompletedBookActivity_ViewBinding(AllCompletedBookActivity target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The scroll view is registered under the swipe_target id, the id used for the scrollable
    // child inside SwipeToLoadLayout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'scrollView'", ScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCompletedBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above instead of
    // clearing again.
    this.target = null;

    target.swipeToLoadLayout = null;
    target.scrollView = null;
    target.toolBarLl = null;
    target.listLayout = null;
    target.topLine = null;
    target.btnSearch = null;
    target.ivBack = null;
    target.errorView = null;
  }
}
