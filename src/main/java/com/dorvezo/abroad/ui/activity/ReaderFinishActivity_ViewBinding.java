/*
 * Binds the views of ReaderFinishActivity's layout to that activity's fields and later releases
 * them. The constructor looks up twenty-three views by resource id inside a source view and
 * assigns each to the matching field of the activity. unbind sets each of those same fields back
 * to null. A binding can be unbound once: unbind clears target first, so a second call throws.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class ReaderFinishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind tests it for null to detect a
   * repeated call.
   */
  private ReaderFinishActivity target;

  @UiThread
  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target) {
    // With only the activity given, the lookups search its whole window through the decor view, so
    // the activity's content view must already hold these ids or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target, View source) {
    this.target = target;

    // Each lookup must find a view with this id that is an instance of the given class; otherwise
    // findRequiredViewAsType throws, and the quoted field name identifies the failing binding in
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.tvBookState = Utils.findRequiredViewAsType(source, R.id.tvBookState, "field 'tvBookState'", TextView.class);
    target.tvBookStateInfo = Utils.findRequiredViewAsType(source, R.id.tvBookStateInfo, "field 'tvBookStateInfo'", TextView.class);
    target.tvBookComment = Utils.findRequiredViewAsType(source, R.id.tvBookComment, "field 'tvBookComment'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    target.tvRewardCount = Utils.findRequiredViewAsType(source, R.id.tvRewardCount, "field 'tvRewardCount'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tvRecommendCount, "field 'tvRecommendCount'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tvTicketCount, "field 'tvTicketCount'", TextView.class);
    target.tvBooKChoice = Utils.findRequiredViewAsType(source, R.id.tvBooKChoice, "field 'tvBooKChoice'", TextView.class);
    target.tvBookShelf = Utils.findRequiredViewAsType(source, R.id.tvBookShelf, "field 'tvBookShelf'", TextView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // From here on the ids are underscore-separated while the fields are camel case, so a rename
    // on either side has to be matched by hand in this line and in the layout.
    target.grabBabyIv = Utils.findRequiredViewAsType(source, R.id.grab_baby_iv, "field 'grabBabyIv'", ImageView.class);
    target.adsRl = Utils.findRequiredViewAsType(source, R.id.ads_rl, "field 'adsRl'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.adsImage = Utils.findRequiredViewAsType(source, R.id.ads_image, "field 'adsImage'", ImageView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below can still reach the
    // activity.
    ReaderFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above instead
    // of running a second time.
    this.target = null;

    // Dropping each reference lets the activity stop holding on to its views; activity code that
    // reads these fields after unbind will find null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.tvBookState = null;
    target.tvBookStateInfo = null;
    target.tvBookComment = null;
    target.tvReward = null;
    target.tvRewardCount = null;
    target.tvRecommend = null;
    target.tvRecommendCount = null;
    target.tvTicket = null;
    target.tvTicketCount = null;
    target.tvBooKChoice = null;
    target.tvBookShelf = null;
    target.ivRefresh = null;
    target.scrollView = null;
    target.gridView = null;
    target.grabBabyIv = null;
    target.adsRl = null;
    target.titleText = null;
    target.adsImage = null;
    target.descText = null;
    target.closeImage = null;
  }
}
