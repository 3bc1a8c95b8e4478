/*
 * Binds thirteen views of the classify list layout into ClassifyListActivity fields and nulls all
 * of them in unbind: sort and filter controls, a refreshable list, empty and error placeholders,
 * and a filter panel. The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root view. After unbind has run, this object holds no activity
 * reference, and a repeated unbind throws IllegalStateException.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class ClassifyListActivity_ViewBinding implements Unbinder {
  private ClassifyListActivity target;

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
    this.target = target;

    // Every typed lookup checks the view's class as well as its id, so a layout change that swaps
    // a widget type fails here instead of at first use.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.lastUpdateTv = Utils.findRequiredViewAsType(source, R.id.last_update_tv, "field 'lastUpdateTv'", TextView.class);
    target.peopleSortTv = Utils.findRequiredViewAsType(source, R.id.people_sort_tv, "field 'peopleSortTv'", TextView.class);
    target.peopleSortIv = Utils.findRequiredViewAsType(source, R.id.people_sort_iv, "field 'peopleSortIv'", ImageView.class);
    target.peopleSortLl = Utils.findRequiredViewAsType(source, R.id.people_sort_ll, "field 'peopleSortLl'", LinearLayout.class);
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filterTv'", TextView.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
    // The typed lookup checks swipe_target against MyRecyclerView and throws if the layout
    // declares another class under that id.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // emptyView and errorView use the untyped lookup, so any View class is accepted and only the
    // presence of the id is required.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated call fails at the check above instead of
    // clearing fields twice.
    this.target = null;

    target.titleLayout = null;
    target.lastUpdateTv = null;
    target.peopleSortTv = null;
    target.peopleSortIv = null;
    target.peopleSortLl = null;
    target.filterTv = null;
    target.filterIv = null;
    target.filterLl = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.errorView = null;
    target.filterLayout = null;
  }
}
