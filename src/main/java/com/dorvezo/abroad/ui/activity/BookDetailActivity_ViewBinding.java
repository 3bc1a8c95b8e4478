/*
 * Fills a BookDetailActivity's view fields by finding each view by resource id under a root view,
 * and clears those fields again on unbind. The one-argument constructor takes the window's decor
 * view as the root and passes it to the two-argument constructor, which does every lookup. Each
 * lookup is required: if an id is absent from the layout, or a view has the wrong type, the
 * ButterKnife helper throws with the quoted field name in its message. unbind works once, because
 * it drops its target before clearing.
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
import com.zaldavia.dev.libs.views.ExpandableTextView;
import com.zaldavia.dev.libs.views.tagview.TagListView;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.BookDetailCommentView;
import com.dorvezo.abroad.ui.view.BookDetailInfoView;
import com.dorvezo.abroad.ui.view.SameBookView;
import com.dorvezo.abroad.view.TranslucentScrollView;

/**
 * Must be built after the activity has set its content view, or the required lookups cannot find
 * the views.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // The decor view is the root of the whole window, so every view inflated by setContentView
    // lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // swipe_target is the child id that SwipeToLoadLayout looks for as its scrolling content, so
    // the scroll view must keep that id rather than one named after the field.
    target.bookDetailScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookDetailScroll'", TranslucentScrollView.class);
    // Looked up without a type, so statusBar, and likewise buyTipsLayout and errorView, stay plain
    // View fields.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBookSrc = Utils.findRequiredViewAsType(source, R.id.ivBookSrc, "field 'ivBookSrc'", ImageView.class);
    target.ivBookSrc2 = Utils.findRequiredViewAsType(source, R.id.ivBookSrc2, "field 'ivBookSrc2'", ImageView.class);
    // The field and id names differ here (bookInfoView into bookDetailInfoView), as with several
    // later lines, so renaming either side means changing the id and the quoted field name
    // together.
    target.bookDetailInfoView = Utils.findRequiredViewAsType(source, R.id.bookInfoView, "field 'bookDetailInfoView'", BookDetailInfoView.class);
    target.tvRewardCount = Utils.findRequiredViewAsType(source, R.id.tvRewardCount, "field 'tvRewardCount'", TextView.class);
    target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tvRecommendCount, "field 'tvRecommendCount'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tvTicketCount, "field 'tvTicketCount'", TextView.class);
    target.tvBookInfo = Utils.findRequiredViewAsType(source, R.id.tvBookInfo, "field 'tvBookInfo'", ExpandableTextView.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", TagListView.class);
    target.tvLastUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateTime, "field 'tvLastUpdateTime'", TextView.class);
    target.tvLastUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateTitle, "field 'tvLastUpdateTitle'", TextView.class);
    target.tvRewardMoney = Utils.findRequiredViewAsType(source, R.id.tvRewardMoney, "field 'tvRewardMoney'", TextView.class);
    target.tvRewardAuthor = Utils.findRequiredViewAsType(source, R.id.tvRewardAuthor, "field 'tvRewardAuthor'", TextView.class);
    target.tvRewardNo = Utils.findRequiredViewAsType(source, R.id.tvRewardNo, "field 'tvRewardNo'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", BookDetailCommentView.class);
    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
    target.tvAddBookCase = Utils.findRequiredViewAsType(source, R.id.tvAddBookCase, "field 'tvAddBookCase'", TextView.class);
    target.tvBookChapter = Utils.findRequiredViewAsType(source, R.id.tvBookChapter, "field 'tvBookChapter'", TextView.class);
    target.buyTipsLayout = Utils.findRequiredView(source, R.id.buy_tips_layout, "field 'buyTipsLayout'");
    target.textBuyTips = Utils.findRequiredViewAsType(source, R.id.tv_buy_tips, "field 'textBuyTips'", TextView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.adsLl = Utils.findRequiredViewAsType(source, R.id.ads_ll, "field 'adsLl'", LinearLayout.class);
    // The id is ivAddBookCase but the field is addBookCaseImage; the quoted text names the field
    // so a failed lookup points at the Java side.
    target.addBookCaseImage = Utils.findRequiredViewAsType(source, R.id.ivAddBookCase, "field 'addBookCaseImage'", ImageView.class);
    target.downloadImage = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'downloadImage'", ImageView.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.tvDownLoad, "field 'downloadText'", TextView.class);
    target.downloadLl = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'downloadLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before anything else, so a repeat call
    // reaches the throw on the next line rather than clearing fields twice.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field reads null, so activity code that runs after unbind must
    // not touch these views.
    target.swipeToLoadLayout = null;
    target.bookDetailScroll = null;
    target.statusBar = null;
    target.toolBarLl = null;
    target.bottomLayout = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.ivBookSrc = null;
    target.ivBookSrc2 = null;
    target.bookDetailInfoView = null;
    target.tvRewardCount = null;
    target.tvRecommendCount = null;
    target.tvTicketCount = null;
    target.tvBookInfo = null;
    target.tagListView = null;
    target.tvLastUpdateTime = null;
    target.tvLastUpdateTitle = null;
    target.tvRewardMoney = null;
    target.tvRewardAuthor = null;
    target.tvRewardNo = null;
    target.commentView = null;
    target.sameBookView = null;
    target.tvAddBookCase = null;
    target.tvBookChapter = null;
    target.buyTipsLayout = null;
    target.textBuyTips = null;
    target.errorView = null;
    target.adsLl = null;
    target.addBookCaseImage = null;
    target.downloadImage = null;
    target.downloadText = null;
    target.downloadLl = null;
  }
}
