/*
 * Binds the views of a ranking-list screen from a root view into fields of the given activity, and
 * sends clicks on the search icon, the choice icon and the back button to the activity's one
 * onClick method. The constructor looks up each view by resource id and keeps the three clickable
 * views so that unbind can later detach their listeners. unbind may run only once: it clears the
 * activity's fields and the stored listeners, and a second call throws.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class RankListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private RankListActivity target;

  /**
   * The clickable views are kept here as well as in activity fields because the back button has no
   * activity field, and unbind still has to reach it.
   */
  private View rankingListSearchView;

  private View rankingChoiceIvView;

  private View btnBackView;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    this.target = target;

    // If the id is missing or the view is not a MyRecyclerView, this throws, and the quoted field
    // name is used in the error message.
    target.mRanklistTvRecycle = Utils.findRequiredViewAsType(source, R.id.ranklist_tv_recycle, "field 'mRanklistTvRecycle'", MyRecyclerView.class);
    target.mRanklistIvRecycle = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRanklistIvRecycle'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.ranking_list_search, "field 'mRankingListSearch' and method 'onClick'");
    target.mRankingListSearch = Utils.castView(view, R.id.ranking_list_search, "field 'mRankingListSearch'", ImageView.class);
    rankingListSearchView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so onClick runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_choice_iv, "field 'mRankingChoiceIv' and method 'onClick'");
    target.mRankingChoiceIv = Utils.castView(view, R.id.ranking_choice_iv, "field 'mRankingChoiceIv'", ImageView.class);
    rankingChoiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View with no cast, unlike the two TextView switches that follow.
    target.btnSwitch = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch'");
    target.btnSwitchMan = Utils.findRequiredViewAsType(source, R.id.btn_switch_man, "field 'btnSwitchMan'", TextView.class);
    target.btnSwitchWoman = Utils.findRequiredViewAsType(source, R.id.btn_switch_woman, "field 'btnSwitchWoman'", TextView.class);
    // Bound only for its click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    // A second call finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRanklistTvRecycle = null;
    target.mRanklistIvRecycle = null;
    target.mSwipeToLoadLayout = null;
    target.mStatusBar = null;
    target.mRankingListSearch = null;
    target.mRankingChoiceIv = null;
    target.btnSwitch = null;
    target.btnSwitchMan = null;
    target.btnSwitchWoman = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    rankingListSearchView.setOnClickListener(null);
    rankingListSearchView = null;
    rankingChoiceIvView.setOnClickListener(null);
    rankingChoiceIvView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
