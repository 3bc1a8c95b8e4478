/*
 * Fills BookLabelListActivity's title, swipe layout and list fields by required lookups under a
 * root view, which defaults to the window's decor view, and nulls them again in unbind. A missing
 * id or a wrong view type makes the lookup throw, naming the field. The target is dropped before
 * the fields are cleared, so a second unbind throws.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class BookLabelListActivity_ViewBinding implements Unbinder {
  private BookLabelListActivity target;

  @UiThread
  public BookLabelListActivity_ViewBinding(BookLabelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookLabelListActivity_ViewBinding(BookLabelListActivity target, View source) {
    this.target = target;

    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.searchTitle, "field 'searchTitle'", TextView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    // The list must carry the swipe_target id, since SwipeToLoadLayout finds its scrolling child
    // by that id.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookLabelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
