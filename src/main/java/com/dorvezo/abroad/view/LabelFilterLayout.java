/*
 * Works as a flow layout. setAdapter rebuilds one TextView per ClassifyBean, and onMeasure and
 * onLayout walk the children in the same order with the same wrap rule. Labels and rows are spaced
 * 10 dp apart. A label moves to a new row only when it is not first in its row and would pass the
 * right edge, so a label wider than the row gets a row of its own. Label colors are read from
 * isSelected only while setAdapter builds the labels.
 */
package com.dorvezo.abroad.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of filter labels: a TextView per ClassifyBean, laid out left to right and wrapped
 * onto new rows. The selected label is red and the others dark; a tap reports the label's
 * position and the group's data to the OnItemClickListener, which recolors the labels itself.
 * Every child is a TextView, in data order.
 */
public class LabelFilterLayout extends ViewGroup {
    private OnItemClickListener onItemClickListener;
    /**
     * The 10 dp gap in pixels, worked out once in the constructor and used both between labels and
     * between rows.
     */
    private final int spacing;

    public LabelFilterLayout(Context context) {
        this(context, null);
    }

    public LabelFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Replaces the labels with one per item of adapter.
     */
    public void setAdapter(final Adapter adapter) {
        // Old labels are removed first, so calling setAdapter again replaces them rather than
        // adding more.
        removeAllViews();
        for (int i = 0; i < adapter.data.size(); i++) {
            // A final copy of the index in adapter.data, for use in the click listener.
            final int position = i;
            ClassifyBean bean = adapter.data.get(i);
            TextView label = new TextView(getContext());
            label.setText(bean.getTitle());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(10), dp(6), dp(10), dp(6));
            label.setTextColor(ContextCompat.getColor(getContext(),
                    bean.isSelected() ? R.color.color_f25449 : R.color.gray_black));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes adapter.data itself, not a copy, so the listener can change
                        // isSelected on the same beans.
                        onItemClickListener.onItemClick(position, adapter.data);
                    }
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to labels inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // An unspecified width may come with a size of 0, so wrapping is turned off and all
            // labels stay on one row.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // measureChild takes this layout's padding out of the spec given to the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps the first label of a row in place even if it is too wide. With
            // maxWidth 300, spacing 20 and three labels 120 wide, x goes 0, 140, 280; the third
            // label gives 280 + 120 = 400 > 300 and starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            // width is taken before the spacing is added, so a gap after the last label in a row
            // does not count.
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row, with no gap after it; with no children the height stays 0.
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap rule as onMeasure, with x counted from the left padding instead of 0.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.625 gives 15.75 + 0.5 = 16.25, which
        // becomes 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The labels of one group.
     */
    public static class Adapter {
        /**
         * Never null: a null list is replaced by an empty one, for which setAdapter adds no
         * labels.
         */
        private final List<ClassifyBean> data;

        public Adapter(List<ClassifyBean> data) {
            this.data = data == null ? new ArrayList<ClassifyBean>() : data;
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the label's index in data.
         */
        void onItemClick(int position, List<ClassifyBean> data);
    }
}
