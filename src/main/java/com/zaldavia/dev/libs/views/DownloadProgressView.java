/*
 * Draws a rounded progress track that can be updated from any thread. setProgress and
 * setProgressNotInUiThread store the same field and differ only in how they ask for a redraw:
 * invalidate on the main thread, postInvalidate from elsewhere. onDraw reads progress and
 * maxProgress on each pass, so the bar always reflects the last value set.
 */
package com.zaldavia.dev.libs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download progress bar: a rounded grey track filled from the left in proportion to
 * progress / maxProgress.
 */
public class DownloadProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int maxProgress = 100;
    /**
     * Volatile because setProgressNotInUiThread writes it off the main thread while onDraw reads
     * it on the main thread.
     */
    private volatile int progress;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#F25449"));
    }

    /**
     * Must be called on the main thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Same as setProgress, for callers off the main thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // A zero or negative maximum falls back to 100, so the division in onDraw never divides by
        // zero or flips sign.
        this.maxProgress = maxProgress > 0 ? maxProgress : 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as the corner radius gives fully round ends.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Example: progress 30 of 120 gives 0.25. Negative progress clamps to 0 and progress above
        // the maximum clamps to 1.
        float ratio = Math.max(0, Math.min(1f, progress / (float) maxProgress));
        if (ratio > 0) {
            // Reuses the same rect for the fill. With a 200 px inner width and ratio 0.25, the
            // fill is 50 px wide from the left edge.
            rect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
