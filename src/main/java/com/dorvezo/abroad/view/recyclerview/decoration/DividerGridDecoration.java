package com.dorvezo.abroad.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for lists and grids, painted in one color.
 * <p>
 * Built with paddings it divides the rows of a list like DividerDecoration. Built with a space
 * and setSpanCount it spaces a grid evenly: every cell gets the same share of the gaps between
 * columns, and with includeEdge the outer edges get a full space too.
 */
public class DividerGridDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int space;
    private int paddingLeft;
    private int paddingRight;
    private boolean includeEdge;
    /**
     * 0 means list mode (rows divided); set by setSpanCount for grid mode.
     */
    private int spanCount;

    public DividerGridDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.space = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public DividerGridDecoration(int color, int space, boolean includeEdge) {
        paint.setColor(color);
        this.space = space;
        this.includeEdge = includeEdge;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (spanCount <= 0) {
            outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? space : 0);
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // For 3 columns and space 30: left/right are 30/10, 20/20, 10/30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            outRect.top = position < spanCount ? space : 0;
            outRect.bottom = space;
        } else {
            // For 3 columns and space 30: left/right are 0/20, 10/10, 20/0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.top = position >= spanCount ? space : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (spanCount <= 0) {
                if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                    c.drawRect(parent.getPaddingLeft() + paddingLeft, child.getBottom(),
                            parent.getWidth() - parent.getPaddingRight() - paddingRight,
                            child.getBottom() + space, paint);
                }
            } else {
                // Paints the four strips between the cell and its decorated bounds.
                int left = layoutManager.getDecoratedLeft(child);
                int top = layoutManager.getDecoratedTop(child);
                int right = layoutManager.getDecoratedRight(child);
                int bottom = layoutManager.getDecoratedBottom(child);
                c.drawRect(left, top, right, child.getTop(), paint);
                c.drawRect(left, child.getBottom(), right, bottom, paint);
                c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
                c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
            }
        }
    }
}
