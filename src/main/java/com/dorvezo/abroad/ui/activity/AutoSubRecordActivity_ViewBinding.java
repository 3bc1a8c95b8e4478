/*
 * Binds the views of AutoSubRecordActivity's layout to five of its fields, and clears them again
 * on unbind. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up each id under source, and unbind nulls the same five fields.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.AutoSubRecyclerView;

public class AutoSubRecordActivity_ViewBinding implements Unbinder {
    private AutoSubRecordActivity target;

    @UiThread
    public AutoSubRecordActivity_ViewBinding(AutoSubRecordActivity target) {
        // Delegates with the whole window's decor view, so the activity's layout must already be
        // set when this runs or the required lookups will find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoSubRecordActivity_ViewBinding(AutoSubRecordActivity target, View source) {
        this.target = target;

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The empty and error views are bound as plain View with no class check, unlike the other
        // three fields.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", AutoSubRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoSubRecordActivity target = this.target;
        // this.target is cleared before the fields, so a second unbind call throws rather than
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.swipeToLoadLayout = null;
        target.emptyView = null;
        target.errorView = null;
        target.swipeTarget = null;
    }
}
