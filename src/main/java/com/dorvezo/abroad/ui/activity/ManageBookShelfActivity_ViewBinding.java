/*
 * Looks up the activity's five annotated views by id, assigns them to its fields, and sets those
 * fields back to null when unbinding.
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

import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

/**
 * Keeps the activity reference only until unbind. A null target marks the bindings as already
 * cleared.
 */
public class ManageBookShelfActivity_ViewBinding implements Unbinder {
  private ManageBookShelfActivity target;

  @UiThread
  public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target) {
    // With no root view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field text names the field in that error.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.book_shelf_cover_rv, "field 'bookShelfCoverRv'", MyRecyclerView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageBookShelfActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.bookShelfCoverRv = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.deleteLl = null;
  }
}
