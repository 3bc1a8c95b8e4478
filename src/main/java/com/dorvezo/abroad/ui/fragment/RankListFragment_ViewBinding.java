/*
 * Connects RankListFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the fragment's fields, and sends clicks on the back, period-choice and search
 * views to the fragment's onClick. It keeps those three views so that unbind can detach their
 * listeners and null every bound field. Each instance binds once and can be unbound once.
 */
package com.dorvezo.abroad.ui.fragment;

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

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBtnBack;

  private View viewRankingChoiceIv;

  private View viewRankingListSearch;

  @UiThread
  public RankListFragment_ViewBinding(final RankListFragment target, View source) {
    this.target = target;

    View view;
    target.mRanklistTvRecycle = Utils.findRequiredViewAsType(source, R.id.ranklist_tv_recycle, "field 'mRanklistTvRecycle'", MyRecyclerView.class);
    target.mRanklistIvRecycle = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRanklistIvRecycle'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.btn_back, "field 'backIv'", ImageView.class);
    viewBtnBack = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnSwitch = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch'");
    target.btnSwitchMan = Utils.findRequiredViewAsType(source, R.id.btn_switch_man, "field 'btnSwitchMan'", TextView.class);
    target.btnSwitchWoman = Utils.findRequiredViewAsType(source, R.id.btn_switch_woman, "field 'btnSwitchWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ranking_choice_iv, "method 'onClick'");
    viewRankingChoiceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_list_search, "method 'onClick'");
    viewRankingListSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListFragment target = this.target;
    // Clearing target first makes a second unbind fail with an exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRanklistTvRecycle = null;
    target.mRanklistIvRecycle = null;
    target.mSwipeToLoadLayout = null;
    target.mStatusBar = null;
    target.backIv = null;
    target.btnSwitch = null;
    target.btnSwitchMan = null;
    target.btnSwitchWoman = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRankingChoiceIv.setOnClickListener(null);
    viewRankingChoiceIv = null;
    viewRankingListSearch.setOnClickListener(null);
    viewRankingListSearch = null;
  }
}
