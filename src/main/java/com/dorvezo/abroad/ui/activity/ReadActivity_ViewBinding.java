/*
 * Looks up the reading screen's root, reader widget, toolbar, coin display, floating banner and ad
 * views under a root view and stores each in a field of the given activity. No listeners are
 * attached, so the only state this object keeps is the activity reference, which unbind clears
 * before nulling those same fields.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.BannerAdView;
import com.dorvezo.abroad.advert.SingleAdView;
import com.dorvezo.abroad.ui.view.ReaderToolBar;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Searches from the window's decor view, so the activity's layout must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout lacking
    // any of these twelve views fails here at bind time.
    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'", RelativeLayout.class);
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.flReadWidget, "field 'flReadWidget'", FrameLayout.class);
    target.mReaderToolBar = Utils.findRequiredViewAsType(source, R.id.readerToolBar, "field 'mReaderToolBar'", ReaderToolBar.class);
    target.firstRl = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstRl'", RelativeLayout.class);
    target.showCoins = Utils.findRequiredViewAsType(source, R.id.show_coins, "field 'showCoins'", LinearLayout.class);
    target.addCoinsText = Utils.findRequiredViewAsType(source, R.id.tv_add_coins, "field 'addCoinsText'", TextView.class);
    target.getCoins = Utils.findRequiredViewAsType(source, R.id.tv_get_coins, "field 'getCoins'", TextView.class);
    target.flowView = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'flowView'", RelativeLayout.class);
    target.flowText = Utils.findRequiredViewAsType(source, R.id.flow_tv_view, "field 'flowText'", TextView.class);
    target.flowClose = Utils.findRequiredViewAsType(source, R.id.flow_close, "field 'flowClose'", ImageView.class);
    // The layout must declare these ids with the BannerAdView and SingleAdView classes, or the
    // cast check throws.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerAdView.class);
    target.mNativeView = Utils.findRequiredViewAsType(source, R.id.native_view_bottom, "field 'mNativeView'", SingleAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // Prevents a second unbind; the target reference is the only guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above even if nulling the fields
    // throws partway.
    this.target = null;

    // Nulling every bound field stops the activity from holding its views after teardown.
    target.mRlBookReadRoot = null;
    target.flReadWidget = null;
    target.mReaderToolBar = null;
    target.firstRl = null;
    target.showCoins = null;
    target.addCoinsText = null;
    target.getCoins = null;
    target.flowView = null;
    target.flowText = null;
    target.flowClose = null;
    target.mBannerView = null;
    target.mNativeView = null;
  }
}
