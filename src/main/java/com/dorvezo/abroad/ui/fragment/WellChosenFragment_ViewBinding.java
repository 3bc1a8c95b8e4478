/*
 * Binds the three views WellChosenFragment uses from the inflated layout to its fields, and clears
 * them again on unbind. The constructor looks up each id in source and fails, naming the field, if
 * the id is missing or the view has the wrong type. unbind drops the target reference first, so a
 * second call throws IllegalStateException instead of clearing twice.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.imagecycle.ImageCycleView;

public class WellChosenFragment_ViewBinding implements Unbinder {
    private WellChosenFragment target;

    @UiThread
    public WellChosenFragment_ViewBinding(WellChosenFragment target, View source) {
        this.target = target;

        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field " +
                "'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mChoiceListLayout = Utils.findRequiredViewAsType(source, R.id.choice_list_layout, "field " +
                "'mChoiceListLayout'", LinearLayout.class);
        target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field " +
                "'mImageCycleView'", ImageCycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WellChosenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no views once it is unbound.
        target.swipeToLoadLayout = null;
        target.mChoiceListLayout = null;
        target.mImageCycleView = null;
    }
}
