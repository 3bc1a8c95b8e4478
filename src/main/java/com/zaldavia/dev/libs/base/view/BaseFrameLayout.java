package com.zaldavia.dev.libs.base.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.zaldavia.dev.libs.base.rx.BaseContract;

/**
 * FrameLayout that owns a presenter. Requests started for this view run to their end even after
 * it leaves the window (a prompt may send its request and close at once, as StoreGradeView does).
 */
public abstract class BaseFrameLayout<T extends BaseContract.BasePresenter> extends FrameLayout {

    protected T mPresenter;

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null presenter is ignored, so any presenter set earlier is kept.
     */
    public void initPresenter(T presenter) {
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    public void rotateAnim(View v, float postAmt, long duration) {
        if (v != null) {
            // One full turn about the view centre, starting at postAmt. For example, postAmt 90
            // spins from 90 to 450 degrees. Fill-after keeps the end angle, which equals the start
            // angle modulo 360.
            RotateAnimation anim = new RotateAnimation(postAmt, postAmt + 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setFillAfter(true);
            anim.setDuration(duration);
            anim.setInterpolator(new AccelerateInterpolator());
            v.startAnimation(anim);
        }
    }

}
