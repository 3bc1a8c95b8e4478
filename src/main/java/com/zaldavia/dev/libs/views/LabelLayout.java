/*
 * setAdapter builds one styled TextView per string and gives it a click listener that holds its
 * own index. onMeasure and onLayout then walk the visible children with the same wrapping rule. A
 * label moves to a new row when it would pass the right edge, unless it is the first label of its
 * row. itemSpacing and lineSpacing are shared by both passes. setLinePadding changes the row gap
 * and asks for a new layout.
 */
package com.zaldavia.dev.libs.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout of text labels (search keywords): labels are placed left to right and wrap to a
 * new line when the row is full. The labels come from an Adapter; a tap reports the label's
 * position and the adapter's list.
 */
public class LabelLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> data);
    }

    /**
     * The label texts, in display order.
     */
    public static class Adapter {
        /**
         * A null list becomes an empty list, so the loop in setAdapter and the click callback
         * always get a list.
         */
        private final List<String> data;

        public Adapter(List<String> data) {
            this.data = data != null ? data : new ArrayList<String>();
        }
    }

    private Adapter adapter;
    private OnItemClickListener onItemClickListener;

    /**
     * Gap between two labels of a row and between two rows, in pixels.
     */
    private int itemSpacing;
    private int lineSpacing;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemSpacing = dp(10);
        lineSpacing = dp(10);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Replaces all labels with those of the adapter.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Old labels are removed first, so labels from a previous adapter do not stay on screen.
        removeAllViews();
        for (int i = 0; i < adapter.data.size(); i++) {
            // Copied into a final local so each listener reports its own index.
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(adapter.data.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(Color.parseColor("#666666"));
            label.setSingleLine(true);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F5F5F5"));
            background.setCornerRadius(dp(14));
            label.setBackground(background);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is read when the click happens, so the list handed over belongs
                    // to the adapter set most recently.
                    if (onItemClickListener != null && LabelLayout.this.adapter != null) {
                        onItemClickListener.onItemClick(position, LabelLayout.this.adapter.data);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Gap between rows, in dp.
     */
    public void setLinePadding(int linePaddingDp) {
        // Converted to pixels at call time. requestLayout runs onMeasure and onLayout again with
        // the new gap.
        this.lineSpacing = dp(linePaddingDp);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every label stays in one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 check keeps the first label of a row in place, so a label wider than the
            // row gets a row to itself instead of leaving an empty row.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + lineSpacing;
                x = 0;
                rowHeight = 0;
            }
            // x carries a trailing gap, and widest removes it. Labels of 40 and 60 px with a 10 px
            // gap give x = 110 and widest = 100.
            x += w + itemSpacing;
            widest = Math.max(widest, x - itemSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row. Rows are separated by lineSpacing, with no gap after the last row.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, but measured from the left padding: x above getPaddingLeft
            // means the label is not first in its row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + lineSpacing;
                rowHeight = 0;
            }
            // Labels are top-aligned within their row, so a shorter label sits at the top.
            child.layout(x, y, x + w, y + h);
            x += w + itemSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
