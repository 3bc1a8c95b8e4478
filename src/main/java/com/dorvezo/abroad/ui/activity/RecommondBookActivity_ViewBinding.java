/*
 * Connects RecommondBookActivity's annotated fields and click handlers to the views in its layout,
 * and unbind releases them. The back arrow calls onClick(View), and the search icon calls the
 * no-argument onClick.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class RecommondBookActivity_ViewBinding implements Unbinder {
  private RecommondBookActivity target;

  private View ivBackView;
  private View recommondIvView;

  @UiThread
  public RecommondBookActivity_ViewBinding(RecommondBookActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommondBookActivity_ViewBinding(final RecommondBookActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the layout lacks the id, instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The clicked view is passed on so onClick(View) can switch on its id. The debouncing listener
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRlNodataView = Utils.findRequiredViewAsType(source, R.id.empty_view3, "field 'mRlNodataView'", LinearLayout.class);
    target.mRlNonetView = Utils.findRequiredViewAsType(source, R.id.nonet_view, "field 'mRlNonetView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recommondbook_iv, "method 'onClick'");
    recommondIvView = view;
    // This icon has no field and is kept only so unbind can detach its listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommondBookActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTextView = null;
    target.mSwipeTarget = null;
    target.mSwipeToLoadLayout = null;
    target.mRlNodataView = null;
    target.mRlNonetView = null;

    // Listeners are detached and the view references dropped, so the bindings no longer refer to
    // the activity or its views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    recommondIvView.setOnClickListener(null);
    recommondIvView = null;
  }
}
