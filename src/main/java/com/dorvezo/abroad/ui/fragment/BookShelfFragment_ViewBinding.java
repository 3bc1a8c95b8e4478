/*
 * Butter Knife view binding for BookShelfFragment. The constructor resolves five views from the
 * root view: the swipe-to-load container, the shelf cover list, a ViewStub for the empty state,
 * the video-ad row and the ad-removal text. unbind clears them after it checks that it has not
 * already run.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.book_case_rv, "field 'bookShelfCoverRv'", RecyclerView.class);
    // This is bound as a ViewStub, so the empty view stays uninflated until the fragment inflates
    // the stub; after inflation this reference no longer points into the layout.
    target.emptyViewSub = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewSub'", ViewStub.class);
    target.showVideoLl = Utils.findRequiredViewAsType(source, R.id.ll_show_video_ad, "field 'showVideoLl'", LinearLayout.class);
    target.delAdText = Utils.findRequiredViewAsType(source, R.id.tv_del_ad, "field 'delAdText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // Throws on a second call, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.bookShelfCoverRv = null;
    target.emptyViewSub = null;
    target.showVideoLl = null;
    target.delAdText = null;
  }
}
