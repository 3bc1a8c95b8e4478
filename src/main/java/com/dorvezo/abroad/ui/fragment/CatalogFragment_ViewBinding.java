/*
 * Butter Knife view binding for CatalogFragment. The constructor takes the chapter list, the fast
 * scroller and the sticky header text from the root view and assigns them to the fragment, and it
 * fails if any id is missing or has another type. unbind nulls all three fields.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.abroad.R;

public class CatalogFragment_ViewBinding implements Unbinder {
  private CatalogFragment target;

  @UiThread
  public CatalogFragment_ViewBinding(CatalogFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastScroller, "field 'fastScroller'", FastScroller.class);
    target.tvHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_header_view, "field 'tvHeaderView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogFragment target = this.target;
    // unbind checks for a null target first, so it can complete only once, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fastScroller = null;
    target.tvHeaderView = null;
  }
}
