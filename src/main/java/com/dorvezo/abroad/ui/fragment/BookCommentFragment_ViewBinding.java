/*
 * Butter Knife view binding for BookCommentFragment. The constructor finds the empty-state text,
 * the swipe-to-load container and the list inside the given root view and writes them into the
 * fragment's fields. Butter Knife fails with an error naming the field if an id is missing or has
 * a different view type. unbind nulls the same three fields again.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class BookCommentFragment_ViewBinding implements Unbinder {
  private BookCommentFragment target;

  @UiThread
  public BookCommentFragment_ViewBinding(BookCommentFragment target, View source) {
    this.target = target;

    target.tvCommentEmpty = Utils.findRequiredViewAsType(source, R.id.tvCommentEmpty, "field 'tvCommentEmpty'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentFragment target = this.target;
    // Clearing target first means a second unbind always throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentEmpty = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
