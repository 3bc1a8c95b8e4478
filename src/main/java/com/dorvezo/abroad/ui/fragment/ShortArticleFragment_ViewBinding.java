/*
 * Links ShortArticleFragment's swipe layout, list container and recommend frame to views in its
 * layout, and nulls them on unbind. Every lookup is required, so a missing id stops binding with
 * an exception that names the field.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;

public class ShortArticleFragment_ViewBinding implements Unbinder {
  private ShortArticleFragment target;

  @UiThread
  public ShortArticleFragment_ViewBinding(ShortArticleFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mChoiceListLayout = Utils.findRequiredViewAsType(source, R.id.choice_list_layout, "field 'mChoiceListLayout'", LinearLayout.class);
    // The recommend_frame_layout id fills mFrameLayout, the container that showWanBenData fills
    // with a child fragment.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.recommend_frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortArticleFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.mChoiceListLayout = null;
    target.mFrameLayout = null;
  }
}
