/*
 * Fills StarRatingFragment's five view fields with views found by id under the given root,
 * checking each view's type, and clears them again on unbind. The binding keeps the fragment only
 * until unbind, and calling unbind twice throws.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.StarRatingBar;
import com.dorvezo.abroad.R;

public class StarRatingFragment_ViewBinding implements Unbinder {
    private StarRatingFragment target;

    @UiThread
    public StarRatingFragment_ViewBinding(StarRatingFragment target, View source) {
        this.target = target;

        // Each required lookup fails if the layout lacks the id or the view is not the declared
        // type, for example if starRatingBar is not a StarRatingBar.
        target.tvRatingCount = Utils.findRequiredViewAsType(source, R.id.tvRatingCount, "field 'tvRatingCount'", TextView.class);
        target.btnRating = Utils.findRequiredViewAsType(source, R.id.btnRating, "field 'btnRating'", TextView.class);
        target.starRatingBar = Utils.findRequiredViewAsType(source, R.id.starRatingBar, "field 'starRatingBar'", StarRatingBar.class);
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
        target.tvStarTips = Utils.findRequiredViewAsType(source, R.id.tvStarTips, "field 'tvStarTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarRatingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above before
        // touching the fragment.
        this.target = null;
        target.tvRatingCount = null;
        target.btnRating = null;
        target.starRatingBar = null;
        target.tvHelp = null;
        target.tvStarTips = null;
    }
}
