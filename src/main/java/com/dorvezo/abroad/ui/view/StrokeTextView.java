/*
 * Draws its text as a single line with an outline: onDraw paints the text twice with the
 * TextView's own paint, first in the outline colour with a stroke and then in the fill colour. The
 * superclass's drawing is never invoked, so only these two passes appear. onMeasure widens the
 * view so the outline fits. The colours (white fill, dark red outline), the 1.5 dp stroke and
 * centred alignment are fixed in init.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.zaldavia.dev.libs.utils.ScreenUtils;

public class StrokeTextView extends AppCompatTextView {
    /**
     * This is the TextView's own TextPaint, so every pass sets all the properties it depends on
     * rather than relying on earlier state.
     */
    private TextPaint paint;
    private int mInnerColor;
    private int mOuterColor;
    /**
     * The default of 2 is overwritten in init with 1.5 dp in pixels; it also serves as the inset
     * for left and right alignment.
     */
    private int mStrokeWidth = 2;
    /**
     * A baseline of minus the font's top puts the tallest glyphs flush with the view's top; it is
     * computed once, from the text size in effect at init.
     */
    private int bottomY = 0;
    /**
     * 1 centres the text, 2 aligns it right, and any other value aligns it left; nothing here
     * changes it from 1.
     */
    private int alignStyle = 1;

    public StrokeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context, attributeSet, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.paint = this.getPaint();
        this.mInnerColor = Color.parseColor("#FFFFFF");
        this.mOuterColor = Color.parseColor("#A11402");

        this.mStrokeWidth = ScreenUtils.dpToPxInt(1.5f);
        this.paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        this.bottomY = (int) -fontMetrics.top;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = this.getText().toString();
        // Text width plus both paddings plus one stroke width on each side; for example, 100 px of
        // text, 8 px of padding per side and a 3 px stroke give 122, and the larger of this and
        // the superclass's width is kept.
        int w = (int) this.paint.measureText(text) + this.getPaddingLeft() + this.getPaddingRight() + (this.mStrokeWidth * 2);
        this.setMeasuredDimension(Math.max(w, this.getMeasuredWidth()), this.getMeasuredHeight());
    }

    // Draws the text twice: first as a bold outline, then the fill on top.
    protected void onDraw(Canvas canvas) {
        this.paint.setColor(this.mOuterColor);
        this.paint.setStrokeWidth((float) this.mStrokeWidth);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setFakeBoldText(true);
        this.drawText(canvas);

        this.paint.setColor(this.mInnerColor);
        // The fill pass clears the stroke and fake bold, so the thinner fill sits inside the
        // thicker outline drawn before it.
        this.paint.setStrokeWidth(0.0F);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setFakeBoldText(false);
        this.drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        int x = mStrokeWidth;
        // Starts from left alignment so that any alignStyle other than 1 or 2 does not inherit the
        // centre or right setting from a previous pass.
        this.paint.setTextAlign(Paint.Align.LEFT);
        switch (alignStyle) {
            case 1:
                x = getWidth() / 2;
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                x = getWidth() - mStrokeWidth;
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }
        // Text is drawn at a single baseline, ignoring gravity, line breaks and vertical padding.
        canvas.drawText(this.getText().toString(), x, bottomY, this.paint);

    }
}
