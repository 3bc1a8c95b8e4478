/*
 * Binds the views of SpecialOfferBookListActivity for ButterKnife. The constructor looks up each
 * required id under a root view and assigns it to the matching field. unbind sets the same fields
 * back to null and can run only once.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.LimitedCountDownView;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class SpecialOfferBookListActivity_ViewBinding implements Unbinder {
    private SpecialOfferBookListActivity target;

    @UiThread
    public SpecialOfferBookListActivity_ViewBinding(SpecialOfferBookListActivity target) {
        // The one-argument form uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialOfferBookListActivity_ViewBinding(SpecialOfferBookListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
        target.limitedCountDownView = Utils.findRequiredViewAsType(source, R.id.limited_count_down, "field 'limitedCountDownView'", LimitedCountDownView.class);
        target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvTitle'", TextView.class);
        target.textSpecialTitle = Utils.findRequiredViewAsType(source, R.id.text_special_title, "field 'textSpecialTitle'", TextView.class);
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialOfferBookListActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the activity's null checks in posted runnables keep late
        // callbacks from touching the views.
        target.swipeToLoadLayout = null;
        target.mRecyclerView = null;
        target.limitedCountDownView = null;
        target.btnSearch = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.textSpecialTitle = null;
        target.errorView = null;
    }
}
