/*
 * Binds LoginActivity's back button, register text and pager to views found under a source view,
 * which defaults to the window's decor view. Each lookup is required and typed, so a missing id or
 * wrong view class fails during construction with a message naming the field. unbind nulls all
 * three fields and throws if called twice.
 */
package com.dorvezo.abroad.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.abroad.R;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, which is how a repeated call is detected.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv,
                "field 'backIv'", ImageView.class);
        target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv,
                "field 'registerTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager,
                "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.backIv = null;
        target.registerTv = null;
        target.viewPager = null;
    }
}
