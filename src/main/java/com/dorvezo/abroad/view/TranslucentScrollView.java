package com.dorvezo.abroad.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that fades a title bar in as the content scrolls up: the bar's background goes from
 * transparent at the top to fully opaque after TRANS_DISTANCE_DP of scrolling, and the listener
 * hears every change of the alpha (0..255).
 */
public class TranslucentScrollView extends ScrollView {
    private static final int TRANS_DISTANCE_DP = 200;

    private View transView;
    private int transColor;
    private int transAlpha = -1;
    private TranslucentChangedListener translucentChangedListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param transView the bar to fade
     * @param colorRes  its background color once fully opaque
     */
    public void setTransView(View transView, @ColorRes int colorRes) {
        this.transView = transView;
        this.transColor = ContextCompat.getColor(getContext(), colorRes);
        updateAlpha(getScrollY());
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        this.translucentChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateAlpha(t);
    }

    private void updateAlpha(int scrollY) {
        if (transView == null) {
            return;
        }
        float distance = TRANS_DISTANCE_DP * getResources().getDisplayMetrics().density;
        // For example, 100 dp scrolled of 200 gives alpha 127.
        int alpha = (int) (Math.max(0, Math.min(scrollY, distance)) * 255 / distance);
        if (alpha != transAlpha) {
            transAlpha = alpha;
            transView.setBackgroundColor((alpha << 24) | (transColor & 0x00FFFFFF));
            if (translucentChangedListener != null) {
                translucentChangedListener.onTranslucentChanged(alpha);
            }
        }
    }

    public interface TranslucentChangedListener {
        /**
         * @param transAlpha the bar's new alpha, 0 (transparent) to 255 (opaque)
         */
        void onTranslucentChanged(int transAlpha);
    }
}
