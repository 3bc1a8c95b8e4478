/*
 * Implements the overlap page turn, where one page stays still while the other slides horizontally
 * over it, cut to size by a source and destination rect, with a shadow strip at its moving edge.
 * onTouchEvent fixes the direction on the first move past the touch slop, or from the tap zone on
 * release, and asks the page factory for the next or previous page, which is rendered into the
 * next-page bitmap. On release a Scroller either finishes the turn or, when the last move went
 * backwards, rolls it back after cancelPage. computeScroll copies the Scroller's x into mTouch,
 * which drawCurrentPageArea reads on each frame; the other draw steps are empty.
 */
package com.dorvezo.abroad.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.ThemeManager;
import com.dorvezo.abroad.ui.activity.ReadActivity;

import java.util.List;

public class OverlappedWidget extends BaseReadView {
    /**
     * Width in pixels of the shadow strip; both animations run this far past the screen edge so
     * the strip leaves the screen too.
     */
    private static final int LEFT_SHADOW_VALUE = 50;
    /**
     * Both start as the full screen; drawCurrentPageArea changes only the source left edge and the
     * destination right edge on each frame.
     */
    private Rect mSrcRect;
    private Rect mDestRect;
    GradientDrawable mBackShadowDrawableLR;

    public OverlappedWidget(Context context, String bookId, List<Chapters> chapters,
                            OnReadStateChangeListener listener, boolean yygg) {
        super(context, bookId, chapters, listener, yygg);
        mSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        mDestRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        int[] mBackShadowColors = new int[]{0x36000000, 0x00000000};
        // Left-to-right linear gradient drawn as the shadow strip beside the sliding page's edge.
        mBackShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                mBackShadowColors);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The decelerate interpolator makes turns slow down as they end; computeScroll reads its
        // position.
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from ACTION_DOWN means the view gets no more events of that gesture, so
        // the menu opens once per touch.
        if (!isFlipPage) {
            if (listener != null) {
                listener.onCenterClick();
            }
            return false;
        }
        // When a VIP chapter's subscribe view takes the event, down, up and cancel re-render that
        // view and both pages; returning true keeps page turning out of the gesture.
        if (pagefactory.isChapterVip() && pagefactory.setSubscribeViewTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {
                pagefactory.convertSubscribeViewBitmap();
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
                isSubscribe = true;
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isSubscribe = false;
                }
            }
            return true;
        } else if (isSubscribe) {
            pagefactory.convertSubscribeViewBitmap();
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
            isSubscribe = false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long cur = System.currentTimeMillis();
                // 忽略过快的连续按下
                if (cur - et <= 375) {
                    return false;
                }
                et = cur;
                isTouch = true;
                mNext = false;
                hasNext = true;
                actionDownX = x;
                actionDownY = y;
                mTouch.x = actionDownX;
                mTouch.y = actionDownY;
                moveX = moveY = 0;
                isMove = false;
                touch_down = 0;
                // Both bitmaps are re-rendered at press time so a turn starts from the factory's
                // current page.
                pagefactory.onDraw(mCurrentPageCanvas);
                // Example with width 1080: a press at x 500 is centre, at x 200 or 900 it is not.
                if (actionDownX > mLeftLine && actionDownX < mRightLine) {
                    center = true;
                } else {
                    center = false;
                }
                pagefactory.onDraw(mNextPageCanvas);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // Once the slop is passed on either axis, isMove stays true for the rest of
                    // the gesture.
                    isMove = Math.abs(actionDownX - x) >= mSlop || Math.abs(actionDownY - y) >= mSlop;
                }
                if (!isMove) {
                    // Below the slop the event is consumed without drawing, so the gesture can
                    // still end as a tap.
                    return true;
                }
                mTouch.x = x;
                mTouch.y = y;
                isMove = true;
                if (!hasNext) {
                    return true;
                }
                // The first move past the slop picks the direction: leftward means next and
                // rightward means previous in every zone; zero horizontal travel turns back from
                // an edge zone but forward from the centre.
                if (moveX == 0 && moveY == 0) {
                    // 判断左中右区域
                    if (actionDownX < mLeftLine || actionDownX > mRightLine) {
                        if (x - actionDownX < 0) {
                            mNext = true;
                            toNextPage(x, y);
                        } else {
                            mNext = false;
                            toPrevPage(x, y);
                            if (!hasNext) {
                                return true;
                            }
                        }
                    } else {
                        if (x - actionDownX > 0) {
                            mNext = false;
                            toPrevPage(x, y);
                            if (!hasNext) {
                                return true;
                            }
                        } else {
                            mNext = true;
                            toNextPage(x, y);
                        }
                    }
                    // Recording the position makes later moves skip the direction choice.
                    moveX = x;
                    moveY = y;
                    return true;
                }
                // Once dragging, a release is never taken as a centre tap.
                center = false;
                if (!hasNext) {
                    return true;
                }
                // Only the last move counts, e.g. turning forward and moving from x 400 to 420
                // sets cancel, so releasing then rolls the turn back.
                if (mNext) {
                    cancel = (x - moveX) > 0;//向右滑
                } else {
                    cancel = (x - moveX) < 0;//向左滑
                }
                moveX = x;
                moveY = y;
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!hasNext) {
                    return true;
                }
                // A tap with no drag opens the menu from the centre; otherwise the left third
                // turns back and the right third turns forward, then runs the same animation as a
                // swipe.
                if (!isMove) {
                    if (center) {
                        listener.onCenterClick();
                        return true;
                    } else if (actionDownX < mLeftLine) {
                        mNext = false;
                        toPrevPage(x, y);
                        if (!hasNext) {
                            return true;
                        }
                    } else if (actionDownX > mRightLine) {
                        mNext = true;
                        toNextPage(x, y);
                        if (!hasNext) {
                            return true;
                        }
                    }
                }
                // The factory undoes the page change and the page animates back; otherwise the
                // turn animates to completion.
                if (cancel) {
                    pagefactory.cancelPage();
                    restoreAnimation();
                } else {
                    startAnimation();
                }
                postInvalidate();
                isTouch = false;
                cancel = false;
                center = false;
                break;
        }
        return true;
    }

    @Override
    protected void toNextPage(float x, float y) {
        // NO_NEXT_PAGE ends the gesture and reports the reader finished. LOAD_SUCCESS stops any
        // running scroll so it cannot move mTouch, then renders the new page. Any other status
        // changes neither.
        BookStatus status = pagefactory.nextPage();
        if (status == BookStatus.NO_NEXT_PAGE) {
            hasNext = false;
            if (listener != null) {
                listener.onReaderFinish();
            }
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().resetData();
            }
        } else if (status == BookStatus.LOAD_SUCCESS) {
            abortAnimation();
            pagefactory.onDraw(mNextPageCanvas);
        }
        // Unlike toPrevPage, the position is recorded even when no page follows.
        moveX = x;
        moveY = y;
    }

    @Override
    protected void toPrevPage(float x, float y) {
        BookStatus status = pagefactory.prePage();
        if (status == BookStatus.NO_PRE_PAGE) {
            hasNext = false;
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().resetData();
            }
            // Shows a tip that no previous page exists.
            ToastUtils.showSingleToast(R.string.text_reader_pre_page2_tips);
        } else if (status == BookStatus.LOAD_SUCCESS) {
            abortAnimation();
            pagefactory.onDraw(mNextPageCanvas);
        }
        // With no previous page the position is left unset; callers return right after anyway.
        if (hasNext) {
            moveX = x;
            moveY = y;
        }
    }

    @Override
    protected void calcPoints() {

    }

    @Override
    protected void calcCornerXY(float x, float y, boolean cRect) {

    }

    @Override
    protected void calcCornerXY(float x, float y) {

    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (mNext) {
            // rightX is the right edge of the sliding current page: width minus how far the finger
            // has moved left. Example: width 1080, press at 900, touch 600 gives 780, so the
            // source starts at 300 and the page is drawn over 0..780.
            int rightX = (int) (mScreenWidth - actionDownX + mTouch.x);
            // Clamped when the finger moves right of the press point, so the page never slides
            // past its resting place.
            if (rightX > mScreenWidth) {
                rightX = mScreenWidth;
            }
            mSrcRect.left = mScreenWidth - rightX;
            mDestRect.right = rightX;
            // The next page goes down whole first and the shrinking current page is painted over
            // it.
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.drawBitmap(mCurPageBitmap, mSrcRect, mDestRect, null);
            addShadow(rightX, canvas);
        } else {
            if (!center) {
                // Turning back, the next-page bitmap holds the earlier page and slides in from the
                // left: its rightmost mTouch.x pixels are drawn over 0..mTouch.x, e.g. touch 300
                // uses source 780..1080 on a 1080 screen.
                mSrcRect.left = (int) (mScreenWidth - mTouch.x);
                mDestRect.right = (int) mTouch.x;
                canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
                canvas.drawBitmap(mNextPageBitmap, mSrcRect, mDestRect, null);
                addShadow((int) mTouch.x, canvas);
            } else {
                // An empty destination rect draws nothing, so only the current page shows.
                mSrcRect.left = mScreenWidth;
                mDestRect.right = 0;
                canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
                canvas.drawBitmap(mNextPageBitmap, mSrcRect, mDestRect, null);
            }
        }
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
    }

    private void addShadow(int FolderWidth, Canvas canvas) {
        //画阴影的右边
        mBackShadowDrawableLR.setBounds(FolderWidth, 0, FolderWidth + LEFT_SHADOW_VALUE, mScreenHeight);
        mBackShadowDrawableLR.draw(canvas);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each invalidate makes the view draw again, which calls computeScroll again, so this
        // repeats until the Scroller ends; y is always 0 because both scrolls move x only.
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();
            mTouch.x = x;
            mTouch.y = y;
            postInvalidate();
        }
    }

    @Override
    protected void startAnimation() {
        int dx;
        if (mNext) {
            // Moves touch x to where rightX reaches -50, fully off screen with its shadow.
            // Example: width 1080, press 900, touch 600 gives dx -830, ending x -230 and rightX
            // -50.
            dx = (int) -(mTouch.x + (mScreenWidth - actionDownX));
            dx -= LEFT_SHADOW_VALUE;
        } else {
            // Slides the earlier page in until it covers the screen, e.g. touch 300 gives dx 780.
            dx = (int) (mScreenWidth - mTouch.x);
        }
        // Duration scales with distance: a full screen width takes 300 ms, and 830 px on 1080
        // gives 230 ms after integer division.
        int duration = SCROLLER_ANIMATION_DUR * Math.abs(dx) / mScreenWidth;
        mScroller.startScroll((int) mTouch.x, 0, dx, 0, duration);
    }

    @Override
    protected void abortAnimation() {
        // Only stops a scroll that is still running.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    @Override
    protected void restoreAnimation() {
        int dx;
        if (mNext) {
            int rightX = (int) (mScreenWidth - actionDownX + mTouch.x);
            if (rightX > mScreenWidth) {
                rightX = mScreenWidth;
            }
            // Brings rightX back to the full width, e.g. press 900, touch 600 gives rightX 780 and
            // dx 300, ending at x 900.
            dx = mScreenWidth - rightX;
        } else {
            // Slides the earlier page back out 50 px past the left edge, e.g. touch 300 gives dx
            // -350, ending at x -50.
            dx = (int) -mTouch.x;
            dx -= LEFT_SHADOW_VALUE;
        }
        int duration = SCROLLER_ANIMATION_DUR * Math.abs(dx) / mScreenWidth;
        mScroller.startScroll((int) mTouch.x, 0, dx, 0, duration);
    }

    @Override
    public synchronized void setTheme(int themeId) {
        // Only theme ids below NIGHT are persisted. Other ids apply to this view only.
        if (themeId < ThemeManager.NIGHT) {
            SettingManager.getInstance().saveReadTheme(themeId);
        }
        Bitmap bgBitmap = ThemeManager.getThemeDrawable(themeId);
        // A null bitmap leaves the background and both pages unchanged.
        if (bgBitmap != null) {
            pagefactory.setBgBitmap(bgBitmap);
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
    }
}
