package com.dorvezo.abroad.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

import com.dorvezo.abroad.bean.Chapters;

import java.util.List;

/**
 * Paper-style page turn. The turning page is folded along the line halfway between its corner
 * and the finger, as a sheet folds when its corner is lifted and laid down at the finger: the
 * part beyond the fold uncovers the page below, and its back (the page seen through, paler) lies
 * mirrored over the rest. Touch handling is the cover widget's; only the corner, the drawing and
 * the animations differ.
 * <p>
 * Going forward the current page turns away from the right edge; going back the previous page,
 * held in the next-page bitmap, is laid back down over the current one. A gesture that starts in
 * the middle half of the height turns the page straight, as if held at the bottom corner.
 */
public class PageWidget extends OverlappedWidget {
    private static final int SHADOW_WIDTH = 30;
    /**
     * How far the flap's shadow reaches past its edges, in px.
     */
    private static final int FLAP_SHADOW_OFFSET = 8;

    private int mCornerX;
    private int mCornerY;
    private boolean mStraight;
    private boolean mAnimating;

    // Fold geometry from calcPoints: mFolded false means the page lies flat.
    private boolean mFolded;
    private float mFoldX, mFoldY;
    private float mNormalX, mNormalY;
    private final Path mTopPath = new Path();
    private final Path mUnderPath = new Path();
    private final Path mFlapPath = new Path();
    private final Matrix mFlipMatrix = new Matrix();
    private final float[] mFlipValues = new float[9];

    private final int mDiagonal;
    private final GradientDrawable mFoldShadow;
    private final GradientDrawable mFlapShade;
    private final Paint mFlapPaint = new Paint();
    private final Paint mFlapShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageWidget(Context context, String bookId, List<Chapters> chapters,
                      OnReadStateChangeListener listener, boolean yygg) {
        super(context, bookId, chapters, listener, yygg);
        mDiagonal = (int) Math.hypot(mScreenWidth, mScreenHeight);
        mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x55000000, 0x00000000});
        mFlapShade = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0x33000000, 0x00000000});
        // The back of the page: each channel at 55 % plus 80, so the print shows through faintly.
        mFlapPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0.55f, 0, 0, 0, 80,
                0, 0.55f, 0, 0, 80,
                0, 0, 0.55f, 0, 80,
                0, 0, 0, 1, 0})));
        mFlapShadowPaint.setColor(0x30000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // A new gesture stops any running turn and starts from a flat page; the cover widget has
        // just redrawn both pages from the factory.
        if (handled && event.getAction() == MotionEvent.ACTION_DOWN) {
            abortAnimation();
            mAnimating = false;
            mTouch.set(mCornerX, mCornerY);
        }
        return handled;
    }

    @Override
    protected void toNextPage(float x, float y) {
        super.toNextPage(x, y);
        if (hasNext) {
            calcCornerXY(mScreenWidth, actionDownY, true);
            // A tap turns the page from flat.
            if (!isMove) {
                mTouch.set(mCornerX, mCornerY);
            }
        }
    }

    @Override
    protected void toPrevPage(float x, float y) {
        super.toPrevPage(x, y);
        if (hasNext) {
            calcCornerXY(mScreenWidth, actionDownY, true);
            // A tap lays the previous page down from fully turned.
            if (!isMove) {
                mTouch.set(-mScreenWidth, mCornerY);
            }
        }
    }

    /**
     * Takes the page corner nearest to (x, y).
     */
    @Override
    protected void calcCornerXY(float x, float y) {
        mCornerX = x <= mScreenWidth / 2 ? 0 : mScreenWidth;
        mCornerY = y <= mScreenHeight / 2 ? 0 : mScreenHeight;
    }

    /**
     * Like calcCornerXY(x, y); with cRect, a y in the middle half of the height also makes the
     * fold straight up and down.
     */
    @Override
    protected void calcCornerXY(float x, float y, boolean cRect) {
        calcCornerXY(x, y);
        mStraight = cRect && y > mTopLine && y < mBottomLine;
    }

    @Override
    protected void calcPoints() {
        float touchX = mTouch.x;
        float touchY = mStraight ? mCornerY : mTouch.y;
        float dx = mCornerX - touchX;
        float dy = mCornerY - touchY;
        float length = (float) Math.hypot(dx, dy);
        mFolded = length >= 1;
        if (!mFolded) {
            return;
        }
        // The fold is the perpendicular bisector of corner and finger; the normal points to the
        // corner side, which is the part that turns.
        mNormalX = dx / length;
        mNormalY = dy / length;
        mFoldX = (mCornerX + touchX) / 2;
        mFoldY = (mCornerY + touchY) / 2;
        clipPage(mTopPath, false);
        clipPage(mUnderPath, true);
        // Mirror across the fold: p' = p - 2((p - fold) . n) n.
        float d = 2 * (mFoldX * mNormalX + mFoldY * mNormalY);
        mFlipValues[0] = 1 - 2 * mNormalX * mNormalX;
        mFlipValues[1] = -2 * mNormalX * mNormalY;
        mFlipValues[2] = d * mNormalX;
        mFlipValues[3] = -2 * mNormalX * mNormalY;
        mFlipValues[4] = 1 - 2 * mNormalY * mNormalY;
        mFlipValues[5] = d * mNormalY;
        mFlipValues[6] = 0;
        mFlipValues[7] = 0;
        mFlipValues[8] = 1;
        mFlipMatrix.setValues(mFlipValues);
        mUnderPath.transform(mFlipMatrix, mFlapPath);
    }

    /**
     * The part of the page on one side of the fold (the corner side when cornerSide is set), by
     * cutting the page rectangle with the fold line.
     */
    private void clipPage(Path path, boolean cornerSide) {
        path.reset();
        float[] xs = {0, mScreenWidth, mScreenWidth, 0};
        float[] ys = {0, 0, mScreenHeight, mScreenHeight};
        boolean empty = true;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            float si = side(xs[i], ys[i], cornerSide);
            float sj = side(xs[j], ys[j], cornerSide);
            if (si >= 0) {
                empty = addPoint(path, xs[i], ys[i], empty);
            }
            if ((si >= 0) != (sj >= 0)) {
                // The edge crosses the fold: add the crossing point.
                float t = si / (si - sj);
                empty = addPoint(path, xs[i] + t * (xs[j] - xs[i]), ys[i] + t * (ys[j] - ys[i]), empty);
            }
        }
        path.close();
    }

    private float side(float x, float y, boolean cornerSide) {
        float s = (x - mFoldX) * mNormalX + (y - mFoldY) * mNormalY;
        return cornerSide ? s : -s;
    }

    private static boolean addPoint(Path path, float x, float y, boolean empty) {
        if (empty) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return false;
    }

    /**
     * The page that turns: the current one going forward, the previous one going back.
     */
    private Bitmap turningPage() {
        return mNext ? mCurPageBitmap : mNextPageBitmap;
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (!mFolded) {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            return;
        }
        canvas.save();
        canvas.clipPath(mTopPath);
        canvas.drawBitmap(turningPage(), 0, 0, null);
        canvas.restore();
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (!mFolded) {
            return;
        }
        canvas.save();
        canvas.clipPath(mUnderPath);
        canvas.drawBitmap(mNext ? mNextPageBitmap : mCurPageBitmap, 0, 0, null);
        // Turned so that x runs along the normal: the shadow lies on the uncovered page along
        // the fold.
        canvas.translate(mFoldX, mFoldY);
        canvas.rotate((float) Math.toDegrees(Math.atan2(mNormalY, mNormalX)));
        mFoldShadow.setBounds(0, -mDiagonal, SHADOW_WIDTH, mDiagonal);
        mFoldShadow.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        if (!mFolded) {
            return;
        }
        // The flap's outline, moved a little away from the fold; the flap drawn next covers all
        // but a rim along its free edges.
        canvas.save();
        canvas.clipPath(mTopPath);
        canvas.translate(-mNormalX * FLAP_SHADOW_OFFSET, -mNormalY * FLAP_SHADOW_OFFSET);
        canvas.drawPath(mFlapPath, mFlapShadowPaint);
        canvas.restore();
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        if (!mFolded) {
            return;
        }
        canvas.save();
        canvas.clipPath(mFlapPath);
        canvas.save();
        canvas.concat(mFlipMatrix);
        canvas.drawBitmap(turningPage(), 0, 0, mFlapPaint);
        canvas.restore();
        // Shade the flap where it bends, at the fold.
        canvas.translate(mFoldX, mFoldY);
        canvas.rotate((float) Math.toDegrees(Math.atan2(mNormalY, mNormalX)));
        mFlapShade.setBounds(-SHADOW_WIDTH, -mDiagonal, 0, mDiagonal);
        mFlapShade.draw(canvas);
        canvas.restore();
    }

    /**
     * Finishes the turn: forward the finger goes a page width past the left edge, so the whole
     * page has turned; back it goes to the corner, so the page lies flat.
     */
    @Override
    protected void startAnimation() {
        if (mNext) {
            scrollTouchTo(-mScreenWidth, mCornerY);
        } else {
            scrollTouchTo(mCornerX, mCornerY);
        }
    }

    /**
     * Undoes the turn: the opposite ends of startAnimation.
     */
    @Override
    protected void restoreAnimation() {
        if (mNext) {
            scrollTouchTo(mCornerX, mCornerY);
        } else {
            scrollTouchTo(-mScreenWidth, mCornerY);
        }
    }

    private void scrollTouchTo(int x, int y) {
        int dx = (int) (x - mTouch.x);
        int dy = (int) (y - mTouch.y);
        // A page width takes SCROLLER_ANIMATION_DUR.
        int duration = SCROLLER_ANIMATION_DUR * Math.max(Math.abs(dx), Math.abs(dy)) / mScreenWidth;
        mScroller.startScroll((int) mTouch.x, (int) mTouch.y, dx, dy, duration);
        mAnimating = true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // When a turn ends, the current-page bitmap is redrawn from the factory (which now holds
        // the page on show) and the page is drawn flat from it.
        if (mAnimating && mScroller.isFinished()) {
            mAnimating = false;
            if (isPrepared && mCurrentPageCanvas != null) {
                pagefactory.onDraw(mCurrentPageCanvas);
            }
            mTouch.set(mCornerX, mCornerY);
            postInvalidate();
        }
    }
}
