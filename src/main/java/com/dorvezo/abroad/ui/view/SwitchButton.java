/*
 * Draws itself from the checked flag alone: a rounded track in COLOR_ON or COLOR_OFF filling the
 * padded area, and a white circle at its right or left end. setChecked and toggle redraw only when
 * the value actually changes. performClick is reached by taps because the view is clickable; it
 * flips the state and then tells the listener the new value.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch: a rounded track with a round white thumb, red and thumb right when checked, grey
 * and thumb left when not. A tap toggles it and tells the OnCheckedChangeListener; setChecked
 * from code changes the state silently.
 */
public class SwitchButton extends View implements Checkable {
    private static final int COLOR_ON = Color.parseColor("#F25449");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, taps would not reach performClick and the switch would not toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 50 x 30 dp.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size as given and caps the default at an AT_MOST limit; at
        // density 3 the default is 150 x 90 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        trackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Half the track height gives semicircular ends; a 90 px track has radius 45 and a thumb
        // of radius 43.
        float radius = trackRect.height() / 2;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // The thumb sits 2 px inside the track.
        float thumbX = checked ? trackRect.right - radius : trackRect.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, trackRect.centerY(), radius - 2, paint);
    }

    @Override
    public boolean performClick() {
        // The state is set before the listener runs, so isChecked() already returns the new value
        // inside the callback.
        setChecked(!checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        // Also runs any ordinary OnClickListener, and its result is what the click reports.
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again skips invalidate.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        /**
         * Called after a tap changed the state.
         */
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
