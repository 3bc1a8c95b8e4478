/*
 * Supplies the views for a recyclerviewfastscroll fast scroller: a handle built in code and a
 * bubble TextView that stays GONE. Neither view gets a behavior, and the bubble has zero offset.
 */
package com.dorvezo.abroad.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

/**
 * Fast-scroll handle for the chapter catalog: a grey rounded bar at the right edge that follows
 * the list and can be dragged through it. The catalog shows no bubble.
 */
public class CatalogScrollerViewProvider extends ScrollerViewProvider {
    private TextView bubble;

    @Override
    public View provideHandleView(ViewGroup container) {
        float density = getContext().getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        // ARGB: alpha 0x99, about 60 percent, over the grey 0x999999.
        drawable.setColor(0x99999999);
        drawable.setCornerRadius(4 * density);
        View handle = new View(getContext());
        handle.setBackground(drawable);
        // Handle size is 8 x 48 dp; at density 2 that is 16 x 96 px, with an 8 px corner radius
        // and a 4 px right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (8 * density), (int) (48 * density));
        params.rightMargin = (int) (2 * density);
        handle.setLayoutParams(params);
        return handle;
    }

    @Override
    public View provideBubbleView(ViewGroup container) {
        // provideBubbleTextView returns this field, so it is null until this method has run.
        bubble = new TextView(getContext());
        bubble.setVisibility(View.GONE);
        return bubble;
    }

    @Override
    public TextView provideBubbleTextView() {
        return bubble;
    }

    @Override
    public int getBubbleOffset() {
        // Zero, since the bubble is never shown.
        return 0;
    }

    @Override
    protected ViewBehavior provideHandleBehavior() {
        return null;
    }

    @Override
    protected ViewBehavior provideBubbleBehavior() {
        return null;
    }
}
