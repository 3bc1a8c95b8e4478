/*
 * Binds the bookcase fragment's tab layout, pager and three image buttons to views found by id in
 * the given root, and unbind sets those fields back to null.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class BookCaseFragment_ViewBinding implements Unbinder {
  private BookCaseFragment target;

  @UiThread
  public BookCaseFragment_ViewBinding(BookCaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.actionModelIv = Utils.findRequiredViewAsType(source, R.id.action_model_iv, "field 'actionModelIv'", ImageView.class);
    target.signImage = Utils.findRequiredViewAsType(source, R.id.book_shelf_sign_iv, "field 'signImage'", ImageView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCaseFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the old view hierarchy after
    // its view is destroyed.
    target.tabLayout = null;
    target.viewPager = null;
    target.actionModelIv = null;
    target.signImage = null;
    target.searchIv = null;
  }
}
