/*
 * Binds the recycler, swipe layout, empty view and error view of YearRecordFragment to its fields.
 * It fails with the field name if an id is missing or, for the first two, if the view has the
 * wrong type. unbind clears all four fields and drops the target first, so a second call throws
 * IllegalStateException.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class YearRecordFragment_ViewBinding implements Unbinder {
    private YearRecordFragment target;

    @UiThread
    public YearRecordFragment_ViewBinding(YearRecordFragment target, View source) {
        this.target = target;

        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The empty and error views are bound as plain View, so any view type is accepted for
        // these ids.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        YearRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.emptyView = null;
        target.errorView = null;
    }
}
