/*
 * Binds the four views of SpecialSubRecordActivity for ButterKnife. The constructor looks up each
 * required id under a root view and assigns it to a field, and unbind sets those fields back to
 * null once.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class SpecialSubRecordActivity_ViewBinding implements Unbinder {
    private SpecialSubRecordActivity target;

    @UiThread
    public SpecialSubRecordActivity_ViewBinding(SpecialSubRecordActivity target) {
        // The one-argument form looks up the views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialSubRecordActivity_ViewBinding(SpecialSubRecordActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes these lookups throw.
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialSubRecordActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.emptyView = null;
        target.errorView = null;
    }
}
