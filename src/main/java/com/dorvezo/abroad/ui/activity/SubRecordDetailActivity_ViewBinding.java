/*
 * Binds the five @BindView fields of SubRecordDetailActivity by looking up their view IDs under a
 * root view, and clears them again in unbind. The single-argument constructor uses the window's
 * decor view as that root. After unbind, a second call throws instead of clearing twice.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class SubRecordDetailActivity_ViewBinding implements Unbinder {
  private SubRecordDetailActivity target;

  @UiThread
  public SubRecordDetailActivity_ViewBinding(SubRecordDetailActivity target) {
    // The whole window is searched for the bound IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubRecordDetailActivity_ViewBinding(SubRecordDetailActivity target, View source) {
    this.target = target;

    // The required lookups fail with an exception naming the field when an ID is absent or has the
    // wrong type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubRecordDetailActivity target = this.target;
    // The cleared target marks an earlier unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
