/*
 * Connects FreePageActivity's annotated view fields to views found under a source view, which
 * defaults to the window's decor view, and clears them again in unbind. Every lookup is required,
 * so a layout missing one of these ids, or holding the wrong view type, fails during construction
 * with a message naming the field.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;

public class FreePageActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the bindings as already cleared.
     */
    private FreePageActivity target;

    @UiThread
    public FreePageActivity_ViewBinding(FreePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreePageActivity_ViewBinding(FreePageActivity target, View source) {
        this.target = target;

        // Typed lookups cast to the field's class, so the id must refer to a view of that exact
        // kind.
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout,
                "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target,
                "field 'scrollView'", ScrollView.class);
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout,
                "field 'listLayout'", LinearLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title,
                "field 'textTitle'", TextView.class);
        // These three fields are plain Views, so they are looked up without a cast.
        target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FreePageActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after teardown.
        target.swipeToLoadLayout = null;
        target.scrollView = null;
        target.listLayout = null;
        target.textTitle = null;
        target.btnSearch = null;
        target.ivBack = null;
        target.errorView = null;
    }
}
