package com.zaldavia.dev.libs.views.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;

/**
 * Text of one tag in a rounded outline of its colour.
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context, Tag tag, int color) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(tag.getTitle());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(color);
        setSingleLine(true);
        // Padding and corner radius are given in dp and scaled by screen density; at density 2.0,
        // 10dp becomes 20 px.
        setPadding((int) (10 * density), (int) (3 * density), (int) (10 * density), (int) (3 * density));
        GradientDrawable background = new GradientDrawable();
        // Math.max keeps the outline at least 1 px wide on screens whose density is below 1.
        background.setStroke(Math.max(1, (int) density), color);
        background.setCornerRadius(12 * density);
        setBackground(background);
    }
}
