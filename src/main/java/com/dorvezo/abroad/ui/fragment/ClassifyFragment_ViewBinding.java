/*
 * Butter Knife binding for `ClassifyFragment`: the constructor looks up four views by id in
 * `source` and assigns them to the fragment's fields. `unbind` nulls those fields and can run only
 * once per binding.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view is of another type, so the
    // layout must contain all four views.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.classifyChannelLl = Utils.findRequiredViewAsType(source, R.id.classify_channel_ll, "field 'classifyChannelLl'", LinearLayout.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'svLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second `unbind` call fails here, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.classifyChannelLl = null;
    target.errorView = null;
    target.svLayout = null;
  }
}
