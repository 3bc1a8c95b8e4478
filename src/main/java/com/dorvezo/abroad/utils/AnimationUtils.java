/*
 * Builds and starts AnimatorSets that scale a view on both axes at once, and returns each set so
 * the caller can cancel it or attach more listeners. scaleAnimation runs once and changes
 * visibility at its start or end. breathAnimation repeats with no end until it is cancelled.
 */
package com.dorvezo.abroad.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 属性动画工具
 */
public class AnimationUtils {

    /**
     * Scales view from `from` to `to` on both axes and starts at once. A shown view is made
     * visible first; a hidden one is set GONE when the animation ends.
     */
    public static AnimatorSet scaleAnimation(final View view, long duration, float from, float to, final boolean isShow) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes get the same from and to values, so the view keeps its aspect ratio while
        // scaling.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so a view that was GONE can be seen while it grows.
                if (isShow) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator cancel() also ends with onAnimationEnd, so a cancelled hide still
                // leaves the view GONE.
                if (!isShow) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 呼吸效果：在 scale 与 scale + range 之间来回缩放，每半程 duration 毫秒，直到被取消。
     */
    public static AnimatorSet breathAnimation(View view, float scale, float range, long duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, scale + range);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, scale + range);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            // With REVERSE, each cycle runs forward and then back; scale 1 with range 0.1 grows to
            // 1.1 and returns to 1.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        // The set's duration replaces each child's duration, so every one-way trip lasts duration
        // ms.
        animatorSet.setDuration(duration);
        animatorSet.start();
        return animatorSet;
    }
}
