package com.dorvezo.abroad.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one: the current page is drawn at full size and a page one
 * position away at MIN_SCALE of its height, and of its width too when scaleWidth is set.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private final boolean scaleWidth;

    public ScalePageTransformer(boolean scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the current page and -1 / 1 for its neighbours; farther pages are
        // drawn like the neighbours.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleY(scale);
        if (scaleWidth) {
            page.setScaleX(scale);
        }
    }
}
