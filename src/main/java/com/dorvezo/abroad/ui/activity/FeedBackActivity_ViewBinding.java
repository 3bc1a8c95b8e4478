/*
 * Assigns FeedBackActivity's six view fields by id from a root view and sets them back to null on
 * unbind. A binder can be unbound only once.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the given type. The quoted string names the
    // field in the error raised when either check fails.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.fbRv = Utils.findRequiredViewAsType(source, R.id.fb_rv, "field 'fbRv'", MyRecyclerView.class);
    target.uploadNumTv = Utils.findRequiredViewAsType(source, R.id.upload_num_tv, "field 'uploadNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, which marks this binder as
    // used.
    this.target = null;

    target.editText = null;
    target.tvCount = null;
    target.editMobile = null;
    target.submit = null;
    target.fbRv = null;
    target.uploadNumTv = null;
  }
}
