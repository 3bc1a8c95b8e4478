/*
 * Fills CommentActivity's @BindView fields with views found by id under a source view, and nulls
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * source. Each lookup is required, so a missing id or a view of the wrong type fails while binding
 * rather than later.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.CommentEditView;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Searching the decor view reaches whatever setContentView inflated, so binding has to happen
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Each message names the field so a failed lookup reports which binding broke.
    target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.ivHeadView, "field 'ivHeadView'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.tvDigset = Utils.findRequiredViewAsType(source, R.id.tvDigset, "field 'tvDigset'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tvPlatform, "field 'tvPlatform'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.replayLayout = Utils.findRequiredViewAsType(source, R.id.replayLayout, "field 'replayLayout'", LinearLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The header and footer are bound as plain View with no type check; CommentActivity only sets
    // their backgrounds.
    target.refreshHeader = Utils.findRequiredView(source, R.id.refresh_header, "field 'refreshHeader'");
    target.loadMoreFooter = Utils.findRequiredView(source, R.id.load_more_footer, "field 'loadMoreFooter'");
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", MyRecyclerView.class);
    target.commentEditView = Utils.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", CommentEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Unbinding can happen once; target is nulled before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views after unbind.
    target.ivHeadView = null;
    target.tvNickName = null;
    target.tvFans = null;
    target.tvVip = null;
    target.tvDigset = null;
    target.tvTop = null;
    target.tvTime = null;
    target.tvPlatform = null;
    target.tvComment = null;
    target.replayLayout = null;
    target.swipeToLoadLayout = null;
    target.refreshHeader = null;
    target.loadMoreFooter = null;
    target.mRecyclerview = null;
    target.commentEditView = null;
  }
}
