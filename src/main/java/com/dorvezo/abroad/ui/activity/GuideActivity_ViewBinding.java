/*
 * Binds GuideActivity's view fields and sends clicks on the start text and skip image to
 * GuideActivity.onClick through debouncing listeners. The two clickable views are kept here so
 * that unbind can detach their listeners as well as null the activity fields. Every lookup is
 * required, so a layout missing an id or holding the wrong type fails during construction.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class GuideActivity_ViewBinding implements Unbinder {

    private GuideActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View splashStartView;
    private View splashJumpView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        target.mSplashVp = Utils.findRequiredViewAsType(source, R.id.splash_vp,
                "field 'mSplashVp'", ViewPager.class);
        // One lookup serves both the field and the click binding, so its failure message names
        // both.
        View splashStartType = Utils.findRequiredView(source, R.id.splash_start,
                "field 'mSplashStart' and method 'onClick'");
        target.mSplashStart = Utils.castView(splashStartType, R.id.splash_start,
                "field 'mSplashStart'", TextView.class);
        splashStartView = splashStartType;
        // The debouncing listener filters rapid repeat taps before calling the activity's click
        // handler.
        splashStartType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The skip image follows the same pattern: one lookup, a cast for the field, a debounced
        // click to the same handler.
        View splashJumpType = Utils.findRequiredView(source, R.id.splash_jump,
                "field 'mSplashJump' and method 'onClick'");
        target.mSplashJump = Utils.castView(splashJumpType, R.id.splash_jump,
                "field 'mSplashJump'", ImageView.class);
        splashJumpView = splashJumpType;
        splashJumpType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.userAgree = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv,
                "field 'userAgree'", TextView.class);
        target.userAgree1 = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv1,
                "field 'userAgree1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind call throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashVp = null;
        target.mSplashStart = null;
        target.mSplashJump = null;
        target.userAgree = null;
        target.userAgree1 = null;

        // Removing the listeners means the views no longer hold the activity through the anonymous
        // click classes.
        splashStartView.setOnClickListener(null);
        splashStartView = null;
        splashJumpView.setOnClickListener(null);
        splashJumpView = null;
    }
}
