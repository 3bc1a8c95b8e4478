/*
 * Draws a fixed-color ring and a progress arc inside the largest square centered in the view.
 * setMax and setProgress share onDraw's lock and redraw through postInvalidate, which is why they
 * can be called from any thread.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a light ring, with an arc over it from twelve o'clock clockwise for
 * progress / max of the circle.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 3 dp wide, converted to pixels once, here.
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Values below 1 are ignored.
     */
    public synchronized void setMax(int max) {
        if (max > 0) {
            this.max = max;
            postInvalidate();
        }
    }

    /**
     * Clamped to 0..max; may be called off the main thread.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the stroke stays inside the square. For example, a 100 x 60
        // px view at density 2 gives a 60 px square, the rect 3..57, and then a 20 px shift to the
        // right to center it.
        arcRect.set(half, half, size - half, size - half);
        arcRect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setColor(Color.parseColor("#FFE9E0"));
        canvas.drawOval(arcRect, paint);
        paint.setColor(Color.parseColor("#F25449"));
        // Starts at -90 degrees, which is twelve o'clock. Progress 25 of max 100 sweeps 360 * 25 /
        // 100 = 90 degrees, a quarter circle.
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, paint);
    }
}
