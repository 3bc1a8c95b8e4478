/*
 * Lays out and paints one page at a time of a book chapter whose file is mapped read-only into
 * memory, tracking the page as the byte range curBeginPos to curEndPos in that buffer. openBook
 * maps a chapter and resets state; nextPage and prePage move the range, cross into neighbouring
 * chapters through openBook, and cache each page's bounds by chapter id and page index; onDraw
 * paints the result. Between text pages a full-page ad image may appear, rendered on a pool
 * thread. A listener hears of chapter loads, page changes and failures; a scheduled task refreshes
 * clock and battery.
 */
package com.dorvezo.abroad.view.readview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.CreateBitmapListener;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ChineseFontUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StringUtils;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.BannerAdView;
import com.dorvezo.abroad.advert.SingleAdView;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.bean.ReadTextObj;
import com.dorvezo.abroad.bean.WrapFileObj;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.ThemeManager;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.view.SubscribeView;
import com.dorvezo.abroad.utils.ReaderMemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PageFactory {
    private static final int READ_PADDING_HOR = 15;
    private static final int READ_PADDING_VER = 10;
    private static final int READ_LINE_SPACE = 15;

    /**
     * Static, so every instance shares it, and each constructor replaces it with a new map. Keys
     * are "chapterId-pageIndex" strings and values hold a page's byte bounds. Once the reader has
     * paged past a chapter's end, that chapter's page-0 entry also carries the index of its last
     * page in total.
     */
    private static Map<String, ReadTextObj> textCache;

    private Bitmap mBookPageBg;
    private Bitmap subscribeBitmap;
    private Context mContext;
    private ProgressBar batteryView;
    private Bitmap batteryBitmap;
    private Bitmap batteryBitmapBg;
    private int batteryBgHeight;
    private int batteryHeight;
    private SubscribeView subscribeView;
    private Bitmap mBookMark;

    private int mWidth;
    private int mHeight;
    private int mFontSize;
    private int mTitleFontSize;
    private int mBottomFontSize;
    private int mLineSpace;
    private int marginWidth;
    private int marginHeight;
    private int mNotchHeight;
    private int mBannerHeight;
    //每页可显示的行数
    private int mPageLineCount;
    private int mVisibleHeight;
    //可显示的高度，宽度
    private int mVisibleWidth;

    /**
     * Length in bytes of the mapped chapter. Page ends are compared against it to detect the
     * chapter's end, and onDraw divides by it for the percentage.
     */
    private int mbBufferLen;
    /**
     * Byte offset in mbBuff where the current page starts. curEndPos is one past the page's last
     * byte, and the next page starts there.
     */
    private int curBeginPos;
    private int curEndPos;
    /**
     * Chapter and begin offset saved before each flip, so cancelPage can return to them.
     */
    private int tempBeginPos;
    /**
     * Start position stored by the first successful openBook (while oldChapter is 0) or by
     * setStartPosition. backStartPosition returns it, and isFlip compares its chapter with the
     * current one.
     */
    private int oldBeginPos;
    private int oldEndPos;
    private Rect rectF;

    private int timeLen;

    private ScheduledExecutorService scheduledExecutorService;
    private BatteryManager batteryManager;
    private SimpleDateFormat dateFormat;
    private String mTime;
    private DecimalFormat decimalFormat;
    private boolean isCn = true;
    private int battery = 40;

    /**
     * Holds the page being drawn. After a layout it is the same list object as lines, because
     * pageDown returns lines itself, so clearing either one clears the page.
     */
    private List<String> mLines;
    private List<String> lines;
    private Chapters chapters;
    private ReadTextObj readTextObj;

    /**
     * Read-only mapping of the chapter file. It may come from the shared per-path file cache
     * instead of a fresh mapping.
     */
    private MappedByteBuffer mbBuff;
    private Paint mPaint;
    private Paint mTitlePaint;
    private Paint mBottomPaint;
    private SeekBar seekBar;
    private OnReadStateChangeListener listener;

    private String bookId;
    private int currentChapter;
    private int chapterIndex = 0;
    private int currentPage = 0;
    private int tempChapter;
    private int oldChapter;
    /**
     * Reset from the chapter file by getBookFile. Every byte-to-string conversion and every
     * byte-length correction uses it.
     */
    private String charset = "UTF-8";
    private boolean isRefreshLow = false;
    private boolean isRefreshNor = false;
    /**
     * mHasDecode selects the paragraph format. When true, text is split on newline bytes and
     * decoded directly. When false, the code scans for the four-byte end marker and converts the
     * text through StringUtils.unicode2String and formatContent. changeFontSize makes nextPage and
     * prePage lay out afresh without reading or writing the page cache.
     */
    private boolean mHasDecode, changeFontSize, isVip = false;

    private List<Chapters> chaptersList;

    /**
     * Index of the current page within the chapter, used in cache keys. -1 means no page has been
     * laid out since openBook, so the next increment lands on 0.
     */
    private int currentIndex = -1;
    private int mSingleAdTop;
    /**
     * Counts load failures and flips that found no rendered ad. Once it reaches 3, loadSingleAd
     * retries a load even in state 1.
     */
    private int mSingleAdShowCount;
    /**
     * Selects which buffer the next rendering goes into: 0 for mSingleCurBitmap, 1 for
     * mSingleNexBitmap. setSingleAd passes 1 - mutableIndex to UIHelper.
     */
    private int mutableIndex = 0;
    /**
     * isShow is true while the current page is an ad page rather than text. onDraw paints the ad
     * only then, and a finished rendering asks for a redraw only then.
     */
    private boolean showSingleAd = false, isShow;
    private SingleAdView singleAdView;
    private BannerAdView bannerAdView;
    private View mSingleView;
    /**
     * Ad pipeline state, written from the main thread and from the rendering worker. 0 lets
     * loadSingleAd request an ad. 1 is set when a load is requested, reloaded or fails. 2 is set
     * when a bitmap arrives from UIHelper, and 3 once the ad view has been drawn into it. onDraw
     * turns a shown 3 back into 0, and a rendering error also sets 0. It is volatile so each
     * thread sees the others' writes.
     */
    private volatile int mSingleAdStatus;
    private Bitmap mSingleCurBitmap, mSingleNexBitmap;
    private Bitmap mSingleShowBitmap;
    private Bitmap tmpSingleBitmap;
    /**
     * Widest line measured so far by pageDown or pageLast. It is only ever raised, and onDraw uses
     * it to center the text block.
     */
    private float maxMeasureWidth;
    /**
     * Height of the ad view, captured on the first setSingleAd call that has a view. While it
     * stays 0, the next call measures again.
     */
    private int mNativeAdvertBmHeight;

    private DealHandler dealHandler;
    /**
     * Counts forward and backward flips since the last ad page. Once a count passes
     * Constant.SINGLE_RANGE_COUNT, that flip shows an ad if one is ready. A flip in one direction
     * resets the other direction's count.
     */
    private int nextCount, preCount;

    /**
     * UIHelper calls this with a bitmap for the ad. It marks state 2 and hands the bitmap to
     * dealHandler, so createSingleBitmap runs on the handler's thread.
     */
    private final CreateBitmapListener singleCreateBitmapListener = new CreateBitmapListener() {
        @Override
        public void createBitmap(Bitmap bitmap) {
            if (dealHandler != null) {
                Message message = Message.obtain();
                message.obj = bitmap;
                message.what = 1;
                mSingleAdStatus = 2;
                dealHandler.sendMessage(message);
            }
        }
    };

    /**
     * Holds the factory weakly, so queued messages do not keep it alive; once it is collected,
     * messages are dropped. Message 1 carries an ad bitmap to createSingleBitmap. Message 2 asks
     * the reading screen to redraw its current page after an ad has been rendered.
     */
    private static class DealHandler extends Handler {
        private WeakReference<PageFactory> weakReference;

        DealHandler(PageFactory dialog) {
            weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null) return;
            final PageFactory dialog = weakReference.get();
            if (dialog == null) return;

            switch (msg.what) {
                case 1:
                    dialog.createSingleBitmap(msg);
                    break;
                case 2:
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().refreshCurrentPage();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created without a Looper, so it runs on the constructing thread's Looper. The minute task
     * posts here so that setBattery, which rebuilds a view's drawing cache, runs on that thread
     * and not on the executor thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler updateBatteryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setBattery(battery);
        }
    };

    /**
     * Double-buffers the ad image. The first two bitmaps to arrive fill mSingleCurBitmap and then
     * mSingleNexBitmap; after that, each arrival only flips mutableIndex and reuses the existing
     * buffers. The chosen buffer is drawn on a pool thread and published as mSingleShowBitmap with
     * state 3. If an ad page is showing, message 2 then triggers a redraw. Any exception sets the
     * state back to 0.
     */
    private void createSingleBitmap(Message msg) {
        Bitmap obj = (Bitmap) msg.obj;
        if (mSingleCurBitmap == null) {
            mSingleCurBitmap = obj;
            mutableIndex = 0;
        } else if (mSingleNexBitmap == null) {
            mSingleNexBitmap = obj;
            mutableIndex = 1;
        } else
            mutableIndex = mutableIndex > 0 ? 0 : 1;

        // Rendering goes ahead only while the state is still 2, as set by the listener.
        if (obj != null && mSingleAdStatus == 2) {
            final Bitmap target = mutableIndex == 0 ? mSingleCurBitmap : mSingleNexBitmap;
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (target != null && !target.isRecycled()
                                && mSingleView != null) {
                            Canvas canvas = new Canvas(target);
                            // PorterDuff CLEAR wipes the earlier ad, so none of its pixels remain
                            // where the new view draws nothing.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            mSingleView.draw(canvas);
                            mSingleShowBitmap = target;

                            mSingleAdStatus = 3;
                            if (isShow)
                                dealHandler.sendEmptyMessage(2);
                        }
                    } catch (Exception ex) {
                        Log.e("bitmap_throw_ex:", ex.getMessage());
                        mSingleAdStatus = 0;
                    }
                }
            });
        }
    }

    /**
     * Uses the screen size from ScreenUtils and the saved reading font size.
     */
    public PageFactory(Context context, String bookId, List<Chapters> chaptersList, boolean hasDecode) {
        this(context, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                SettingManager.getInstance().getReadFontSize(), bookId, chaptersList, hasDecode);
    }

    /**
     * Sets up the paints, page geometry, page cache, footer clock and battery, and the minute
     * task. The measured screen size wins over the passed width and height whenever it is
     * positive.
     */
    public PageFactory(Context context, int screenWidth, int screenHeight, int defaultFontSize, String strId,
                       List<Chapters> chapters, boolean hasDecode) {
        mContext = context;
        this.bookId = strId;
        this.chaptersList = chapters;
        this.mHasDecode = hasDecode;

        dealHandler = new DealHandler(this);

        Point point = new Point();
        ScreenUtils.getScreenSize(point);

        mWidth = point.x > 0 ? point.x : screenWidth;
        mHeight = point.y > 0 ? point.y : screenHeight;

        mFontSize = defaultFontSize;
        mTitleFontSize = (int) mContext.getResources().getDimension(R.dimen.reading_title_text_size);
        mBottomFontSize = (int) mContext.getResources().getDimension(R.dimen.reading_bottom_text_size);

        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mFontSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setSubpixelText(true);

        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(mTitleFontSize);
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));
        mTitlePaint.setSubpixelText(true);

        mBottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBottomPaint.setTextSize(mBottomFontSize);
        mBottomPaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.book_read_bottom_text));
        mBottomPaint.setSubpixelText(true);

        setPaintFont();

        mLineSpace = ScreenUtils.dpToPxInt(READ_LINE_SPACE);
        // With a notch, the top inset is the stored notch height plus one and a half title
        // heights; for example, notch 60 and title 40 give 60 + 60 = 120. Without a notch, the
        // inset is the stored status bar height. The title's baseline sits at this inset.
        boolean hasNotch = SharedPreferencesUtil.getInstance().getBoolean("has_notch", false);
        int statusBarHeight = SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);
        if (hasNotch) {
            mNotchHeight = SharedPreferencesUtil.getInstance().getInt("notch_height", 60);
            mNotchHeight += (int) (mTitleFontSize * 1.5f);
        } else
            mNotchHeight = statusBarHeight;

        marginWidth = ScreenUtils.dpToPxInt(READ_PADDING_HOR);
        marginHeight = ScreenUtils.dpToPxInt(READ_PADDING_VER);
        // Worked example: mHeight 2000, inset 84, title 42, bottom 36, marginHeight 30 and no
        // banner give 2000 - 84 - 42 - 36 - 60 = 1778 px. With font 48 and line space 45, that is
        // 1778 / 93 = 19 lines before paragraph gaps are taken off.
        mVisibleHeight = getVisibleHeight();
        mVisibleWidth = mWidth - marginWidth * 2;
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        rectF = new Rect(0, 0, mWidth, mHeight);
        textCache = new HashMap<>(128);

        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        mLines = new ArrayList<>(mPageLineCount + 1);
        lines = new ArrayList<>(mPageLineCount + 1);
        decimalFormat = new DecimalFormat("#0.00");
        // Width of a time string in the bottom font, used by onDraw as the clock's x offset.
        timeLen = (int) mBottomPaint.measureText("00:00");
        dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // The starting battery level is read here, and setBattery builds the battery bitmap at
        // once. If the service is missing, battery keeps its default and no bitmap is built here.
        batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            setBattery(battery);
        }

        // Runs at once and then every minute on its own thread. It formats the clock into mTime
        // and posts to updateBatteryHandler only when the level has changed. clearData shuts it
        // down.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mTime = dateFormat.format(new Date());
                int temp = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (battery != temp) {
                    battery = temp;
                    if (updateBatteryHandler != null)
                        updateBatteryHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1, TimeUnit.MINUTES);

        mBookMark = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.sq_red_icon);
        nextCount = 0;
        preCount = 0;
        mSingleAdStatus = 0;
    }

    /**
     * Height left for body text after the top inset, title, footer, both vertical margins and the
     * banner. It depends on mBannerHeight, so it must be recomputed whenever calBottomHeight
     * changes that value.
     */
    private int getVisibleHeight() {
        return mHeight - mNotchHeight - mTitleFontSize - mBottomFontSize - 2 * marginHeight - mBannerHeight;
    }

    public void setDecodeStatus(boolean hasDecode) {
        this.mHasDecode = hasDecode;
    }

    /**
     * A bitmap is requested only while the state is 1, that is, after a load was asked for. A view
     * of height 0 requests nothing on the first pass and is measured again next time. The first
     * positive measurement fixes mSingleAdTop so the ad is centered above the banner, e.g. (2000 -
     * 195 - 805) / 2 = 500.
     */
    public void setSingleAd(View singleView) {
        if (mNativeAdvertBmHeight == 0 && singleView != null) {
            mNativeAdvertBmHeight = singleView.getHeight();

            if (mNativeAdvertBmHeight > 0 && mSingleAdStatus == 1) {
                if (mSingleAdTop == 0)
                    mSingleAdTop = (mHeight - mBannerHeight - mNativeAdvertBmHeight) / 2;

                UIHelper.getSingleViewBitmap(mSingleCurBitmap == null ? 0 : 1 - mutableIndex, singleView.getWidth(),
                        singleView.getHeight(), singleCreateBitmapListener);
            }
        } else if (mSingleAdStatus == 1 && singleView != null) {
            UIHelper.getSingleViewBitmap(mSingleCurBitmap == null ? 0 : 1 - mutableIndex, singleView.getWidth(),
                    singleView.getHeight(), singleCreateBitmapListener);
        }
    }

    /**
     * Recomputes the banner height, visible height and lines per page; pages laid out afterwards
     * use the new size. Needs bannerAdView and the reading activity instance to be set.
     */
    private void setBannerAd() {
        calBottomHeight();
        mVisibleHeight = getVisibleHeight();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
    }

    /**
     * The banner is 65 dp tall while ads are shown and 0 otherwise, and its visibility follows the
     * same setting.
     */
    private void calBottomHeight() {
        if (!ReadActivity.getInstance().isShowAd()) {
            bannerAdView.setVisibility(View.GONE);
            mBannerHeight = 0;
        } else {
            bannerAdView.setVisibility(View.VISIBLE);
            mBannerHeight = ScreenUtils.dpToPxInt(65);
        }
    }

    /**
     * Wires the ad load callbacks and sizes the page for the banner. A successful load keeps the
     * view only while ads are on. A reload also forces state 1, so setSingleAd will render it. A
     * failure sets state 1 and counts a miss toward loadSingleAd's retry.
     */
    public void setAdView(SingleAdView singleAdView, BannerAdView bannerAdView) {
        this.singleAdView = singleAdView;
        this.bannerAdView = bannerAdView;

        if (this.singleAdView != null) {
            this.singleAdView.setAdLoadListener(new SingleAdView.IAdLoad() {
                @Override
                public void loadSuccess(View singleView) {
                    if (ReadActivity.getInstance().isShowAd()) {
                        mSingleView = singleView;
                        setSingleAd(mSingleView);
                    }
                }

                @Override
                public void reloadSuccess(View singleView) {
                    if (ReadActivity.getInstance().isShowAd()) {
                        mSingleView = singleView;
                        mSingleAdStatus = 1;
                        setSingleAd(mSingleView);
                    }
                }

                @Override
                public void loadFail() {
                    mSingleAdStatus = 1;
                    mSingleAdShowCount++;
                }
            });
        }

        setBannerAd();
    }

    public void setBannerAdTheme(boolean isDay) {
        if (bannerAdView != null)
            bannerAdView.setBannerAdTheme(isDay);
    }

    public void setSingleAdTheme(boolean isDay) {
        if (singleAdView != null)
            singleAdView.setTheme(isDay);
    }

    /**
     * Lets the banner refresh with the current ad setting, then resizes the page for the banner
     * height.
     */
    public void closeAd() {
        if (bannerAdView != null) {
            bannerAdView.refreshExpired(ReadActivity.getInstance().isShowAd());
            setBannerAd();
        }
    }

    /**
     * Reinitializes the banner and resizes the page, then retries rendering the last ad view; that
     * rendering happens only in state 1.
     */
    public void reloadAd() {
        if (bannerAdView != null) {
            bannerAdView.init(mContext);
            setBannerAd();
        }

        if (mSingleView != null)
            setSingleAd(mSingleView);
    }

    public void loadVideoAd() {
        if (ReadActivity.getInstance().isShowAd() && singleAdView != null)
            singleAdView.loadVideoAd();
    }

    public File getBookFile(int chapterId) {
        return getBookFile(chapterId, true);
    }

    /**
     * Side effect: charset is reset from the file on each call. Looking up any other chapter's
     * file therefore also changes the charset used for the open chapter.
     */
    public File getBookFile(int chapterId, boolean decode) {
        File file = FileUtils.getChapterFile(bookId, chapterId, decode);
        charset = FileUtils.getCharset(file.getAbsolutePath());
        return file;
    }

    public Chapters getChapter() {
        return chapters;
    }

    /**
     * Linear search by id. On a match it also stores the list position in mIndex, which openBook
     * reads right after. When no chapter has the id, it returns null and leaves mIndex unchanged.
     */
    public Chapters getChapters(int chapterId) {
        for (int i = 0; i < chaptersList.size(); i++) {
            if (chaptersList.get(i).getId() == chapterId) {
                mIndex = i;
                return chaptersList.get(mIndex);
            }
        }
        return null;
    }

    public List<Chapters> getChaptersList() {
        return chaptersList;
    }

    /**
     * Maps a list position to a chapter id. Positions past the end, or positions holding null
     * entries, give 0.
     */
    public int getChapterId(int chapterId) {
        if (chaptersList != null && chaptersList.size() > chapterId) {
            if (chaptersList.get(chapterId) != null)
                return chaptersList.get(chapterId).getId();
        }
        return 0;
    }

    /**
     * Side output of getChapters.
     */
    private int mIndex;

    /**
     * Opens a chapter and sets the page range to beginPos..endPos without laying out text. Because
     * readTextObj becomes null, the next onDraw lays out the first page from beginPos. Returns 1
     * on success, 0 for an empty file or a read error, and -1 when the id is not in chaptersList.
     * The file, chapter, list index and mapping are kept in the shared per-path cache, so
     * reopening skips the search and the mapping.
     */
    public int openBook(int chapterId, int beginPos, int endPos) {
        isShow = false;
        readTextObj = null;
        changeFontSize = false;
        currentIndex = -1;
        File file = getBookFile(chapterId, mHasDecode);
        String strKey = file.getPath();
        WrapFileObj wrapFileObj = ReaderMemoryCacheUtils.getInstance().fileHashMap.get(strKey);
        if (wrapFileObj == null)
            wrapFileObj = new WrapFileObj();

        try {
            File curFile;
            if (wrapFileObj.file != null)
                curFile = wrapFileObj.file;
            else {
                curFile = new File(strKey);
                wrapFileObj.file = curFile;
            }

            // A missing or empty file has length 0 here. The listener is asked to load that
            // chapter and 0 is returned.
            long lLen = curFile.length();
            if (lLen <= 0) {
                loadCurrentChapter(chapterId);
                return 0;
            }

            Chapters curChapter;
            if (wrapFileObj.tempChapter == null) {
                curChapter = getChapters(chapterId);
                wrapFileObj.tempChapter = curChapter;
                wrapFileObj.chapterIndex = mIndex;
            } else
                curChapter = wrapFileObj.tempChapter;

            if (curChapter == null) return -1;

            chapterIndex = wrapFileObj.chapterIndex;
            currentChapter = chapterId;
            chapters = curChapter;
            isVip = chapters.isVip();

            if (seekBar != null && chapterIndex >= 0)
                seekBar.setProgress(chapterIndex);

            // The file is closed right after mapping; a mapped buffer stays valid after its
            // channel is closed.
            mbBufferLen = (int) lLen;
            if (wrapFileObj.randomAccessFile != null)
                mbBuff = wrapFileObj.randomAccessFile;
            else {
                RandomAccessFile raf = new RandomAccessFile(curFile, "r");
                try {
                    mbBuff = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lLen);
                } finally {
                    raf.close();
                }
                wrapFileObj.randomAccessFile = mbBuff;
            }
            ReaderMemoryCacheUtils.getInstance().fileHashMap.put(strKey, wrapFileObj);

            curBeginPos = beginPos;
            curEndPos = endPos;
            // oldChapter 0 means no start position has been recorded yet, so only the first
            // successful open stores one.
            if (oldChapter == 0) {
                oldChapter = currentChapter;
                oldBeginPos = curBeginPos;
                oldEndPos = curEndPos;
            }
            onChapterChanged(chapterId);
            mLines.clear();
            if (chapters != null) {
                if (isChapterVip()) {
                    // A VIP chapter's cache entry is replaced by null, so the next open of this
                    // path builds a new entry. The subscribe overlay is rendered here for onDraw.
                    ReaderMemoryCacheUtils.getInstance().fileHashMap.put(strKey, null);
                    convertSubscribeViewBitmap();
                }

                // Asks the listener to preload both neighbouring chapters; loadPreChapter and
                // loadNextChapter skip ids of 0.
                loadPreChapter(chapters.getPrevID());
                loadNextChapter(chapters.getNextID());
            }
            return 1;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Lays out the first page if openBook has just run. It then paints the background, title, text
     * lines, ad, footer, battery, subscribe overlay and bookmark in that order, so later layers
     * cover earlier ones.
     */
    public void onDraw(Canvas canvas) {
        if (canvas == null) return;
        mTextHeight = 0;
        // First draw after openBook: the page becomes index 0 of currentChapter, and its bounds
        // are cached under "chapter-0". Layout starts at curBeginPos because curEndPos is reset to
        // it.
        if (readTextObj == null) {
            currentIndex = -1;
            currentIndex++;
            String str = String.format(Locale.CHINA, "%d-%d", currentChapter, currentIndex);
            readTextObj = textCache.get(str);
            if (readTextObj == null)
                readTextObj = new ReadTextObj();

            curEndPos = curBeginPos;
            mLines = pageDown();
            readTextObj.beginPos = curBeginPos;
            readTextObj.endPos = curEndPos;
            textCache.put(str, readTextObj);
        }

        // The background bitmap is scaled over the whole screen rect; without one, the page is
        // white.
        if (mBookPageBg != null && !mBookPageBg.isRecycled())
            canvas.drawBitmap(mBookPageBg, null, rectF, null);
        else
            canvas.drawColor(0xffffffff);

        // An ad page clears mLines, so it gets no title or text.
        if (mLines.size() > 0) {
            float y = mNotchHeight;
            String strChapter = chapters.getTitle();
            if (chapters != null && strChapter != null) {
                if (isCn) {
                    canvas.drawText(strChapter, marginWidth, y, mTitlePaint);
                } else {
                    canvas.drawText(ChineseFontUtils.cnChangeHk(strChapter), marginWidth, y, mTitlePaint);
                }
            }

            // The body starts one title line plus one text line, times 1.2, below the title
            // baseline.
            y = mNotchHeight + (mFontSize + mTitleFontSize) * 1.2f;
            float startX;
            // Centers the widest line in the text area. It falls back to 1.2 × marginWidth when
            // the offset would exceed marginWidth or is 5 px or less. With marginWidth 45 and
            // mVisibleWidth 990: widest 940 gives 45 + 25 = 70, which is kept. Widest 980 gives
            // 50, within 5 px, so 54 is used. Widest 800 gives 140, beyond 90, so 54 is used.
            if (maxMeasureWidth > 0)
                startX = marginWidth + (mVisibleWidth - maxMeasureWidth) / 2;
            else
                startX = marginWidth;

            if (startX > (marginWidth * 2))
                startX = marginWidth * 1.2f;
            else if ((startX - marginWidth) <= 5)
                startX = marginWidth * 1.2f;

            for (String strLine : mLines) {
                // A trailing "@" marks the last line of a paragraph from pageDown. It is stripped,
                // and an extra mLineSpace follows, matching the gap pageDown subtracted per
                // paragraph when it counted lines.
                if (strLine.endsWith("@")) {
                    canvas.drawText(strLine.substring(0, strLine.length() - 1), startX, y, mPaint);
                    y += mLineSpace;
                } else {
                    if (isCn) {
                        canvas.drawText(strLine, startX, y, mPaint);
                    } else {
                        canvas.drawText(ChineseFontUtils.cnChangeHk(strLine), startX, y, mPaint);
                    }
                }
                y += mLineSpace + mFontSize;
            }
        }

        // The ad bitmap is drawn at mSingleAdTop, and the live ad view is moved to the same y. A
        // shown state 3 is reset to 0, so loadSingleAd can request again.
        if (ReadActivity.getInstance().isShowAd() && isShow) {
            if (mSingleShowBitmap != null && !mSingleShowBitmap.isRecycled()) {
                Log.e("PageFactoryInfo", String.format("w:%d,h:%d,size:%d",
                        mSingleShowBitmap.getWidth(), mSingleShowBitmap.getHeight(), mSingleShowBitmap.getByteCount()));
                canvas.drawBitmap(mSingleShowBitmap, 0, mSingleAdTop, mPaint);
            }

            if (mSingleAdStatus == 3)
                mSingleAdStatus = 0;
            singleAdView.setY(mSingleAdTop);
        }

        // The footer baseline sits above the banner and the bottom margin.
        int bottomY = mHeight - marginHeight - mBannerHeight;
        canvas.drawText(mTime, timeLen + ScreenUtils.dpToPxInt(5), bottomY, mBottomPaint);
        // Percentage of the chapter read up to the end of this page. For example, 2500 of 10000
        // bytes gives "25.00%", drawn right-aligned at the margin.
        float percent = (curEndPos * 100.0f) / mbBufferLen;
        String strPercent = decimalFormat.format(percent) + "%";
        int nPercentWidth = (int) mBottomPaint.measureText(strPercent);
        canvas.drawText(strPercent, mWidth - marginWidth - nPercentWidth, bottomY, mBottomPaint);

        // The battery outline is bottom-aligned to the footer baseline, and the level bitmap is
        // centered inside it. With a 30 px outline and a 14 px level, the level's top sits 14 + 8
        // = 22 px above the baseline.
        if (batteryBitmapBg != null) {
            int batteryBgY = bottomY - batteryBgHeight;
            canvas.drawBitmap(batteryBitmapBg, marginWidth, batteryBgY, null);
        }

        if (batteryBitmap != null) {
            int batteryY = bottomY - batteryHeight - (batteryBgHeight - batteryHeight) / 2;
            canvas.drawBitmap(batteryBitmap, marginWidth + 2, batteryY, mBottomPaint);
        }

        if (isChapterVip() && subscribeBitmap != null) {
            canvas.drawBitmap(subscribeBitmap, null, rectF, null);
        }

        // The bookmark icon is drawn 100 dp from the right edge when SettingManager has a mark at
        // {chapter, begin, end}.
        if (SettingManager.getInstance().isMark(getPosition())) {
            if (mBookMark != null && !mBookMark.isRecycled())
                canvas.drawBitmap(mBookMark, mWidth - ScreenUtils.dpToPxInt(100), 0, null);
        }
    }

    /**
     * Draws only the battery, at fixed dp offsets above the bottom margin, separate from the
     * footer layout in onDraw.
     */
    public void onDrawBattery(Canvas canvas) {
        if (canvas == null) return;

        if (batteryBitmapBg != null)
            canvas.drawBitmap(batteryBitmapBg, marginWidth, mHeight - marginHeight - ScreenUtils.dpToPxInt(9), mTitlePaint);

        if (batteryBitmap != null)
            canvas.drawBitmap(batteryBitmap, marginWidth + 1.75f, mHeight - marginHeight - ScreenUtils.dpToPxInt(8), mTitlePaint);
    }

    private int mTextHeight;

    /**
     * Returns true only when all of these hold: mTextHeight is positive; the page reaches
     * dpToPxInt(mFontSize + 75) below it; x is at least 15 dp from each side; and y lies between
     * mTextHeight plus 45 dp and mTextHeight plus dpToPxInt(mFontSize + 65). In every other case
     * it also resets mTextHeight to 0.
     */
    public boolean isTouchPointInView(float x, float y) {
        float viewHeight = mHeight - marginHeight - ScreenUtils.dpToPxInt(3);
        if (mTextHeight > 0) {
            if (viewHeight >= (mTextHeight + ScreenUtils.dpToPxInt(mFontSize + 75))) {
                if (x >= ScreenUtils.dpToPxInt(15) && x <= (mWidth - ScreenUtils.dpToPxInt(15))) {
                    if (y >= (mTextHeight + ScreenUtils.dpToPxInt(45)) && y <= (mTextHeight + ScreenUtils.dpToPxInt(mFontSize + 65)))
                        return true;
                }
            }
        }

        mTextHeight = 0;
        return false;
    }

    /**
     * Moves curBeginPos back far enough that the text just before the old page start fills a page.
     * On return, curEndPos equals the new start and lines holds those lines in reading order.
     * prePage then calls pageDown, which lays the page out forward from that start.
     */
    private void pageUp() {
        lines.clear();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        List<String> lineStr = new ArrayList<>();
        int nHeight = 0;

        // Stops at the top of the chapter or once a page is full. Each pass reads one whole
        // paragraph backwards.
        while ((lines.size() < mPageLineCount) && (curBeginPos > 0)) {
            byte[] parasBytes;
            String str;
            lineStr.clear();

            if (mHasDecode) {
                parasBytes = readParagraphBack(curBeginPos);
                curBeginPos -= parasBytes.length;
                str = "";
                try {
                    str = new String(parasBytes, charset);
                } catch (UnsupportedEncodingException ex) {
                }
            } else {
                parasBytes = readParagraphBackUnicode(curBeginPos);
                curBeginPos -= parasBytes.length;
                str = "";
                try {
                    str = StringUtils.formatContent(StringUtils.unicode2String(new String(parasBytes, charset)));
                } catch (UnsupportedEncodingException ex) {
                }
            }

            // Line breaks become spaces before wrapping, so each paragraph is one run of text.
            // breakText returns how many characters fit in mVisibleWidth.
            str = str.replaceAll("\r\n", "  ");
            str = str.replaceAll("\n", " ");
            while (str.length() > 0) {
                int nSize = mPaint.breakText(str, true, mVisibleWidth, null);
                String strLine = str.substring(0, nSize);
                if (!"\r".equals(strLine))
                    lineStr.add(strLine);
                str = str.substring(nSize);
            }

            // The paragraph's lines go in front. Surplus lines are then dropped from the top, each
            // adding its byte length back to curBeginPos, so the page may start mid-paragraph. In
            // the encoded format the length counted is that of string2Unicode(line) minus 4 bytes.
            lines.addAll(0, lineStr);
            while (lines.size() > mPageLineCount) {
                try {
                    if (mHasDecode)
                        curBeginPos += lines.get(0).getBytes(charset).length;
                    else {
                        String str2 = StringUtils.string2Unicode(lines.get(0));
                        curBeginPos += str2.getBytes(charset).length - 4;
                    }
                    lines.remove(0);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
            curEndPos = curBeginPos;
            if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" "))
                lines.remove(lines.size() - 1);

            // The line limit drops by one mLineSpace per paragraph, the same gap onDraw adds after
            // each paragraph's last line.
            if (lines.size() > 0) {
                nHeight = nHeight + mLineSpace;
            }
            mPageLineCount = (mVisibleHeight - nHeight) / (mFontSize + mLineSpace);
        }
    }

    /**
     * Lays out forward from curEndPos, which callers first set to the page start, and advances
     * curEndPos to one past the page's last byte. Returns the shared lines list, with "@" appended
     * to each paragraph's last line.
     */
    private List<String> pageDown() {
        lines.clear();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        int nHeight = 0;

        String strParagraph;
        while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
            byte[] paragraph;
            if (mHasDecode) {
                paragraph = readParagraphForward(curEndPos);
                curEndPos += paragraph.length;
                strParagraph = "";
                try {
                    strParagraph = new String(paragraph, charset);
                } catch (UnsupportedEncodingException ex) {
                }
            } else {
                paragraph = readParagraphForwardUnicode(curEndPos);
                curEndPos += paragraph.length;
                strParagraph = "";
                try {
                    strParagraph = StringUtils.formatContent(StringUtils.unicode2String(new String(paragraph, charset)));
                } catch (UnsupportedEncodingException ex) {
                }
            }

            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");
            while (strParagraph.length() > 0) {
                int paintSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                // Lines are trimmed and blank ones dropped, so spaces left by replaced line breaks
                // do not take up a line.
                String strLine = strParagraph.substring(0, paintSize).trim();
                if (strLine.length() > 0) {
                    maxMeasureWidth = Math.max(mPaint.measureText(strLine.trim()), maxMeasureWidth);
                    Log.e("TextInfo", strLine);
                    lines.add(strLine);
                }

                strParagraph = strParagraph.substring(paintSize);
                // A full page can stop mid-paragraph with text still left over.
                if (lines.size() >= mPageLineCount) {
                    break;
                }
            }

            if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" "))
                lines.remove(lines.size() - 1);

            if (lines.size() > 0) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                nHeight = nHeight + mLineSpace;
            }

            // Leftover text is not on this page, so curEndPos is pulled back by its byte length;
            // in the encoded format that is the string2Unicode length minus 4. The next page
            // starts with that text.
            if (strParagraph.length() != 0) {
                try {
                    if (!mHasDecode)
                        curEndPos -= StringUtils.string2Unicode(strParagraph).getBytes(charset).length - 4;
                    else
                        curEndPos -= strParagraph.getBytes(charset).length;
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
            // Worked example: visible height 1000, font 40 and line space 45 give 1000 / 85 = 11
            // lines. After three paragraphs nHeight is 135, and (1000 - 135) / 85 = 10 lines.
            mPageLineCount = (mVisibleHeight - nHeight) / (mFontSize + mLineSpace);
        }
        return lines;
    }

    /**
     * Finds the chapter's last page by laying out page after page from curEndPos until the buffer
     * end, clearing lines between pages. On return, curBeginPos is the start of the final page,
     * curEndPos is mbBufferLen, and lines holds that page. If curEndPos is already at the end,
     * nothing is laid out and an empty list is returned.
     */
    public List<String> pageLast() {
        lines.clear();
        currentPage = 0;
        String strParagraph;
        while (curEndPos < mbBufferLen) {
            mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
            curBeginPos = curEndPos;
            int nHeight = 0;
            byte[] parabytes;
            while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
                if (mHasDecode) {
                    parabytes = readParagraphForward(curEndPos);
                    curEndPos += parabytes.length;
                    strParagraph = "";
                    try {
                        strParagraph = new String(parabytes, charset);
                    } catch (UnsupportedEncodingException ex) {
                    }
                } else {
                    parabytes = readParagraphForwardUnicode(curEndPos);
                    curEndPos += parabytes.length;
                    strParagraph = "";
                    try {
                        strParagraph = StringUtils.formatContent(StringUtils.unicode2String(new String(parabytes, charset)));
                    } catch (UnsupportedEncodingException ex) {
                    }
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ");
                strParagraph = strParagraph.replaceAll("\n", " ");

                while (strParagraph.length() > 0) {
                    int paintSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                    String strLine = strParagraph.substring(0, paintSize).trim();
                    if (strLine.length() > 0) {
                        maxMeasureWidth = Math.max(mPaint.measureText(strLine), maxMeasureWidth);
                        lines.add(strLine);
                    }

                    strParagraph = strParagraph.substring(paintSize);
                    if (lines.size() >= mPageLineCount)
                        break;
                }

                if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" "))
                    lines.remove(lines.size() - 1);

                if (lines.size() > 0) {
                    lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                    nHeight = nHeight + mLineSpace;
                }

                if (strParagraph.length() != 0) {
                    try {
                        if (!mHasDecode)
                            curEndPos -= StringUtils.string2Unicode(strParagraph).getBytes(charset).length - 4;
                        else
                            curEndPos -= strParagraph.getBytes(charset).length;
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
                mPageLineCount = (mVisibleHeight - nHeight) / (mFontSize + mLineSpace);
            }
            if (curEndPos < mbBufferLen)
                lines.clear();
        }
        return lines;
    }

    /**
     * Returns the bytes from nFromPos up to and including the next newline byte, or up to the
     * buffer end. For example, "ab\ncd" read from 0 gives "ab\n", 3 bytes. A read error stops the
     * scan before the failing byte.
     */
    private byte[] readParagraphForward(int nFromPos) {
        int nStart = nFromPos;
        int i = nStart;
        byte b0;
        int limit = mbBuff.limit();
        while (i < mbBufferLen && i < limit) {
            try {
                b0 = mbBuff.get(i++);
                if (b0 == 0x0a) {
                    break;
                }
            } catch (Exception e) {
                i--;
                break;
            }
        }
        int nParaSize = i - nStart;
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            buf[i] = mbBuff.get(nFromPos + i);
        }
        return buf;
    }

    /**
     * Scans forward for the encoded format's paragraph end: a 0x61 byte whose three preceding
     * bytes are all 0x30. The result includes that marker. With 0x30 0x30 0x30 0x61 at offsets 4
     * to 7 and nFromPos 0, the scan stops after offset 7 and returns 8 bytes.
     */
    private byte[] readParagraphForwardUnicode(int nFromPos) {
        int nStart = nFromPos;
        int i = nStart;
        byte temp;
        boolean isEnd = false;
        int limit = mbBuff.limit();
        while ((i < mbBufferLen) && i < limit && !isEnd) {
            try {
                temp = mbBuff.get(i++);
                if (temp == 0x61) {
                    for (int j = 0; j < 3; j++) {
                        // j visits offsets i-2, i-3 and i-4, the three bytes before the 0x61 just
                        // read at i-1.
                        if (mbBuff.get(i - 2 - j) == 0x30) {
                            isEnd = true;
                        } else {
                            isEnd = false;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                i--;
                break;
            }
        }
        int nParaSize = i - nStart;
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            buf[i] = mbBuff.get(nFromPos + i);
        }
        return buf;
    }

    /**
     * Walks back from nFromPos - 1 to the previous newline, ignoring a newline right at nFromPos -
     * 1 because it ends the paragraph being read. The result runs from that earlier newline up to
     * nFromPos, so it begins with it; at the top of the buffer it begins at 0. Example: "ab\ncd\n"
     * read from 6 stops at offset 2 and returns "\ncd\n".
     */
    private byte[] readParagraphBack(int nFromPos) {
        int i = nFromPos - 1;
        byte b0;
        int limit = mbBuff.limit();
        while (i > 0 && i < mbBufferLen && i < limit) {
            try {
                b0 = mbBuff.get(i);
                if (b0 == 0x0a && i != nFromPos - 1) {
                    break;
                }
            } catch (Exception e) {
                i--;
                break;
            }
            i--;
        }
        int nParaSize = nFromPos - i;
        byte[] buf = new byte[nParaSize];
        for (int j = 0; j < nParaSize; j++) {
            buf[j] = mbBuff.get(i + j);
        }
        return buf;
    }

    /**
     * At the top of the buffer the result starts at offset 0. Example: with the marker at offsets
     * 10 to 13 and nFromPos 20, the scan stops at 13, and the result covers offsets 14 to 19, that
     * is 20 - 14 = 6 bytes.
     */
    private byte[] readParagraphBackUnicode(int nFromPos) {
        int i = nFromPos - 1;
        byte b0;
        boolean isEnd;
        int limit = mbBuff.limit();
        while (i > 0 && i < mbBufferLen && i < limit) {
            try {
                b0 = mbBuff.get(i);
                // The backward twin of the forward encoded scan. It stops on a 0x61 byte whose
                // three preceding bytes are all 0x30, and the result starts just after it. The
                // marker right at nFromPos-1 is skipped, because it closes the paragraph we are
                // stepping back over.
                isEnd = b0 == 0x61 && i != nFromPos - 1;
                if (isEnd) {
                    for (int j = 0; j < 3; j++) {
                        if (mbBuff.get(i - 1 - j) != 0x30) {
                            isEnd = false;
                            break;
                        }
                    }
                }
                if (isEnd) {
                    i++;
                    break;
                }
            } catch (Exception e) {
                i--;
                break;
            }
            i--;
        }
        int nParaSize = nFromPos - i;
        byte[] buf = new byte[nParaSize];
        for (int j = 0; j < nParaSize; j++) {
            buf[j] = mbBuff.get(i + j);
        }
        return buf;
    }

    /**
     * Returns NO_NEXT_PAGE only when there is no next chapter id and the page ends at the buffer
     * end. Any other open chapter reports LOAD_SUCCESS, even if the next chapter later fails to
     * open.
     */
    public BookStatus hasNextPage() {
        if (chapters == null)
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;

        if (chapters.getNextID() <= 0 && curEndPos >= mbBufferLen)
            return BookStatus.NO_NEXT_PAGE;
        else
            return BookStatus.LOAD_SUCCESS;
    }

    public BookStatus hasPrePage() {
        if (chapters == null)
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;

        // A negative previous id always gives NO_PRE_PAGE. An id of 0 gives it only at the
        // chapter's start, and a positive id always allows the flip.
        if (chapters.getPrevID() <= 0 && (chapters.getPrevID() != 0 || curBeginPos <= 0))
            return BookStatus.NO_PRE_PAGE;
        else
            return BookStatus.LOAD_SUCCESS;
    }

    /**
     * Moves to the next page, or shows an ad page in its place, and crosses into the next chapter
     * when the current one is used up. The chapter and begin before the move are saved for
     * cancelPage. Page bounds are cached under "chapterId-index" unless the font has just changed.
     */
    public BookStatus nextPage() {
        BookStatus bookStatus = hasNextPage();
        if (bookStatus == BookStatus.NO_NEXT_PAGE)
            return BookStatus.NO_NEXT_PAGE;
        else if (bookStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        }

        nextCount++;
        // Ad interleaving applies only to non-VIP chapters, judged by the list entry at
        // chapterIndex.
        if (!chaptersList.get(chapterIndex).isVip()) {
            isShow = false;
            preCount = 0;
            if (ReadActivity.getInstance().isShowAd()) {
                singleAdView.setVisibility(View.INVISIBLE);
                showSingleAd = nextCount > Constant.SINGLE_RANGE_COUNT;

                // The first forward flip of a run requests an ad.
                if (nextCount == 1) {
                    loadSingleAd();
                }

                // When a rendered ad exists and more than SINGLE_RANGE_COUNT flips have passed,
                // this flip shows the ad. The text is cleared and the range collapses to
                // curEndPos, so the next flip continues right after the last text page.
                if (mSingleShowBitmap != null) {
                    if (showSingleAd) {
                        mSingleAdShowCount++;
                        isShow = true;
                        nextCount = 0;
                        singleAdView.setVisibility(View.VISIBLE);
                        mLines.clear();
                        curBeginPos = curEndPos;
                        return BookStatus.LOAD_SUCCESS;
                    }
                } else {
                    // No ad yet: the miss counts toward loadSingleAd's retry. The flip counter
                    // wraps, so another load is requested after SINGLE_RANGE_COUNT more flips.
                    mSingleAdShowCount++;
                    if (nextCount > (Constant.SINGLE_RANGE_COUNT - 1))
                        nextCount = 0;
                }
            } else {
                // Ads off: counters and state are reset, and the page regains the banner's height.
                nextCount = 0;
                mSingleAdStatus = 0;
                setBannerAd();
                singleAdView.setVisibility(View.INVISIBLE);
            }
        }

        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;

        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addFlipTime();

        // At the end of a chapter, the page-0 entry records total as the last page's index, which
        // prePage uses to jump straight to that page when coming back. The next chapter then opens
        // at 0. On -1 or 0, currentChapter is restored, and a 0 is also reported as a load
        // failure.
        if (curEndPos >= mbBufferLen) {
            changeFontSize = false;
            String strKey = String.format(Locale.CHINA, "%d-%d", tempChapter, 0);
            ReadTextObj textObj = textCache.get(strKey);
            if (textObj != null) {
                textObj.total = currentIndex;
                textCache.put(strKey, textObj);
            }

            currentIndex = -1;
            currentChapter = chapters.getNextID();
            int nRet = openBook(currentChapter, 0, 0);
            if (nRet == -1) {
                currentChapter = tempChapter;
                return BookStatus.NO_NEXT_PAGE;
            } else if (nRet == 0) {
                currentChapter = tempChapter;
                onLoadChapterFailure(currentChapter);
                return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
            }
            currentPage = 0;
            onChapterChanged(currentChapter);
        }

        // currentIndex is -1 after openBook, so a new chapter's first page gets index 0.
        if (!changeFontSize) {
            currentIndex++;
            String str = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
            readTextObj = textCache.get(str);
            if (readTextObj == null)
                readTextObj = new ReadTextObj();

            mLines.clear();
            curBeginPos = curEndPos;
            mLines = pageDown();
            readTextObj.beginPos = curBeginPos;
            readTextObj.endPos = curEndPos;
            textCache.put(str, readTextObj);
        } else {
            // After a font change, pages are numbered from 0 again and not cached, since textCache
            // was cleared. Layout starts from curEndPos, which setTextFont set to the page start.
            currentIndex = 0;
            mLines.clear();
            curBeginPos = curEndPos;
            mLines = pageDown();
            onPageChanged(currentChapter, currentPage);
        }

        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    /**
     * Requests an ad when idle (state 0), or when a pending request (state 1) has gathered three
     * misses; the miss count restarts either way.
     */
    public void loadSingleAd() {
        if (!ReadActivity.getInstance().isShowAd()) return;

        if (mSingleAdStatus == 0 || (mSingleAdStatus == 1 && mSingleAdShowCount >= 3)) {
            mSingleAdShowCount = 0;
            mSingleAdStatus = 1;
            singleAdView.loadAd();
        }
    }

    /**
     * Renders the ad view synchronously into a fresh bitmap and shows it, bypassing the double
     * buffer.
     */
    public void convertSingleAdViewBitmap() {
        if (mSingleView == null) return;

        if (tmpSingleBitmap != null && !tmpSingleBitmap.isRecycled()) {
            tmpSingleBitmap.isRecycled();
            tmpSingleBitmap = null;
        }

        tmpSingleBitmap = UIHelper.getViewBitmap(mSingleView, mSingleView.getWidth(), mSingleView.getHeight());
        if (tmpSingleBitmap != null)
            mSingleShowBitmap = tmpSingleBitmap;
    }

    /**
     * Backward counterpart of nextPage, with preCount for the ad interval. At the start of a
     * chapter it opens the previous chapter and goes to that chapter's last page.
     */
    public BookStatus prePage() {
        BookStatus bookStatus = hasPrePage();
        if (bookStatus == BookStatus.NO_PRE_PAGE) {
            changeFontSize = false;
            return BookStatus.NO_PRE_PAGE;
        } else if (bookStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        }

        preCount++;
        if (!chaptersList.get(chapterIndex).isVip()) {
            isShow = false;
            nextCount = 0;
            if (ReadActivity.getInstance().isShowAd()) {
                singleAdView.setVisibility(View.INVISIBLE);
                showSingleAd = preCount > Constant.SINGLE_RANGE_COUNT;

                if (preCount == 1)
                    loadSingleAd();

                if (mSingleShowBitmap != null) {
                    if (showSingleAd) {
                        isShow = true;
                        mSingleAdShowCount++;
                        singleAdView.setVisibility(View.VISIBLE);
                        preCount = 0;
                        mLines.clear();
                        // The ad page collapses the range to curBeginPos, so the next backward
                        // flip continues before the last text page.
                        curEndPos = curBeginPos;
                        return BookStatus.LOAD_SUCCESS;
                    }
                } else {
                    mSingleAdShowCount++;
                    if (preCount > (Constant.SINGLE_RANGE_COUNT - 1))
                        preCount = 0;
                }
            } else {
                preCount = 0;
                mSingleAdStatus = 0;
                setBannerAd();
                singleAdView.setVisibility(View.INVISIBLE);
            }
        }

        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;
        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addFlipTime();

        if (curBeginPos <= 0) {
            currentChapter = chapters.getPrevID();
            // The key is built from the previous chapter's id before that chapter is opened.
            String strKey = String.format(Locale.CHINA, "%d-%d", currentChapter, 0);
            int nRet = openBook(currentChapter, 0, 0);
            if (nRet == -1) {
                currentChapter = tempChapter;
                return BookStatus.NO_PRE_PAGE;
            } else if (nRet == 0) {
                currentChapter = tempChapter;
                onLoadChapterFailure(currentChapter);
                return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }

            // If the previous chapter was paged through before, its page-0 entry holds the last
            // page's index in total, and that page's cached begin is laid out. Without a cached
            // last page, layout starts from the page-0 entry's begin. Without any entry, pageLast
            // works out the last page from the chapter start.
            ReadTextObj textObj = textCache.get(strKey);
            if (textObj != null) {
                currentIndex = textObj.total;
                curEndPos = textObj.beginPos;
                String str = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
                readTextObj = textCache.get(str);

                if (readTextObj != null) {
                    curBeginPos = readTextObj.beginPos;
                    curEndPos = curBeginPos;
                }
                mLines.clear();
                mLines = pageDown();
            } else {
                mLines.clear();
                mLines = pageLast();
            }
            onChapterChanged(currentChapter);
            onPageChanged(currentChapter, currentPage);
            return BookStatus.LOAD_SUCCESS;
        }

        // A cached earlier page is laid out from its recorded begin, so backward flips land on the
        // same page breaks as forward ones. Otherwise pageUp finds a start before curBeginPos and
        // pageDown lays out from it. currentIndex never drops below -1.
        if (!changeFontSize) {
            currentIndex = currentIndex - 1;
            currentIndex = Math.max(currentIndex, -1);
            String str = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
            readTextObj = textCache.get(str);

            if (currentIndex >= 0 && readTextObj != null) {
                mLines.clear();
                curBeginPos = readTextObj.beginPos;
                curEndPos = curBeginPos;
                mLines = pageDown();
            } else {
                mLines.clear();
                pageUp();
                mLines = pageDown();
            }
        } else {
            // After a font change there is no cache, so only pageUp and pageDown are used.
            currentIndex = 0;
            mLines.clear();
            pageUp();
            mLines = pageDown();
        }

        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    /**
     * Undoes the last flip: restores the chapter and begin saved by nextPage or prePage, reopens
     * that chapter and lays out a page from the saved begin. If openBook returns 0, the failure is
     * reported and mLines is left as it was.
     */
    public void cancelPage() {
        currentChapter = tempChapter;
        curBeginPos = tempBeginPos;
        curEndPos = curBeginPos;

        int nRet = openBook(currentChapter, curBeginPos, curEndPos);
        if (nRet == 0) {
            onLoadChapterFailure(currentChapter);
            return;
        }
        mLines.clear();
        mLines = pageDown();
    }

    /**
     * Returns {chapter id, page begin byte, page end byte}; onDraw also uses it as the key for
     * bookmark checks.
     */
    public int[] getPosition() {
        return new int[]{currentChapter, curBeginPos, curEndPos};
    }

    /**
     * Returns the first two lines joined when the page has more than two lines, the first line
     * when it has exactly two, and an empty string for zero or one.
     */
    public String getHeadLineStr() {
        if (mLines != null && mLines.size() > 2)
            return mLines.get(0) + mLines.get(1);
        else if (mLines != null && mLines.size() > 1)
            return mLines.get(0);
        else
            return "";
    }

    /**
     * Changes the text size, clears the page cache, sets changeFontSize and pulls curEndPos back
     * to the page start. The nextPage call then lays out the same position again in the new size,
     * unless that flip becomes an ad page. changeFontSize stays on until openBook, a chapter
     * change in nextPage or a refused backward flip clears it.
     */
    public void setTextFont(int fontSize) {
        LogUtils.i("fontSize=" + fontSize);
        mFontSize = fontSize;
        mPaint.setTextSize(mFontSize);
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        curEndPos = curBeginPos;
        textCache.clear();
        changeFontSize = true;
        nextPage();
    }

    public void setTextColor(int textColor, int titleColor) {
        mPaint.setColor(textColor);
        mTitlePaint.setColor(titleColor);
    }

    /**
     * One typeface from the app's font asset is set on all three paints.
     */
    public void setPaintFont() {
        Typeface typeface = AppUtils.getTypeface("font/qihei.ttf");
        mPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
        mBottomPaint.setTypeface(typeface);
    }

    public void setBgBitmap(Bitmap bitmap) {
        mBookPageBg = bitmap;
    }

    public void setOnReadStateChangeListener(OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The three load hooks skip id 0; onChapterChanged, onPageChanged and onLoadChapterFailure do
     * not.
     */
    private void loadCurrentChapter(int chapterId) {
        if (listener != null && chapterId != 0)
            listener.loadCurrentChapter(chapterId);
    }

    private void loadNextChapter(int chapterId) {
        if (listener != null && chapterId != 0)
            listener.loadNextChapter(chapterId, chapters.isVip());
    }

    private void loadPreChapter(int chapterId) {
        if (listener != null && chapterId != 0)
            listener.loadPreChapter(chapterId, chapters.isVip());
    }

    private void onChapterChanged(int chapterId) {
        if (listener != null)
            listener.onChapterChanged(chapterId);
    }

    private void onPageChanged(int chapterId, int pageIndex) {
        if (listener != null)
            listener.onPageChanged(chapterId, pageIndex);
    }

    private void onLoadChapterFailure(int chapterId) {
        if (listener != null)
            listener.onLoadChapterFailure(chapterId);
    }

    /**
     * Builds the battery level bitmap by rendering a ProgressBar through its drawing cache; the
     * bar is inflated once and laid out at 12 × 5 dp. Below 20 % it uses the red drawable.
     * Otherwise it uses the night drawable for the night theme or a negative theme value, and the
     * day drawable for the rest. The outline bitmap is decoded only once.
     */
    public void convertBatteryBitmap() {
        if (batteryBitmapBg == null)
            batteryBitmapBg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.kdl_icon);

        batteryBgHeight = batteryBitmapBg.getHeight();
        if (batteryView == null) {
            batteryView = (ProgressBar) LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_battery_progress, null);
            batteryView.setDrawingCacheEnabled(true);
            batteryView.measure(
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(12), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(5), View.MeasureSpec.EXACTLY));
            batteryView.layout(0, 0, batteryView.getMeasuredWidth(), batteryView.getMeasuredHeight());
        }

        if (battery < 20) {
            isRefreshLow = true;
            batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_battery_red_bg));
        } else {
            isRefreshNor = true;
            int textTheme = SettingManager.getInstance().getReadTheme();
            batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext,
                    (textTheme < 0 || textTheme == ThemeManager.NIGHT) ? R.drawable.seekbar_battery_night_bg : R.drawable.seekbar_battery_bg));
        }

        batteryView.setProgress(battery);
        batteryView.buildDrawingCache();
        batteryBitmap = batteryView.getDrawingCache();
        batteryHeight = batteryBitmap.getHeight();
    }

    /**
     * Called at construction and from updateBatteryHandler. The two flags follow whether the level
     * is above or below 20, and the bitmap is rebuilt on every call.
     */
    public void setBattery(int battery) {
        this.battery = battery;
        if (isRefreshLow && battery >= 20)
            isRefreshLow = false;

        if (isRefreshNor && battery < 20)
            isRefreshNor = false;
        convertBatteryBitmap();
    }

    public void setFontCn(boolean isCn) {
        this.isCn = isCn;
    }

    /**
     * The maximum is the chapter count, and the progress is the current chapter's list position,
     * which openBook also updates.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (this.seekBar != null && chaptersList != null) {
            this.seekBar.setMax(chaptersList.size());
            this.seekBar.setProgress(chapterIndex);
        }
    }

    /**
     * A VIP chapter counts as locked only when its price is non-negative and its intro is
     * non-empty; onDraw then covers the page with the subscribe overlay.
     */
    public boolean isChapterVip() {
        return (chapters != null && chapters.isVip() && chapters.getChapterMoney() >= 0
                && chapters.getChapterIntro() != null
                && chapters.getChapterIntro().length() > 0);
    }

    /**
     * The subscribe view is created once and filled from the current chapter. The old bitmap is
     * recycled before a full-screen one replaces it.
     */
    public void convertSubscribeViewBitmap() {
        if (subscribeView == null)
            subscribeView = new SubscribeView(mContext);

        if (chapters != null)
            subscribeView.setSubscribeView(chapters);

        if (subscribeBitmap != null && !subscribeBitmap.isRecycled()) {
            subscribeBitmap.recycle();
            subscribeBitmap = null;
        }
        subscribeBitmap = UIHelper.getViewBitmap(subscribeView, mWidth, mHeight);
    }

    /**
     * Forwards touches to the subscribe view; returns false if the view has never been created.
     */
    public boolean setSubscribeViewTouchEvent(MotionEvent ev) {
        if (subscribeView != null)
            return subscribeView.onTouchEvent(ev);
        else
            return false;
    }

    /**
     * Returns the recorded start position; isFlip reports whether the reader has left its chapter.
     */
    public int[] backStartPosition() {
        return new int[]{oldChapter, oldBeginPos, oldEndPos};
    }

    public SubscribeView getSubscribeView() {
        return subscribeView;
    }

    /**
     * Moves the recorded start position to the current page.
     */
    public void setStartPosition() {
        oldChapter = currentChapter;
        oldBeginPos = curBeginPos;
        oldEndPos = curEndPos;
    }

    public boolean isFlip() {
        return oldChapter != currentChapter;
    }

    /**
     * Tear-down: stops the minute task, frees the subscribe bitmap and clears the shared page
     * cache. Then, on a pool thread, it saves reading progress, stores and clears bookmarks and
     * posts an "UpdateBottomView" event. The worker reads the position fields when it runs, which
     * is after this method has returned.
     */
    public void clearData() {
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdownNow();

        if (subscribeBitmap != null && !subscribeBitmap.isRecycled()) {
            subscribeBitmap.recycle();
            subscribeBitmap = null;
        }

        if (textCache != null)
            textCache.clear();

        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the open chapter's id when a chapter is open, and currentChapter otherwise.
                SettingManager.getInstance().saveReadProgress(bookId, chapters != null ? chapters.getId() : currentChapter,
                        curBeginPos, curEndPos, isCn);

                // Bookmarks are stored under bookId + "-marks", and the static list is then set to
                // null.
                if (SettingManager.bookMarks != null && SettingManager.bookMarks.size() > 0) {
                    ReadSharedPreferencesUtil.getInstance().
                            putObject(bookId + "-marks", SettingManager.bookMarks);
                    SettingManager.bookMarks = null;
                }
                EventBus.getDefault().post(new MessageEvent("UpdateBottomView", currentChapter));
            }
        });
    }
}
