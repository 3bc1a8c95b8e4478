/*
 * Abstract base for a full-screen page-turning reader view. It keeps two screen-sized bitmaps, one
 * for the page being read and one for the page being turned to, and has a PageFactory render book
 * pages into them through their canvases. Its onDraw runs a fixed sequence of five steps that
 * subclasses fill in, and subclasses also supply the page-turn and Scroller hooks. Public methods
 * change the factory's position or settings, re-render one or both bitmaps and post an invalidate.
 * Several setters redraw only once init has opened a book and set isPrepared.
 */
package com.dorvezo.abroad.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.SeekBar;

import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.advert.BannerAdView;
import com.dorvezo.abroad.advert.SingleAdView;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.ThemeManager;

import java.util.List;

public abstract class BaseReadView extends View {
    //滑动动画时间
    protected static final int SCROLLER_ANIMATION_DUR = 300;
    protected static final float RATIO = 1.25f;
    /**
     * Not created here; OverlappedWidget builds it in its constructor, and its animation and
     * computeScroll code rely on it.
     */
    protected Scroller mScroller;

    protected int mScreenWidth;
    protected int mScreenHeight;
    //移动状态标示
    protected boolean mNext;
    /**
     * Cleared when the factory reports no page in the swipe direction; the touch handler then
     * ignores the rest of that gesture.
     */
    protected boolean hasNext;
    //绘制区域
    protected Bitmap mCurPageBitmap, mNextPageBitmap;
    /**
     * The factory renders whole pages into these canvases, and the subclass draw steps then
     * compose the two bitmaps onto the view's own canvas.
     */
    protected Canvas mCurrentPageCanvas, mNextPageCanvas;
    //定义当前触摸位置点
    protected PointF mTouch = new PointF();
    //点击和滑动的判别
    protected float touch_down = 0f;
    /**
     * Set only after init opens a book and draws it; until then the settings setters update the
     * factory without redrawing.
     */
    public boolean isPrepared = false;
    /**
     * True from an accepted ACTION_DOWN until release in OverlappedWidget; setBattery skips its
     * redraw meanwhile so the page bitmap is not re-rendered mid-drag.
     */
    protected boolean isTouch = false;
    /**
     * System touch slop in pixels; a gesture that stays under it on both axes is treated as a tap.
     */
    protected float mSlop;
    protected Boolean isMove = false;
    /**
     * Time in milliseconds of the last accepted ACTION_DOWN, used to drop a press that comes
     * within 375 ms of the previous one.
     */
    protected long et = 0;
    protected float actionDownX;
    protected float actionDownY;
    /**
     * Last handled move position; both being 0 means the swipe direction has not been chosen yet.
     */
    protected float moveX;
    protected float moveY;
    /**
     * Set during a drag when the finger moves back against the turn direction; on release the turn
     * is rolled back instead of finished.
     */
    protected boolean cancel = false;
    /**
     * Thirds of the width split the screen into tap zones, e.g. width 1080 gives lines at 360 and
     * 720; height 1920 gives top and bottom lines at 480 and 1440.
     */
    protected int mLeftLine;
    protected int mRightLine;
    protected int mTopLine;
    protected int mBottomLine;
    /**
     * True when the press lands between the left and right lines, so a tap there opens the menu
     * instead of turning a page.
     */
    protected boolean center = true;
    /**
     * True between a press and its release on the chapter's subscribe view, so the view is redrawn
     * once more after the factory stops taking the events.
     */
    protected boolean isSubscribe = false;

    /**
     * each pageIndex factory
     */
    protected PageFactory pagefactory;
    protected OnReadStateChangeListener listener;
    protected String bookId;
    /**
     * When false, touches never turn pages and only report a centre click.
     */
    protected boolean isFlipPage = true;

    public BaseReadView(Context context, String bookId, List<Chapters> chapters,
                        OnReadStateChangeListener listener, boolean yygg) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        // Falls back to the ScreenUtils width and height when getScreenSize leaves a coordinate at
        // 0 or below.
        mScreenWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        mScreenHeight = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
        // ARGB_8888 takes 4 bytes per pixel, so at 1080x1920 each bitmap holds about 8.3 MB.
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mLeftLine = mScreenWidth / 3;
        mRightLine = mLeftLine * 2;
        mTopLine = mScreenHeight / 4;
        mBottomLine = mScreenHeight - mTopLine;
        // The listener is passed to the factory as well, so page and chapter events can come
        // straight from it.
        pagefactory = new PageFactory(getContext(), bookId, chapters, yygg);
        pagefactory.setOnReadStateChangeListener(listener);
    }

    /**
     * 设置解码状态
     *
     * @param isDecode
     */
    public void setDecodeStatus(boolean isDecode) {
        if (pagefactory != null)
            pagefactory.setDecodeStatus(isDecode);
    }

    /**
     * 初始化
     *
     * @param position chapter index and pageIndex pos
     */
    public synchronized void init(int textThemeIndex, int position) {
        // Runs until a page is drawn. Exceptions are swallowed and, like a failed open, leave
        // isPrepared false, so a later init call tries again.
        if (!isPrepared) {
            try {
                Bitmap bitmap = ThemeManager.getThemeDrawable(textThemeIndex);
                pagefactory.setBgBitmap(bitmap);
                int[] data = SettingManager.getInstance().getReadProgress(bookId);
                // A saved chapter of 0 counts as no progress: the given position is used and both
                // offsets reset, e.g. saved [0, x, y] with position 5 opens (5, 0, 0).
                if (data[0] == 0) {
                    data[0] = position;
                    data[1] = 0;
                    data[2] = 0;
                }
                // openBook returns 0 on failure; the listener gets the chapter index that failed.
                int result = pagefactory.openBook(data[0], data[1], data[2]);
                if (result == 0) {
                    listener.onLoadChapterFailure(data[0]);
                    return;
                }
                pagefactory.onDraw(mCurrentPageCanvas);
                postInvalidate();
                isPrepared = true;
            } catch (Exception ignored) {
            }
        }
    }

    public void setFlipPage(boolean isEnable) {
        isFlipPage = isEnable;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // calcPoints runs first so the draw steps use points derived from the current mTouch;
        // later layers paint over earlier ones.
        calcPoints();
        drawCurrentPageArea(canvas);
        drawNextPageAreaAndShadow(canvas);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas);
    }

    protected abstract void calcPoints();

    protected abstract void drawCurrentPageArea(Canvas canvas);

    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    protected abstract void drawCurrentPageShadow(Canvas canvas);

    protected abstract void drawCurrentBackArea(Canvas canvas);

    /**
     * PageWidget instances reset the touch point and their animation; other subclasses only clear
     * the turn direction and restore the centre flag.
     */
    public void resetData() {
        if (this instanceof PageWidget) {
            resetTouchPoint();
        } else {
            mNext = false;
            center = true;
        }
    }

    protected void resetTouchPoint() {
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
        touch_down = 0;
        // Recomputes the corner for the reset point; only PageWidget also restores its animation
        // and redraws here.
        calcCornerXY(mTouch.x, mTouch.y, true);
        if (this instanceof PageWidget) {
            restoreAnimation();
            postInvalidate();
        }
    }

    public void jumpToChapter(int chapterX) {
        resetTouchPoint();
        int[] prePosition = pagefactory.backStartPosition();
        int result;
        // Jumping to the chapter of the factory's start position reopens it at the saved offsets,
        // e.g. start [3, 120, 480] and chapterX 3 opens (3, 120, 480), while chapterX 4 opens (4,
        // 0, 0).
        if (chapterX == prePosition[0]) {
            result = pagefactory.openBook(chapterX, prePosition[1], prePosition[2]);
        } else {
            result = pagefactory.openBook(chapterX, 0, 0);
        }
        // Only a result of 1 re-renders both bitmaps; the view is invalidated whatever the result.
        if (result == 1) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
        }
        postInvalidate();
    }

    public void backStartPosition() {
        resetTouchPoint();
        int[] prePosition = pagefactory.backStartPosition();
        // The openBook result is not checked here, so both bitmaps are redrawn even if the open
        // fails.
        pagefactory.openBook(prePosition[0], prePosition[1], prePosition[2]);
        pagefactory.onDraw(mCurrentPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        postInvalidate();
    }

    /**
     * 设置字体大小
     *
     * @param fontSize fontSize value
     */
    public synchronized void setFontSize(int fontSize) {
        // The touch point is reset before the factory re-lays the text, and the size is saved only
        // once a book is prepared.
        resetTouchPoint();
        pagefactory.setTextFont(fontSize);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            SettingManager.getInstance().saveFontSize(fontSize);
            postInvalidate();
        }
    }

    /**
     * 设置字体颜色
     *
     * @param fontColor fontColor value
     * @param fontAlpha fontAlpha value
     */
    public synchronized void setTextColor(int fontColor, int fontAlpha) {
        resetTouchPoint();
        pagefactory.setTextColor(fontColor, fontAlpha);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 设置Font是否为中文字体
     *
     * @param isFontCn is chinese font
     */
    public void setFontCn(boolean isFontCn) {
        pagefactory.setFontCn(isFontCn);
        // Only the current-page bitmap is re-rendered for this setting.
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 设置进度条
     *
     * @param seekBar
     */
    public void setSeekBar(SeekBar seekBar) {
        pagefactory.setSeekBar(seekBar);
    }

    public void setBattery(int level) {
        // The factory receives 100 minus the level, e.g. level 80 is passed as 20.
        pagefactory.setBattery(100 - level);
        if (isPrepared && !isTouch) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    public abstract void setTheme(int theme);

    public String getBookId() {
        return bookId;
    }

    public List<Chapters> getChaptersList() {
        return pagefactory.getChaptersList();
    }

    public Chapters getChapter() {
        return pagefactory.getChapter();
    }

    public boolean isChapterVip() {
        return pagefactory.isChapterVip();
    }

    /**
     * 由章节返回章节Id
     *
     * @param index chapter index in list
     * @return chapterId
     */
    public int getChapterId(int index) {
        // Returns 0 when no factory exists.
        if (pagefactory != null) {
            return pagefactory.getChapterId(index);
        }
        return 0;
    }

    /**
     * 设置阅读记录,跳转到指定章節
     *
     * @param position
     */
    public void setPosition(int[] position) {
        // The array is [chapter, begin, end]; on failure nothing is redrawn, and unlike init this
        // never sets isPrepared.
        int result = pagefactory.openBook(position[0], position[1], position[2]);
        if (result == 0) {
            listener.onLoadChapterFailure(position[0]);
            return;
        }
        pagefactory.onDraw(mCurrentPageCanvas);
        postInvalidate();
    }

    public PageFactory getPagefactory() {
        return pagefactory;
    }

    /**
     * gets position
     *
     * @return [chapter, begin, end]
     */
    public int[] getReadPos() {
        if (pagefactory != null) {
            return pagefactory.getPosition();
        }
        // Without a factory, the chapter comes from saved settings and both offsets are 0.
        int bookChapterId = SettingManager.getInstance().getChapter(bookId);
        return new int[]{bookChapterId, 0, 0};
    }

    /**
     * 设置广告视图
     */
    public void setAdView(SingleAdView adView, BannerAdView bannerAdView) {
        if (pagefactory != null) {
            // The ad starts hidden, fully transparent and placed at the screen height, before the
            // factory takes it over.
            adView.setAlpha(0);
            adView.setY(mScreenHeight);
            adView.setVisibility(View.INVISIBLE);
            pagefactory.setAdView(adView, bannerAdView);
        }
    }

    /**
     * 设置广告视图主题
     *
     * @param isNight
     */
    public void setAdTheme(boolean isNight) {
        if (pagefactory != null) {
            pagefactory.setBannerAdTheme(isNight);
            pagefactory.setSingleAdTheme(isNight);
            // Re-renders the single ad's bitmap so the new theme shows.
            pagefactory.convertSingleAdViewBitmap();
        }
    }

    public void nextPage() {
        if (pagefactory != null) {
            // Advances the factory and renders into the next-page canvas only; no invalidate is
            // posted.
            pagefactory.nextPage();
            pagefactory.onDraw(mNextPageCanvas);
        }
    }

    public void refreshCurrentPage() {
        if (pagefactory != null) {
            // Renders into the next-page canvas, then invalidates.
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    public void reloadAd() {
        if (pagefactory != null) {
            pagefactory.reloadAd();
        }
    }

    public void closeAd() {
        if (pagefactory != null) {
            pagefactory.closeAd();
        }
    }

    public void loadVideoAd() {
        if (pagefactory != null) {
            pagefactory.loadVideoAd();
        }
    }

    public String getHeadLine() {
        // Removes every "@" from the factory's headline string.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }


    public void clearData() {
        // Each bitmap is recycled once and its canvas dropped; a second call finds them null and
        // skips them, so nothing should draw into the page canvases afterwards.
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
            mCurrentPageCanvas = null;
        }
        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
            mNextPageCanvas = null;
        }
        if (pagefactory != null) {
            pagefactory.clearData();
        }
    }


    /**
     * With cRect, the variant resetTouchPoint uses; OverlappedWidget leaves both variants empty.
     */
    protected abstract void calcCornerXY(float x, float y, boolean cRect);

    protected abstract void calcCornerXY(float x, float y);

    /**
     * Asks the factory for the neighbouring page and prepares the next-page bitmap; the
     * coordinates are the finger position when the turn starts.
     */
    protected abstract void toNextPage(float moveX, float moveY);

    protected abstract void toPrevPage(float moveX, float moveY);

    /**
     * Finishes a turn after release, while restoreAnimation animates it back; abortAnimation stops
     * any running scroll.
     */
    protected abstract void startAnimation();


    protected abstract void abortAnimation();

    protected abstract void restoreAnimation();

}
