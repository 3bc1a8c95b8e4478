/*
 * getItemOffsets reserves 1 px below every row but the last, and onDraw paints that gap for each
 * visible child. The line spans the list's width less its padding and the given margins.
 */
package com.dorvezo.abroad.view.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ListView-style divider for a vertical list: a 1 px grey line between rows, inset by the given
 * left and right margins. No line follows the last row.
 */
public class ListViewDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginRight;

    public ListViewDecoration(int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a 1 px bottom gap and position 4 gets none.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The row's translation is added and rounded, so the line moves with a row while
                // it is animated.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + 1, paint);
            }
        }
    }
}
