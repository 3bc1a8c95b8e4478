/*
 * A GridView that measures itself at the full height of all its rows, so it never scrolls by
 * itself and can sit inside a scrolling parent.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不可滚动的GridView
 */

public class PaymentGridView extends GridView {

    public PaymentGridView(Context context) {
        super(context);
    }

    public PaymentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits; AT_MOST with this size lets the grid take every row's height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
