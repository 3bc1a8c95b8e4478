/*
 * Fills SpecialSubRecordFragment's four view fields with views found by id under the given root,
 * and sets them back to null on unbind. The binding keeps the fragment only until unbind, and it
 * can be unbound only once.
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

public class SpecialSubRecordFragment_ViewBinding implements Unbinder {
    private SpecialSubRecordFragment target;

    @UiThread
    public SpecialSubRecordFragment_ViewBinding(SpecialSubRecordFragment target, View source) {
        this.target = target;

        // Required lookups fail if the layout lacks the id or the view is of a different type, so
        // layout ids and field types must stay in step.
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);

        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialSubRecordFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.emptyView = null;
        target.errorView = null;
    }
}
