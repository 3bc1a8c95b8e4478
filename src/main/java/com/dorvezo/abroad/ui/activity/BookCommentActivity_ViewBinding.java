/*
 * ButterKnife view binding for BookCommentActivity. The constructor resolves each bound id in the
 * given root view and writes it into the activity's fields, and unbind() clears them and drops the
 * target. The custom BookDetailInfoView and CommentEditView are bound the same way as the platform
 * widgets.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.BookDetailInfoView;
import com.dorvezo.abroad.ui.view.CommentEditView;

public class BookCommentActivity_ViewBinding implements Unbinder {
  private BookCommentActivity target;

  /**
   * Uses the activity window's decor view as the root by default, so binding needs the content
   * view to be set first.
   */
  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, naming the field in
    // the message. This includes the app_bar id, which is bound to the appBarLayout field even
    // though the names differ.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.bookDetailInfoView = Utils.findRequiredViewAsType(source, R.id.bookInfoView, "field 'bookDetailInfoView'", BookDetailInfoView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tvChoice, "field 'tvChoice'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commentEditView = Utils.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", CommentEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentActivity target = this.target;
    // A second unbind throws because the first one nulled target. After a successful unbind every
    // bound field is null, so later callbacks in the activity, such as delayed runnables or page
    // listeners, would find those views gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.appBarLayout = null;
    target.bookDetailInfoView = null;
    target.tvCommentCount = null;
    target.tvAll = null;
    target.tvChoice = null;
    target.tvAuthor = null;
    target.viewPager = null;
    target.commentEditView = null;
  }
}
