/*
 * Connects SelectSearchActivity's view fields and click handling to its layout. The constructor
 * looks up each required view under a root view, stores it on the activity, and attaches listeners
 * to five views that all forward to the activity's single onClick. Those five views are also kept
 * here so unbind can detach their listeners. Construction needs the activity's content to be in
 * place already, and unbind may run only once; after it, the activity's bound fields are null.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.LabelLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class SelectSearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SelectSearchActivity target;

  /**
   * Clickable views are held only so unbind can clear their listeners; select_search_delete is
   * held too, although the activity has no field for it.
   */
  private View viewSelectBookTv;

  private View viewSelectSearchTv;

  private View viewSelectSearchDelete;

  private View viewSelectBookClose;

  private View viewTvJudgeView;

  @UiThread
  public SelectSearchActivity_ViewBinding(SelectSearchActivity target) {
    // Searches from the window's decor view, so every id below must be somewhere in the activity's
    // inflated hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSearchActivity_ViewBinding(final SelectSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in its message, when the id is
    // missing or the view has another type, so the layout and the field types must stay in step.
    target.mLabellayout = Utils.findRequiredViewAsType(source, R.id.labellayout, "field 'mLabellayout'", LabelLayout.class);
    target.mLabellayout2 = Utils.findRequiredViewAsType(source, R.id.labellayout2, "field 'mLabellayout2'", LabelLayout.class);
    target.mRcAllsee = Utils.findRequiredViewAsType(source, R.id.rc_allsee, "field 'mRcAllsee'", RecyclerView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.select_book_tv, "field 'mSelectBookTv' and method 'onClick'");
    target.mSelectBookTv = Utils.castView(view, R.id.select_book_tv, "field 'mSelectBookTv'", ImageView.class);
    viewSelectBookTv = view;
    // The debouncing listener drops rapid repeated taps; every handler here passes the tapped view
    // on, so the activity's onClick must tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_search_tv, "field 'mSelectSearchTv' and method 'onClick'");
    target.mSelectSearchTv = Utils.castView(view, R.id.select_search_tv, "field 'mSelectSearchTv'", TextView.class);
    viewSelectSearchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleTextCenter = Utils.findRequiredViewAsType(source, R.id.title_text_center, "field 'mTitleTextCenter'", EditText.class);
    target.mSelectLl1 = Utils.findRequiredViewAsType(source, R.id.select_ll1, "field 'mSelectLl1'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mSelectLl2 = Utils.findRequiredViewAsType(source, R.id.select_ll2, "field 'mSelectLl2'", LinearLayout.class);
    target.mChoiceZbljRl = Utils.findRequiredViewAsType(source, R.id.choice_zblj_rl, "field 'mChoiceZbljRl'", RelativeLayout.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    // This view has a handler but no field, so it is only found, kept for unbind and wired.
    view = Utils.findRequiredView(source, R.id.select_search_delete, "method 'onClick'");
    viewSelectSearchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mIvSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'mIvSuccess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_book_close_iv, "field 'mSelectBookClose' and method 'onClick'");
    target.mSelectBookClose = Utils.castView(view, R.id.select_book_close_iv, "field 'mSelectBookClose'", ImageView.class);
    viewSelectBookClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'mTvLoadMore'", TextView.class);
    target.mRlNodataView = Utils.findRequiredViewAsType(source, R.id.empty_view3, "field 'mRlNodataView'", LinearLayout.class);
    target.mRLSelectSearch = Utils.findRequiredViewAsType(source, R.id.select_search_ll, "field 'mRLSelectSearch'", LinearLayout.class);
    target.mRlNonetView = Utils.findRequiredViewAsType(source, R.id.nonet_view, "field 'mRlNonetView'", LinearLayout.class);
    target.mSelectsearchLl = Utils.findRequiredViewAsType(source, R.id.selectsearch_ll, "field 'mSelectsearchLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvJudgeView, "field 'mTvJudgeView' and method 'onClick'");
    target.mTvJudgeView = Utils.castView(view, R.id.tvJudgeView, "field 'mTvJudgeView'", TextView.class);
    viewTvJudgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectSearchHistory = Utils.findRequiredViewAsType(source, R.id.selectsearch_history_rl, "field 'mSelectSearchHistory'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with the select_lishi id satisfies it.
    target.mJudgeView = Utils.findRequiredView(source, R.id.select_lishi, "field 'mJudgeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSearchActivity target = this.target;
    // A repeat call throws instead of silently passing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabellayout = null;
    target.mLabellayout2 = null;
    target.mRcAllsee = null;
    target.mSelectBookTv = null;
    target.mSelectSearchTv = null;
    target.mTitleTextCenter = null;
    target.mSelectLl1 = null;
    target.mSwipeToLoadLayout = null;
    target.mSelectLl2 = null;
    target.mChoiceZbljRl = null;
    target.mSwipeTarget = null;
    target.mProgressbar = null;
    target.mIvSuccess = null;
    target.mSelectBookClose = null;
    target.mTvLoadMore = null;
    target.mRlNodataView = null;
    target.mRLSelectSearch = null;
    target.mRlNonetView = null;
    target.mSelectsearchLl = null;
    target.mTvJudgeView = null;
    target.mSelectSearchHistory = null;
    target.mJudgeView = null;

    // Removing the listeners drops the anonymous handlers, each of which captures the activity,
    // from these views.
    viewSelectBookTv.setOnClickListener(null);
    viewSelectBookTv = null;
    viewSelectSearchTv.setOnClickListener(null);
    viewSelectSearchTv = null;
    viewSelectSearchDelete.setOnClickListener(null);
    viewSelectSearchDelete = null;
    viewSelectBookClose.setOnClickListener(null);
    viewSelectBookClose = null;
    viewTvJudgeView.setOnClickListener(null);
    viewTvJudgeView = null;
  }
}
