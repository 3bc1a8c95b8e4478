/*
 * Butter Knife view binding for BookMarkFragment. The constructor looks up the swipe-menu list,
 * the header text and the empty-state layout by id in the root view and assigns them to the
 * fragment. A missing id or a wrong view type fails at bind time. unbind resets all three fields
 * to null.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.abroad.R;

public class BookMarkFragment_ViewBinding implements Unbinder {
  private BookMarkFragment target;

  @UiThread
  public BookMarkFragment_ViewBinding(BookMarkFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tvHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_header_view, "field 'tvHeaderView'", TextView.class);
    target.bookmarkEmptyView = Utils.findRequiredViewAsType(source, R.id.bookmark_empty_view, "field 'bookmarkEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarkFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHeaderView = null;
    target.bookmarkEmptyView = null;
  }
}
