/*
 * Binds the two views of a MoreOptionActivity, the swipe-menu list and the header text, into the
 * activity's fields and clears them on unbind. The one-argument constructor searches the window's
 * decor view. unbind clears its target before the fields, so a second call fails at the null
 * check.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.abroad.R;

public class MoreOptionActivity_ViewBinding implements Unbinder {
  private MoreOptionActivity target;

  @UiThread
  public MoreOptionActivity_ViewBinding(MoreOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreOptionActivity_ViewBinding(MoreOptionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout without
    // either view fails here at construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tvHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_header_view, "field 'tvHeaderView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHeaderView = null;
  }
}
