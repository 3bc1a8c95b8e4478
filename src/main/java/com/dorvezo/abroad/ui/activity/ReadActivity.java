/*
 * Runs the book reader screen. It takes a book id from the launching intent, fetches book details,
 * the chapter list and chapter content through BookReadPresenter, and builds a page-turning widget
 * inside flReadWidget. Data moves from initData through setRecommendBook and updateBookDetail to
 * showBookDetail, which uses the cached chapter list or asks for it (answered in showBookToc);
 * either path then calls initPagerWidget and readCurrentChapter. getChapterRead sends the request,
 * the presenter answers in showChapterRead or showReaderInfo, content is cached on a pool thread,
 * and message 0 on showReadViewHandler opens the page on the main thread. ReadListener callbacks
 * from the widget keep currentChapter current, while the rest of the class drives the toolbar, the
 * reading-coin timer, a draggable floating promo view and EventBus refreshes.
 */
package com.dorvezo.abroad.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.BannerAdView;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.advert.SingleAdView;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.ChapterContents;
import com.dorvezo.abroad.bean.ChapterRead;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.bean.FloatData;
import com.dorvezo.abroad.bean.NewAdvertInfo;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.UserOrderData;
import com.dorvezo.abroad.bean.VipData;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.bean.support.BookMark;
import com.dorvezo.abroad.bean.support.SingleAdvertConfig;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.manager.CacheManager;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.ThemeManager;
import com.dorvezo.abroad.ui.contract.BookReadContract;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.presenter.BookReadPresenter;
import com.dorvezo.abroad.ui.presenter.SignPresenter;
import com.dorvezo.abroad.ui.view.ProgressCoinsView;
import com.dorvezo.abroad.ui.view.ReaderToolBar;
import com.dorvezo.abroad.ui.view.ShowRuleInfoView;
import com.dorvezo.abroad.ui.view.SubscribeView;
import com.dorvezo.abroad.utils.AnimationUtils;
import com.dorvezo.abroad.utils.BookChaptersCache;
import com.dorvezo.abroad.utils.NotchToolUtils;
import com.dorvezo.abroad.utils.ReadDialogUtils;
import com.dorvezo.abroad.utils.ReadPageCoinsUtils;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.readview.BaseReadView;
import com.dorvezo.abroad.view.readview.OnReadStateChangeListener;
import com.dorvezo.abroad.view.readview.OverlappedWidget;
import com.dorvezo.abroad.view.readview.PageWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读页面
 *
 */

public class ReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View, View.OnTouchListener {

    @BindView(R.id.banner_view)
    BannerAdView mBannerView;
    @BindView(R.id.native_view_bottom)
    SingleAdView mNativeView;
    @BindView(R.id.readerToolBar)
    ReaderToolBar mReaderToolBar;
    /**
     * Holds a ProgressCoinsView added in configViews, sits below the notch by its top margin, and
     * opens the coin rule dialog when tapped.
     */
    @BindView(R.id.show_coins)
    LinearLayout showCoins;
    @BindView(R.id.tv_add_coins)
    TextView addCoinsText;
    /**
     * Text that startGetCoinsAnim floats up and fades out after a video reward is credited; it is
     * visible only while that animation runs.
     */
    @BindView(R.id.tv_get_coins)
    TextView getCoins;
    /**
     * Reading guide overlay; tapping it hides it for good through firstViewAnimation(false).
     */
    @BindView(R.id.first_layout)
    RelativeLayout firstRl;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @BindView(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    @BindView(R.id.flow_close)
    ImageView flowClose;
    @BindView(R.id.flow_tv_view)
    TextView flowText;
    /**
     * Floating promo view: flowViewAnim grows and shrinks it, onTouch lets the user drag it, and a
     * tap runs directPage.
     */
    @BindView(R.id.flow_view)
    RelativeLayout flowView;

    private UserInfo userInfo = null;//用户信息
    private RecommendBook recommendBook = null;//书籍信息
    private BookDetail bookDetail = null;
    private BookChapters bookChapters = null;
    /**
     * Set on the first window focus change so the notch and toolbar setup there runs only once.
     */
    private boolean mHasInit;//是否已经初始化
    /**
     * True when the chapter's .content file is missing. getChapterRead then asks for full chapter
     * content instead of reader info only, and the value is passed on to the page widget.
     */
    private boolean mHasDecode;//是否进行解码
    private AnimatorSet mAnimatorSet;
    /**
     * Set in onCreate and cleared in onDestroy; other screens and the event handler reach this
     * activity through getInstance.
     */
    private static ReadActivity instance;
    /**
     * Activities registered through addActivity, all finished together when this screen is
     * destroyed.
     */
    private Stack<Activity> activityStack;
    private boolean mHasNavigationBar;
    /**
     * True while the reader toolbar is shown. Page flipping is disabled in that state, and
     * onResume hides the system bars only when it is false.
     */
    private boolean mHasShowToolBar;
    private Receiver receiver;
    /**
     * Created once in configViews and then only cleared and refilled, never replaced, so the list
     * object handed to each page widget constructor stays the same one.
     */
    private List<Chapters> mChapterList;
    private String bookId;
    private BaseReadView mPageWidget = null;
    private int curTheme = -1;
    /**
     * Chapter id, not a list index; 0 means none is known yet, and showBookToc/showBookDetail then
     * fall back to the first chapter's id.
     */
    private int currentChapter = 1;//当前阅读的章节
    /**
     * Counts requests from loadCurrentChapter and onLoadChapterFailure. Once it reaches 3 while
     * the same chapter is still current, further requests stop; it is reset to 0 only when a
     * different chapter is asked for.
     */
    private int reqCurrentCount = 0;//重新请求当前章节次数
    /**
     * Set by the "ReaderViewLoginSubscribe" event and consumed by the next showUserInfo, which
     * then runs buyChapter.
     */
    private boolean isLoginSubscribe = false;
    /**
     * Advert flag from the most recent chapter or reader-info response.
     */
    private boolean mShowAd;
    /**
     * Order page data from the latest chapter response, exposed through getPayData.
     */
    private VipData mPayData;
    private SignPresenter mSignPresenter;
    private AnimatorSet mGetCoinsAnimatorSet;
    /**
     * Floating item from the latest chapter response; its type chooses the action directPage takes
     * on a tap.
     */
    private FloatData mFloatData;
    private AnimatorSet mBreathAnimatorSet;
    /**
     * True while the floating view is grown. showPayInfo starts a grow only when it is false, so
     * repeated responses don't restart the animation or stack auto-hide timers.
     */
    private boolean mGrowStatus;
    private boolean mIsNight;
    private boolean showBookCase = false;
    /**
     * Reading-coin progress helper that receives resume, pause, flip and touch timestamps from
     * this activity.
     */
    private ReadPageCoinsUtils mReadPageCoinsUtils;
    /**
     * Stays 0 when no notch was recorded, so the coin view margin and the drag top bound use
     * padding only.
     */
    private int mNotchHeight;
    private boolean fromDetails = false;//是否从书籍详情页跳转过来
    /**
     * When true, hideLoading leaves the system bars as they are; showBuyChapter clears it before
     * loading the bought chapter.
     */
    private boolean mIsSkip;

    /**
     * Returns null before onCreate has run and after onDestroy.
     */
    public static ReadActivity getInstance() {
        return instance;
    }


    public boolean isShowAd() {
        return mShowAd;
    }

    public boolean getFromDetails() {
        return fromDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the layout is inflated so code reached during setup can already find
        // this activity through getInstance.
        instance = this;
        setContentView(R.layout.activity_reader);
        activityStack = new Stack<>();
        initBar();
    }

    /**
     * Window arguments such as notch size are read here, on the first focus change only, and the
     * toolbar's top view is then resized from them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mHasInit) {
            return;
        }
        mHasInit = true;
        NotchToolUtils.initScreenArgs(mContext, getWindow());
        if (mReaderToolBar != null) {
            mReaderToolBar.setTopViewHeight();
        }
    }

    /**
     * Registers for EventBus and battery broadcasts, applies the saved theme, creates the
     * presenter and computes the bounds the floating view can be dragged within.
     */
    @Override
    public void configViews() {
        EventBus.getDefault().register(this);
        mHasNavigationBar = UIHelper.checkDeviceHasNavigationBar(mContext);
        curTheme = SettingManager.getInstance().getReadTheme();
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);

        mChapterList = new ArrayList<>();
        initPresenter(new BookReadPresenter(this));
        IntentFilter intentFilter = new IntentFilter();
        // Battery broadcasts go to Receiver, which passes a derived value to the page widget.
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
        // The system touch slop, which onTouch uses to tell a drag from a tap.
        mSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        // Falls back to ScreenUtils when getScreenSize leaves a dimension at 0.
        int screenWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        int screenHeight = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
        // mPadding is 5dp, set at construction. With 15px padding on a 1080x1920 screen, left is
        // 15, right 1065, bottom 1890, and top is 15, or 90 when the default notch height of 75
        // applies.
        mLeftLine = mPadding;
        if (SharedPreferencesUtil.getInstance().getBoolean("has_notch", false)) {
            mNotchHeight = SharedPreferencesUtil.getInstance().getInt("notch_height", 75);
            mTopLine = mNotchHeight + mPadding;
        } else {
            mTopLine = mPadding;
        }
        mRightLine = screenWidth - mPadding;
        // The bottom bound leaves twice the padding, while the other edges leave one padding.
        mBottomLine = screenHeight - 2 * mPadding;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showCoins.getLayoutParams();
        if (layoutParams != null) {
            // Pushes the coin view below the notch: with notch 75 and padding 15 the top margin is
            // 75 + 12 = 87.
            layoutParams.topMargin = mNotchHeight + (int) (mPadding * 0.8f);
            showCoins.setLayoutParams(layoutParams);
        }
        ProgressCoinsView progressCoinsView = new ProgressCoinsView(mContext);
        // The helper gets both the progress view and the "+coins" text, so it can update both as
        // reading time accrues.
        mReadPageCoinsUtils = new ReadPageCoinsUtils(mContext, progressCoinsView, addCoinsText);
        showCoins.addView(progressCoinsView);
    }

    @Override
    public void bindEvent() {
        // Tapping the guide hides it and saves the guide flag as false.
        firstRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstViewAnimation(false);
            }
        });
        // Manual close shrinks the view and also removes the pending 30-second auto-shrink, so it
        // cannot run later against a view that may have been grown again.
        flowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGrowStatus = false;
                flowViewAnim(mGrowStatus);
                if (mFlowRunable != null) {
                    showReadViewHandler.removeCallbacks(mFlowRunable);
                }
            }
        });
        showCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoinsDialog();
            }
        });
        // The activity's onTouch handles both dragging and tapping of the floating view, so
        // flowView has no separate click listener.
        flowView.setOnTouchListener(this);
    }

    /**
     * Shows the fixed reading-coin rules in a centred, cancelable dialog. The content view is
     * given the dialog it lives in.
     */
    private void showCoinsDialog() {
        ShowRuleInfoView showSignInfoView = new ShowRuleInfoView(mContext, "阅读金币奖励说明", "1、每阅读30秒可获得5金币\n2、每日完成30分钟/60分钟/90分钟/120分钟阅读时长，可获得额外金币奖励哦~\n3、完成每日活动获得金币，累计一定数量即可提现。\n更多福利可前往【首页】-【福利】中查看");
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(showSignInfoView))
                .setCancelable(true)
                .setOnClickListener(showSignInfoView.onClickListener)
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.color_88000000)
                .setGravity(Gravity.CENTER)
                .create();
        showSignInfoView.setDialog(dialog);
        dialog.show();
    }

    /**
     * Switches visibility only, with no animation. Hiding also stores the guide flag as false, so
     * the delayed check in initData won't show the guide again.
     */
    public void firstViewAnimation(boolean isShow) {
        if (null == firstRl) return;
        if (!isShow) {
            firstRl.setVisibility(View.GONE);
            SettingManager.getInstance().setReaderGuide(false);
        } else {
            firstRl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Accepts two launch forms: a RecommendBook bean carrying id and chapter, or a bare "BookId"
     * with an optional "BookCid". The latter is saved as the current chapter so that
     * showBookToc/showBookDetail read it back.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("fromDetails")) {
            fromDetails = intent.getBooleanExtra("fromDetails", false);
        }
        if (intent.hasExtra("RecommendBooksBean")) {
            recommendBook = (RecommendBook) intent.getSerializableExtra("RecommendBooksBean");
            if (recommendBook != null) {
                bookId = recommendBook.getId();
            }
            setRecommendBook(recommendBook);
        } else if (intent.hasExtra("BookId")) {
            bookId = intent.getStringExtra("BookId");//书籍id
            String bookCid = intent.getStringExtra("BookCid");
            showBookCase = intent.getBooleanExtra("show_book_case", false);
            // An empty cid is stored as 0, meaning "start at the first chapter". A non-numeric cid
            // makes Integer.valueOf throw.
            SettingManager.getInstance().setChapter(bookId, Integer.valueOf(TextUtils.isEmpty(bookCid) ? "0" : bookCid));
            setRecommendBook(null);
        }
        SettingManager.getInstance().getBookMarks(bookId);
        // The guide check runs 300 ms after start, after layout has had a chance to settle.
        mRlBookReadRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SettingManager.getInstance().getReaderGuide()) {
                    firstViewAnimation(true);
                }
            }
        }, 300);
        // Hides the toolbar 800 ms after start, which also turns page flipping on.
        showReadViewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideReadBar();
            }
        }, 800);
    }

    /**
     * Does not call super, so the screen closes only if the toolbar's fiveStarGrade does so. The
     * current chapter is written into the book first so that handler sees where reading stopped.
     */
    @Override
    public void onBackPressed() {
        if (mReaderToolBar != null) {
            if (recommendBook != null) {
                recommendBook.setCid(String.valueOf(currentChapter));
            }
            mReaderToolBar.fiveStarGrade();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-hides the system bars after returning, unless the toolbar is open on purpose.
        if (!mHasShowToolBar) {
            hiddenBottom();
        }
        if (mReadPageCoinsUtils != null) {
            // Reading-coin time is measured between resume and pause timestamps, and its timer
            // pauses and resumes with the screen.
            mReadPageCoinsUtils.addResumeTime(System.currentTimeMillis());
            mReadPageCoinsUtils.resume();
        }
        if (mBreathAnimatorSet != null) {
            mBreathAnimatorSet.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "书籍阅读页");
        if (mReadPageCoinsUtils != null) {
            mReadPageCoinsUtils.addPauseTime(System.currentTimeMillis());
            mReadPageCoinsUtils.pause();
        }
        if (mBreathAnimatorSet != null) {
            mBreathAnimatorSet.pause();
        }
    }

    /**
     * Called from outside on each page flip so the coin helper can record flip activity.
     */
    public void addFlipTime() {
        if (mReadPageCoinsUtils != null) {
            mReadPageCoinsUtils.addFlipTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 48 is the code buyChapter uses when it opens the pay page. After returning, and
        // only when the "guide_activity" flag is set, user info is refreshed and the current
        // chapter is reloaded and reopened.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                updateUserInfo();
            }
        } else if (requestCode == 48) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                mPresenter.getUserInfo(AbsHashParams.getMap());
                getChapterRead(currentChapter, true, true, "1");
            }
        }
    }

    /**
     * Runs on the main thread, so each case can touch views and the page widget directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "ReaderView": {
                updateUserInfo();
                break;
            }
            // After a subscription or a spend elsewhere, both the balance and the current chapter
            // are reloaded, because the chapter may now be unlocked.
            case "RefreshSubscribe":
            case "UserConsumeDataSuccess":
                updateUserInfo();
                getChapterRead(currentChapter, true, true, "1");
                break;
            // Re-applies the widget's own read position so the current page is redrawn, for
            // example with a new bookmark state.
            case "ReaderViewBookMark":
                if (mPageWidget != null) {
                    mPageWidget.setPosition(mPageWidget.getReadPos());
                }
                break;
            case "ReaderViewLoginSubscribe":
                isLoginSubscribe = true;
                break;
            case "RechargeSuccess":
                updateUserInfo();
                break;
            // Advances one page through the static instance, then closes the in-page advert.
            case "Refresh_No_Ad":
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().goNextPage();
                }
                if (mPageWidget != null) {
                    mPageWidget.closeAd();
                }
                break;
            default:
                break;
        }
    }

    public boolean getNightStatus() {
        return mIsNight;
    }

    /**
     * Hiding the toolbar turns page flipping back on, so taps turn pages again.
     */
    public void hideReadBar() {
        if (mReaderToolBar != null) {
            mReaderToolBar.hideReadBar();
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(true);
        }
        mHasShowToolBar = false;
    }

    public void hiddenBottom() {
        if (mHasNavigationBar)
            AppUtils.hideBottomUIMenu(mContext);
        AppUtils.hideStatusBar(mContext);
    }

    /**
     * Shows the status bar and toolbar and blocks flipping, so taps don't turn pages while the
     * toolbar is open.
     */
    synchronized private void showReadBar() {
        AppUtils.showStatusBar(mContext);
        if (mReaderToolBar != null) {
            mReaderToolBar.showReadBar();
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(false);
        }
        mHasShowToolBar = true;
    }

    /**
     * A null book keeps the current bookId, as the BookId launch path requires. A non-null book
     * sets currentChapter from its cid (empty becomes 0; non-numeric makes parseInt throw). Book
     * detail is always requested, user info only when none has been loaded.
     */
    public void setRecommendBook(RecommendBook book) {
        if (book != null) {
            this.recommendBook = book;
            bookId = recommendBook.getId();
            currentChapter = TextUtils.isEmpty(recommendBook.getCid()) ? 0 : Integer.parseInt(recommendBook.getCid());
        }
        updateBookDetail();
        if (userInfo == null) {
            updateUserInfo();
        }
    }

    /**
     * Builds a new widget each time it runs, replacing any earlier widget in the frame. flipStyle
     * 0 gives PageWidget and any other value gives OverlappedWidget.
     */
    public void initPagerWidget() {
        //翻页的效果 仿真/平移
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        if (flipStyle == 0) {
            mPageWidget = new PageWidget(this, bookId, mChapterList, new ReadListener(), mHasDecode);
        } else {
            mPageWidget = new OverlappedWidget(this, bookId, mChapterList, new ReadListener(), mHasDecode);
        }
        if (mReaderToolBar != null) {
            // Flipping is allowed only while the toolbar is hidden, matching
            // hideReadBar/showReadBar.
            mPageWidget.setFlipPage(!mHasShowToolBar);
        }
        if (SettingManager.getInstance().getNight())
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night), ContextCompat.getColor(this, R.color.chapter_title_night));
        mPageWidget.setFontCn(SettingManager.getInstance().getIsCn());
        // Looks the frame up by id in case it was not bound.
        if (flReadWidget == null) {
            flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        }
        if (flReadWidget != null) {
            // Removes the earlier widget so exactly one page widget is in the frame.
            if (flReadWidget.getChildCount() > 0) {
                flReadWidget.removeAllViews();
            }
            flReadWidget.addView(mPageWidget);
        }
    }


    /**
     * A negative defaultReadTheme reloads the saved theme. Night mode passes NIGHT to the page widget
     * whatever curTheme is.
     */
    public void changedMode(boolean isNight, int defaultReadTheme) {
        SettingManager.getInstance().setNight(isNight);
        if (defaultReadTheme >= 0) {
            curTheme = defaultReadTheme;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }
        if (mPageWidget != null) {
            mPageWidget.setTheme(isNight ? ThemeManager.NIGHT : curTheme);
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day), ContextCompat.getColor(mContext, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        }
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
        // When a subscribe panel exists it is recoloured and its bitmap rebuilt.
        // showChapterRead(null, true) then posts message 0, and openReadView jumps to the current
        // chapter so the page is redrawn with the new panel; showPayInfo returns at once for null.
        if (mPageWidget != null && mPageWidget.getPagefactory() != null) {
            SubscribeView subscribeView = mPageWidget.getPagefactory().getSubscribeView();
            if (subscribeView != null) {
                // Compares curTheme against NIGHT, not the isNight argument.
                if (curTheme == ThemeManager.NIGHT) {
                    subscribeView.getLayoutSubscribe().setBackgroundResource(R.drawable.theme_subscribe_night_bg);
                } else {
                    ThemeManager.setReaderTheme(curTheme, subscribeView.getLayoutSubscribe());
                }
                subscribeView.setReaderTheme(curTheme, subscribeView.getShapeSubscribeBg());
                mPageWidget.getPagefactory().convertSubscribeViewBitmap();
                showChapterRead(null, true);
            }
        }
        if (mReaderToolBar != null) {
            mReaderToolBar.setTheme();
        }
    }

    /**
     * Returns early when the chapter is already current, so the page is not reloaded.
     */
    public void jumpToChapter(int chapterId) {
        if (currentChapter == chapterId)
            return;
        if (mPageWidget != null)
            mPageWidget.jumpToChapter(chapterId);
    }

    public void resetData() {
        if (mPageWidget != null) {
            mPageWidget.resetData();
        }
    }

    /**
     * Passes the bookmark as {chapter, startPos, endPos}.
     */
    public void setPosition(BookMark bookMark) {
        mPageWidget.setPosition(new int[]{bookMark.getChapter(), bookMark.getStartPos(), bookMark.getEndPos()});
    }

    /**
     * Handles the chapter list response. It refills mChapterList, restores the saved chapter (0
     * becomes the first chapter's id) and builds the widget only when a chapter id is known. It
     * requests that chapter in every case; openReadView does nothing while no widget exists.
     */
    @Override
    public void showBookToc(BookChapters bookChapters) {
        if (bookChapters != null) {
            mChapterList.clear();
            mChapterList.addAll(bookChapters.getChapters());
            currentChapter = SettingManager.getInstance().getChapter(bookId);
            if (currentChapter == 0) {
                if (mChapterList.size() > 0) {
                    currentChapter = mChapterList.get(0).getId();
                }
            }
            if (currentChapter > 0) {
                // With bookId "123" and chapter 45 the path is PATH_ZIP + "123/45.content". A
                // missing file sets mHasDecode, so full content will be fetched.
                String chapterFile = String.format(Locale.CHINESE, "%s%s/%d.content", Constant.PATH_ZIP, bookId, currentChapter);
                File file = new File(chapterFile);
                mHasDecode = !file.exists();
                initPagerWidget();
            }
            readCurrentChapter();
            // The first response is kept as is; later ones are merged into the held object through
            // setBookChapters, so getBookChapters callers keep the same object.
            if (this.bookChapters == null) {
                this.bookChapters = bookChapters;
            } else {
                this.bookChapters.setBookChapters(bookChapters);
            }
            if (mReaderToolBar != null) {
                mReaderToolBar.hasDownloadBook();
            }
            // The shared cache is filled only once per book, which lets showBookDetail skip the
            // list request on later opens of the same book.
            if (BookChaptersCache.bookChaptersCache.get(bookId) == null) {
                BookChaptersCache.bookChaptersCache.put(bookId, this.bookChapters);
            }
        }

    }

    public BookChapters getBookChapters() {
        return bookChapters;
    }

    /**
     * Runs on the main thread through message 0. The first call initialises the widget at
     * currentChapter and hands it to the toolbar; later calls only jump to currentChapter.
     */
    private void openReadView() {
        if (mPageWidget != null) {
            mPageWidget.setAdView(mNativeView, mBannerView);
            if (!mPageWidget.isPrepared) {
                mPageWidget.init(curTheme, currentChapter);
                if (mReaderToolBar != null) {
                    mReaderToolBar.setPageWidget(mPageWidget);
                }
            } else {
                mPageWidget.jumpToChapter(currentChapter);
            }
            dismissDialog();
        }
    }

    /**
     * Clears the book's saved progress in SettingManager after asking for the chapter.
     */
    public void readCurrentChapter() {
        getChapterRead(currentChapter, true, true, "1");
        SettingManager.getInstance().removeReadProgress2(bookId);
    }

    public void delBookCase(String bids) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bids", bids);
        mPresenter.delBookCase(map);
    }

    public void addBookCase(String bid, String cid) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        map.put("cid", cid);
        mPresenter.addBookCase(map);
    }

    /**
     * Reads the VIP balance and coin balance as floats; null counts as 0 and a non-numeric value
     * makes Float.valueOf throw. With no user data the method returns without doing anything.
     */
    public void buyChapter(boolean isAuto) {
        if (getUserInfo() == null || getUserInfo().getData() == null)
            return;
        String vipPrice = getUserInfo().getData().getVipMoney();
        String vipPrice2 = getUserInfo().getData().getExtcredits2();
        float userVipMoney = (vipPrice == null) ? 0 : Float.valueOf(vipPrice);
        float userMoney = (vipPrice2 == null) ? 0 : Float.valueOf(vipPrice2);
        Chapters ch = null;
        if (mPageWidget != null && mPageWidget.getChapter() != null) {
            ch = mPageWidget.getChapter();
        }
        // Opens the pay page when the chapter is unknown or all three checks hold. With VIP 3,
        // coins 4 and price 5, the sum of 7 is not below 5, so the purchase goes ahead; with VIP 1
        // and coins 2 the pay page opens.
        if (ch == null || (userVipMoney < ch.getChapterMoney() && userMoney < ch.getChapterMoney() && (userVipMoney + userMoney) < ch.getChapterMoney())) {
            Intent intent = new Intent(this, WebH5Activity.class);
            intent.setAction("pay");
            startActivityForResult(intent, 48);
            return;
        }
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", this.bookId);
        map.put("cids", String.valueOf(ch.getId()));
        // isAuto is sent as the strings "true" or "false".
        map.put("isAuto", isAuto ? "true" : "false");
        mPresenter.buyChapter(map);
    }

    /**
     * Chooses between two requests. If the decode flag is set or the chapter's .content file is
     * missing or empty, full content is fetched with chapterType as "next"; otherwise only reader
     * info is fetched. Once mHasDecode is true, later calls keep it true; only
     * showBookToc/showBookDetail reset it from the file check.
     */
    public void getChapterRead(int chapterId, boolean next, boolean isOpen, String chapterType) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("cid", String.valueOf(chapterId));
        //判断章节是否存在
        String fileName = String.format(Locale.CHINESE, "%s%s/%d.content", Constant.PATH_ZIP, bookId, chapterId);
        File file = new File(fileName);
        // True only when the file exists and has at least one byte.
        boolean fileExists = !(!file.exists() || file.length() <= 0);
        //设置章节解码状态
        if (mHasDecode || !fileExists) {
            setDecodeStatus(true);
            map.put("next", chapterType);
            mPresenter.getChapterRead(map, next, isOpen);//章节内容
        } else {
            setDecodeStatus(false);
            mPresenter.getReaderInfo(map, isOpen);//章节信息
        }
    }

    /**
     * Reader-info replies carry no content to cache, so the page opens at once when isOpen is set.
     * Pay and promo data are then applied.
     */
    @Override
    public void showReaderInfo(ChapterRead chapterRead, boolean isOpen) {
        if (null != chapterRead) {
            mShowAd = chapterRead.isShowAdvert();
            SingleAdvertConfig advertConfig = chapterRead.getAdvertConfig();
            if (advertConfig != null) {
                // The advert interval is written into a shared Constant field, so it applies to
                // every reader of that field.
                Constant.SINGLE_RANGE_COUNT = advertConfig.getInterval();
            }
        }
        if (isOpen) {
            showReadViewHandler.sendEmptyMessage(0);
        }
        showPayInfo(chapterRead);
    }

    /**
     * When content is present, caching runs on a pool thread that opens the page after saving. A
     * null reply with isOpen opens the page straight away from what is already stored.
     */
    @Override
    public void showChapterRead(ChapterRead chapterRead, boolean isOpen) {
        if (null != chapterRead) {
            mShowAd = chapterRead.isShowAdvert();
            SingleAdvertConfig advertConfig = chapterRead.getAdvertConfig();
            if (advertConfig != null) {
                Constant.SINGLE_RANGE_COUNT = advertConfig.getInterval();
            }
            chapterContentsCache(chapterRead, isOpen);
        } else if (isOpen) {
            showReadViewHandler.sendEmptyMessage(0);
        }
        showPayInfo(chapterRead);
    }

    /**
     * Applies side data from a chapter reply: balances, advert, floating item and punch-card
     * reminder.
     */
    private void showPayInfo(ChapterRead chapterRead) {
        if (null == chapterRead)
            return;
        mPayData = chapterRead.getOrderPage();
        if (userInfo != null) {
            // A negative coin balance is clamped to 0 before it is copied into userInfo, so
            // buyChapter never sees a negative coin balance from here.
            if (chapterRead.getExtcredits2() < 0) {
                chapterRead.setExtcredits2(0);
            }
            userInfo.getData().setVipMoney(chapterRead.getVipMoney());
            userInfo.getData().setExtcredits2(String.valueOf(chapterRead.getExtcredits2()));
        }
        if (chapterRead.getAdvert() != null) {
            NewAdvertInfo advert = chapterRead.getAdvert();
            String json = new Gson().toJson(advert, NewAdvertInfo.class);
            // Stored as JSON so onTextLinkClick can later read the advert back and act on its
            // type.
            SharedPreferencesUtil.getInstance().putString("advertInfo", json);
        }
        // Type 0 means no floating item; any other type shows the view and starts a 30-second
        // auto-shrink.
        if (chapterRead.getFloating() != null && chapterRead.getFloating().getType() != 0) {
            mFloatData = chapterRead.getFloating();
            flowText.setText(mFloatData.getTxt());
            if (!mGrowStatus) {
                mGrowStatus = true;
                flowViewAnim(mGrowStatus);
                mFlowRunable = new Runnable() {
                    @Override
                    public void run() {
                        mGrowStatus = false;
                        flowViewAnim(mGrowStatus);
                    }
                };
                // Kept in mFlowRunable so the close button can cancel it before it runs.
                showReadViewHandler.postDelayed(mFlowRunable, 30000);
            }
        }
        UserOrderData userOrderData = chapterRead.getUserOrderInfo();
        if (userOrderData != null) {
            // The reminder dialog is shown 30 seconds later.
            if (userOrderData.isHasPunchCardAbility()) {
                showReadViewHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReadDialogUtils.showRemindGetCoinsDialog(mContext);
                    }
                }, 30000);
            }
        }
    }

    /**
     * Runs off the main thread, so the page is opened through showReadViewHandler and the content
     * is not touched directly from here. Only the first chapter in the reply is used.
     */
    public void chapterContentsCache(final ChapterRead chapterRead, final boolean isOpen) {
        if (null != chapterRead) {
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (chapterRead.getChapter() == null) return;
                        ChapterContents chapterContents = chapterRead.getChapter().get(0);
                        if (chapterContents == null) return;
                        // Finds the matching entry in mChapterList so the fetched price, VIP flag,
                        // intro and text can be stored on it.
                        Chapters c = getChapters(chapterContents.getId());
                        String txt = chapterContents.getContents();
                        String intro = chapterContents.getChapterIntro();
                        boolean has = false;
                        // A chapter counts as having content when either the text or the intro has
                        // non-blank characters.
                        if ((txt != null && txt.trim().length() > 0) || (intro != null && intro.trim().length() > 0)) {
                            has = true;
                        }
                        if (has) {
                            // Free chapters with text are written only when their .txt file is
                            // missing or empty. VIP chapters and intro-only chapters are written
                            // every time.
                            if (txt != null && txt.trim().length() > 0 && !chapterContents.isVip()) {
                                String fileName = String.format(Locale.CHINESE, "%s%s/%d.txt", Constant.PATH_ZIP, bookId, c.getId());
                                File file = new File(fileName);
                                if (!file.exists() || file.length() == 0) {
                                    CacheManager.getInstance().saveChapterFile(bookId, chapterContents.getId(), chapterContents);
                                }
                            } else {
                                CacheManager.getInstance().saveChapterFile(bookId, chapterContents.getId(), chapterContents);
                            }
                            c.setVip(chapterContents.isVip());
                            c.setChapterMoney(chapterContents.getChapterMoney());
                            c.setChapterIntro(chapterContents.getChapterIntro());
                            c.setContents(chapterContents.getContents());
                            // Opening happens only after the file is saved, so the widget reads
                            // stored content.
                            if (isOpen) {
                                showReadViewHandler.sendEmptyMessage(0);
                            }
                        } else {
                            if (c != null) {
                                // Message 1 carries the chapter title, and the handler shows it in
                                // a toast saying the content is empty.
                                Message message = Message.obtain();
                                message.what = 1;
                                message.obj = c.getTitle();
                                showReadViewHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is only logged, so the page is not opened for this reply.
                        Log.e("error", e.getMessage() == null ? "null" : e.getMessage());
                    }
                }
            });
        }

    }

    public VipData getPayData() {
        return mPayData;
    }

    /**
     * Created with the no-argument constructor during activity construction, so its messages run
     * on the looper of the thread that built the activity. onDestroy removes all pending messages
     * and runnables.
     */
    @SuppressLint("HandlerLeak")
    private final Handler showReadViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                openReadView();
            } else if (msg.what == 1) {
                ToastUtils.showLongToast(String.format("%s,内容为空,请联系客服!", msg.obj));
            }
        }
    };


    /**
     * Keeps the activity flag and the widget's flag in step, so the next getChapterRead and the
     * widget agree on whether content needs decoding.
     */
    public void setDecodeStatus(boolean mHasDecode) {
        this.mHasDecode = mHasDecode;
        if (mPageWidget != null) {
            mPageWidget.setDecodeStatus(mHasDecode);
        }
    }

    /**
     * Asks for user info only when the "guide_activity" flag is set; otherwise userInfo stays as
     * it was.
     */
    public void updateUserInfo() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    public void updateBookDetail() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getBookInfo(map);
    }

    public void buySpecialOfferBook() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.buySpecialOfferBook(map);
    }

    /**
     * Handles the book detail reply. It rebuilds the bookcase entry and uses the cached chapter
     * list if there is one, mirroring showBookToc; otherwise it asks for the list, which comes
     * back in showBookToc.
     */
    @Override
    public void showBookDetail(BookDetail book) {
        if (book != null) {
            bookDetail = book;
            createRecommendBook();
            bookChapters = BookChaptersCache.bookChaptersCache.get(bookId);
            if (bookChapters != null) {
                mChapterList.clear();
                mChapterList.addAll(bookChapters.getChapters());
                // A saved chapter of 0 falls back to the first chapter id; when the list is empty
                // no widget is built, but the chapter request still goes out.
                currentChapter = SettingManager.getInstance().getChapter(bookId);
                if (currentChapter == 0) {
                    if (mChapterList.size() > 0) {
                        currentChapter = mChapterList.get(0).getId();
                    }
                }
                if (currentChapter > 0) {
                    String chapterFile = String.format(Locale.CHINESE, "%s%s/%d.content", Constant.PATH_ZIP, bookId, currentChapter);
                    File file = new File(chapterFile);
                    mHasDecode = !file.exists();
                    initPagerWidget();
                }
                readCurrentChapter();
                if (mReaderToolBar != null) {
                    mReaderToolBar.hasDownloadBook();
                }
            } else {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", bookId);
                mPresenter.getBookToc(map);
            }
            if (mReaderToolBar != null) {
                mReaderToolBar.setTvCommentCount(book.getTopic_count());
            }
        }
    }

    /**
     * Stores user info and asks for activity status. A pending login subscribe takes priority: it
     * runs buyChapter with the panel's auto-subscribe choice, or false without a panel. buyChapter
     * returns early if no user data has been stored.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            mPresenter.getActivityStatus(AbsHashParams.getMap());
            if (mReaderToolBar != null) {
                mReaderToolBar.refVipBtn();
            }
        }
        if (isLoginSubscribe) {
            isLoginSubscribe = false;
            if (mPageWidget != null && mPageWidget.getPagefactory() != null && mPageWidget.getPagefactory().getSubscribeView() != null) {
                getInstance().buyChapter(mPageWidget.getPagefactory().getSubscribeView().isSubscribe());
            } else {
                getInstance().buyChapter(false);
            }
        } else if (mPageWidget != null && currentChapter > 0) {
            // Otherwise, for a VIP chapter or a paying user whose order type is "0", the current
            // chapter is re-requested with getPunchCardInfo set.
            if (mPageWidget.isChapterVip() || (userInfo != null && (userInfo.isPaying() && "0".equals(userInfo.getOrderInfo().getOrderType())))) {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", bookId);
                map.put("cid", String.valueOf(currentChapter));
                map.put("next", "1");
                map.put("getPunchCardInfo", "true");
                mPresenter.getChapterRead(map, true, true);
            }
        }
    }

    /**
     * Only the praise flag is copied, and only when user info already exists; the rest of the
     * reply is ignored.
     */
    @Override
    public void showActivityStatus(UserInfo userInfo) {
        if (userInfo != null) {
            if (this.userInfo != null) {
                this.userInfo.setHasPraise(userInfo.isHasPraise());
            }
        }
    }

    /**
     * Called after a successful purchase. It clears the skip flag so loading hides the system bars
     * again, then fetches the bought chapter.
     */
    @Override
    public void showBuyChapter() {
        setSkipStatus(false);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("cid", String.valueOf(currentChapter));
        map.put("next", "1");
        mPresenter.buyChapterRead(map);
    }

    /**
     * After the bought chapter arrives, the balance is refreshed, and when a previous chapter
     * exists it is requested with next=false, isOpen=false and type "0", so the page is not
     * reopened.
     */
    @Override
    public void showBuyChapterRead(ChapterRead chapterRead) {
        ToastUtils.showToast(R.string.text_reader_subscribe_success);
        updateUserInfo();
        Chapters chapter = getChapters(currentChapter);
        if (chapter != null && chapter.getPrevID() > 0) {
            getChapterRead(chapter.getPrevID(), false, false, "0");
        }
    }

    @Override
    public void showBuySpecialOfferBook() {
        // Posts two events: one for the book detail screen, and "RefreshSubscribe", which this
        // activity also handles by reloading user info and the current chapter.
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
    }

    public void setSkipStatus(boolean isSkip) {
        mIsSkip = isSkip;
    }

    /**
     * Dismisses the dialog only once the widget is prepared, so during the first load the dialog
     * stays up until openReadView dismisses it.
     */
    @Override
    public void hideLoading() {
        if (mPageWidget != null && mPageWidget.isPrepared) {
            dismissDialog();
        }
        if (!mIsSkip)
            hiddenBottom();
    }

    @Override
    public void showLoading() {
        showDialog(false);
    }

    /**
     * Records a user touch time for the coin helper; onCenterClick calls it on each tap on the
     * page centre.
     */
    public void setCoinsViewTouchTime() {
        if (mReadPageCoinsUtils != null) {
            mReadPageCoinsUtils.setTouchTime(System.currentTimeMillis());
        }
    }

    /**
     * Linear search of mChapterList by chapter id; returns null when the id is not in the list or
     * the list is unset.
     */
    public Chapters getChapters(int chapterId) {
        if (mChapterList != null) {
            for (int index = 0; index < mChapterList.size(); index++) {
                Chapters chapters = mChapterList.get(index);
                if (chapters != null && chapters.getId() == chapterId) {
                    return chapters;
                }
            }
        }
        return null;
    }

    public String getBookId() {
        return bookId;
    }

    public BookDetail getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void addActivity(Activity activity) {
        // Rebuilds the stack after finishAllActivity has set it to null.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Finishes every registered activity, then drops the stack; a later addActivity starts a new
     * one.
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activityStack.clear();
            activityStack = null;
        }
    }

    /**
     * Builds the bookcase entry for the toolbar: the stored entry when the book is already saved,
     * otherwise a new one filled from the detail. Either way it is stamped with the current time
     * and passed to the toolbar with false; onStop passes true.
     */
    public void createRecommendBook() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            String bookIdStr = bookDetail != null && bookDetail.getBook() != null ? String.valueOf(bookDetail.getBook().getId()) : "";
            RecommendBook book = BookCaseDBManager.getInstance().isExist(bookIdStr);
            if (book != null) {
                // A last update id of 0 becomes an empty cid, and the total chapter count becomes
                // an empty string when no chapter list is loaded.
                book.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" :
                        bookDetail.getBook().getLastUpdateid()));
                book.setTotalChapter(String.valueOf(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
            } else {
                book = new RecommendBook();
                book.setId("" + bookDetail.getBook().getId());
                book.setVip(bookDetail.getBook().isVip());
                book.setTclass(bookDetail.getBook().getTclass());
                book.setCover(bookDetail.getBook().getCover());
                book.setAuthor(bookDetail.getBook().getAuthor());
                book.setBooktitle(bookDetail.getBook().getBooktitle());
                book.setBooklength("" + bookDetail.getBook().getBookLength());
                book.setState("" + bookDetail.getBook().getState());
                book.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" :
                        bookDetail.getBook().getLastUpdateid()));
                book.setMark(false);
                book.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
                book.setLastUpdate(bookDetail.getBook().getLastUpdate());
                book.setLastUpdateId("" + bookDetail.getBook().getLastUpdateid());
                book.setIsRecommend("0");
                book.setTotalChapter(String.valueOf(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
                book.setTop(false);
                book.setOrderTop(0);
                book.setBatch("");
            }
            book.setTouchTime(String.valueOf(System.currentTimeMillis()));
            book.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
            if (mReaderToolBar != null) {
                mReaderToolBar.setRecommendBook(book, false);
            }
        }

    }

    /**
     * Drag state for the floating view. The bounds are set in configViews; downX/downY are the
     * finger's offset inside the view and lastX/lastY the raw screen point at ACTION_DOWN.
     */
    int mPadding = ScreenUtils.dpToPxInt(5f);
    int mLeftLine, mTopLine, mRightLine, mBottomLine;
    int lastX, lastY; // 按下时的屏幕坐标
    int downX, downY;
    int mSlop;
    boolean isMove;
    private RelativeLayout.LayoutParams mLayoutParams;

    /**
     * Scales the floating view from its top-left corner over 1 s, up when growing and down
     * otherwise. The text breathes while grown, and the breathing stops on shrink.
     */
    public void flowViewAnim(boolean isGrow) {
        // A call made while a scale animation is still running is ignored, breathing change
        // included.
        if (mAnimatorSet != null && mAnimatorSet.isRunning() && mAnimatorSet.isStarted())
            return;
        if (flowView != null) {
            flowView.setPivotX(0);
            flowView.setPivotY(0);
            if (isGrow) {
                mAnimatorSet = AnimationUtils.scaleAnimation(flowView, 1000, 0f, 1f, true);
            } else {
                mAnimatorSet = AnimationUtils.scaleAnimation(flowView, 1000, 1f, 0f, false);
            }
        }
        if (isGrow) {
            if (flowText != null) {
                mBreathAnimatorSet = AnimationUtils.breathAnimation(flowText, 1, 0.03f, 1000);
            }
        } else {
            if (mBreathAnimatorSet != null) {
                mBreathAnimatorSet.cancel();
            }
        }

    }

    /**
     * Drags the floating view within the configViews bounds and treats a release without a drag as
     * a tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // 兼容多点触控；
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                isMove = false;
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE: {
                int rawX = (int) event.getRawX(); // 获得触摸移动的点的坐标
                int rawY = (int) event.getRawY();
                int dx = rawX - lastX;  // 计算位移长度
                int dy = rawY - lastY;
                // Movement is measured from the ACTION_DOWN point, since lastX/lastY are not
                // updated during the move. A drag is recognised once either axis reaches the slop.
                if (Math.abs(dx) < mSlop && Math.abs(dy) <= mSlop) {
                    isMove = false;
                } else {
                    isMove = true;
                }
                // Subtracting the touch offset keeps the finger on the same spot of the view while
                // it moves.
                int left = rawX - downX;
                int top = rawY - downY;

                // Clamps so the whole view stays inside the bounds: with bounds 15 and 1065 and a
                // 200px-wide view, left stays within 15 to 865.
                if (left <= mLeftLine) {
                    left = mLeftLine;
                } else if (left >= mRightLine - v.getWidth()) {
                    left = mRightLine - v.getWidth();
                }

                if (top <= mTopLine) {
                    top = mTopLine;
                } else if (top >= mBottomLine - v.getHeight()) {
                    top = mBottomLine - v.getHeight();
                }

                // layout() moves the view only until the next layout pass; ACTION_UP writes the
                // position into the layout params so it persists.
                v.layout(left, top,
                        left + v.getWidth(), top + v.getHeight());
                break;
            }
            case MotionEvent.ACTION_UP:
                if (isMove) {
                    int left = v.getLeft();
                    int top = v.getTop();
                    // Right alignment is removed once, so the margins alone place the view from
                    // then on.
                    if (null == mLayoutParams) {
                        mLayoutParams = ((RelativeLayout.LayoutParams) v.getLayoutParams());
                        mLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    mLayoutParams.leftMargin = left;
                    mLayoutParams.topMargin = top;
                    mLayoutParams.rightMargin = 0;
                    v.setLayoutParams(mLayoutParams);
                    // Returns false after a drag so the release is not treated as handled, and
                    // directPage is not run.
                    return false;
                }
                directPage();
                isMove = false;
                break;
        }

        return true;
    }

    /**
     * Set when the reward video plays to the end. close() checks it and then resets it, so a
     * reward is claimed only after a complete play.
     */
    private boolean mHasPlayEnd;

    /**
     * Acts on the floating item's type: 1 opens the sign page, 2 opens a web page without the
     * navigation bar, and any other type plays a reward video. After the video closes having
     * played to the end, signVideo is sent with business type 3.
     */
    private void directPage() {
        if (mFloatData != null) {
            switch (mFloatData.getType()) {
                case 1:
                    startActivity(new Intent(mContext, SignActivity.class));
                    break;
                case 2:
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://m.novel.example/task/lottery");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                    break;
                default:
                    new AdRewardUtils(mContext, new PlayRewardAdListener() {
                        @Override
                        public void playEnd() {
                            mHasPlayEnd = true;
                        }

                        @Override
                        public void error() {

                        }

                        @Override
                        public void callBack() {

                        }

                        @Override
                        public void close() {
                            if (mHasPlayEnd) {
                                initSignPresenter();
                                Map<String, String> map = AbsHashParams.getMap();
                                map.put("BusinessType", "3");
                                mSignPresenter.signVideo(map);
                            }
                            mHasPlayEnd = false;
                        }
                    }, 4).show();
                    break;
            }
        }
    }

    /**
     * Creates the sign presenter the first time a video reward is claimed. Its view only acts on
     * showSignVideo, which shows the credited coins and plays the coin animation.
     */
    private void initSignPresenter() {
        if (mSignPresenter == null) {
            mSignPresenter = new SignPresenter(new SignContract.View() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showSignList(SignData signData) {

                }

                @Override
                public void showSign(SignInfo signInfo) {

                }

                @Override
                public void showResign(SignInfo signInfo) {

                }

                @Override
                public void showSignVideo(String coins) {
                    getCoins.setText(String.format("%s金币已入账", coins));
                    startGetCoinsAnim();
                }

                @Override
                public void showUserInfo(UserInfo userInfo) {

                }
            });
        }
    }

    /**
     * The animation set is built once and reused. The text rises 120dp while fading from opaque to
     * clear over 1 s, and is visible only between start and end.
     */
    public void startGetCoinsAnim() {
        if (mGetCoinsAnimatorSet == null) {
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getCoins, "translationY", 0f, -ScreenUtils.dpToPx(120f));
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getCoins, "alpha", 1f, 0f);
            mGetCoinsAnimatorSet = new AnimatorSet();
            mGetCoinsAnimatorSet.playTogether(translationAnimator, alphaAnimator);
            mGetCoinsAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    getCoins.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getCoins.setVisibility(View.GONE);
                }
            });
        }
        mGetCoinsAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mGetCoinsAnimatorSet.setDuration(1000);
        mGetCoinsAnimatorSet.start();
    }

    public void goNextPage() {
        if (mPageWidget != null) {
            mPageWidget.nextPage();
        }
    }

    public void refreshCurrentPage() {
        if (mPageWidget != null) {
            mPageWidget.refreshCurrentPage();
        }
    }

    /**
     * The pending auto-shrink from showPayInfo, kept so the close button can remove it.
     */
    private Runnable mFlowRunable;

    /**
     * Saves the chapter being read into the bookcase entry through the toolbar each time the
     * screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mReaderToolBar != null) {
            if (recommendBook != null) {
                recommendBook.setCid(String.valueOf(currentChapter));
                mReaderToolBar.setRecommendBook(recommendBook, true);
            }
        }
    }

    /**
     * Releases listeners, animations, pending handler work, the coin helper and the theme bitmap,
     * then clears the static instance. An exception skips the rest of the try block and is only
     * logged; super.onDestroy runs in every case because it is in finally.
     */
    @Override
    protected void onDestroy() {
        try {
            finishAllActivity();
            EventBus.getDefault().unregister(this);
            unregisterReceiver(receiver);
            if (mAnimatorSet != null) {
                mAnimatorSet.cancel();
            }
            if (mGetCoinsAnimatorSet != null) {
                mGetCoinsAnimatorSet.cancel();
            }
            if (mBreathAnimatorSet != null) {
                mBreathAnimatorSet.cancel();
            }
            if (showReadViewHandler != null) {
                showReadViewHandler.removeCallbacksAndMessages(null);
            }
            if (mReadPageCoinsUtils != null) {
                mReadPageCoinsUtils.destroy();
            }
            // When opened with show_book_case, the main screen is switched to its first tab on
            // exit.
            if (showBookCase && MainActivity.getInstance() != null) {
                MainActivity.getInstance().setCurrentItem(0);
            }
            mPageWidget.clearData();
            // The shared theme bitmap is recycled only when still live, and set to null so later
            // code does not draw a recycled bitmap.
            if (ThemeManager.bmp != null && !ThemeManager.bmp.isRecycled()) {
                ThemeManager.bmp.recycle();
                ThemeManager.bmp = null;
            }
            instance = null;
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Forwards battery broadcasts to the page widget; nothing happens before the widget exists.
     */
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra("level", 0);
                    // The widget gets 100 minus the level: a level of 80 is passed as 20.
                    mPageWidget.setBattery(100 - level);
                }
            }
        }
    }

    /**
     * Receives page widget callbacks, keeps currentChapter in step with the visible chapter and
     * turns load requests into getChapterRead calls.
     */
    class ReadListener implements OnReadStateChangeListener {

        @Override
        public void onChapterChanged(int chapter) {
            ReadActivity.this.currentChapter = chapter;
            if (mReaderToolBar != null) {
                mReaderToolBar.updateBookMark();
            }
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            ReadActivity.this.currentChapter = chapter;
            if (mReaderToolBar != null) {
                mReaderToolBar.updateBookMark();
            }
        }

        /**
         * Neighbouring chapters are fetched with isOpen=false so the view is not reopened; isSkip
         * is ignored.
         */
        @Override
        public void loadPreChapter(int chapter, boolean isSkip) {
            getChapterRead(chapter, false, false, "1");
        }

        @Override
        public void loadNextChapter(int chapter, boolean isSkip) {
            getChapterRead(chapter, false, false, "1");
        }

        /**
         * Limits repeated requests for the chapter being read. For example, if currentChapter is 7
         * and the counter reaches 3 on a request for 7, loading is hidden and no request is sent;
         * a request for 8 at that point resets the counter to 0 and goes ahead.
         */
        @Override
        public void loadCurrentChapter(final int chapter) {
            reqCurrentCount++;
            boolean isRead = true;
            if (reqCurrentCount >= 3) {// 同一章节累计请求3次后不再请求
                if (ReadActivity.this.currentChapter != chapter) {
                    reqCurrentCount = 0;
                } else {
                    isRead = false;
                }
            }
            // The bookcase entry records the requested chapter even when the request is skipped.
            if (recommendBook != null) {
                recommendBook.setCid(String.valueOf(chapter));
            }
            if (isRead) {
                ReadActivity.this.currentChapter = chapter;
                getChapterRead(chapter, true, true, "1");
            } else {
                hideLoading();
            }
        }

        @Override
        public void onFlip() {
        }

        @Override
        public void onReaderFinish() {
            // Opens the finish screen when the reader goes past the last page.
            baseStartActivity(ReaderFinishActivity.class, true);
        }

        /**
         * A tap on the page centre counts as user activity for coin timing and toggles the
         * toolbar.
         */
        @Override
        public void onCenterClick() {
            if (mReaderToolBar != null) {
                ReadActivity.this.setCoinsViewTouchTime();
                if (mHasShowToolBar) {
                    hideReadBar();
                } else {
                    showReadBar();
                }
            }
        }

        /**
         * Reads the advert saved by showPayInfo. Type 0 opens a book detail, and type 5 opens
         * another reader from "bookId,cid": "123,45" gives BookId 123 and BookCid 45, while fewer
         * than two parts opens nothing. Other types open a web view, with the navigation bar for
         * 1, the pay action for 2 and the game action for 4.
         */
        @Override
        public void onTextLinkClick() {
            String json = SharedPreferencesUtil.getInstance().getString("advertInfo", "");
            NewAdvertInfo info = new Gson().fromJson(json, NewAdvertInfo.class);
            if (null != info) {
                if (info.getType() == 0) {//打开书籍
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", info.getExtendData());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                } else if (info.getType() == 5) {
                    Intent intent = new Intent(ReadActivity.this, ReadActivity.class);
                    String bookInfo = info.getExtendData();
                    String[] array = bookInfo.split(",");
                    if (array.length > 1) {
                        intent.putExtra("BookId", array[0]);
                        intent.putExtra("BookCid", array[1]);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(ReadActivity.this, WebH5Activity.class);
                    if (1 == info.getType()) {
                        intent.putExtra("showNavigationBar", true);
                    } else if (2 == info.getType()) {//付费h5
                        intent.setAction("isPay");
                    } else if (4 == info.getType()) {
                        intent.setAction("game");
                    }
                    intent.putExtra("url", info.getExtendData());
                    startActivity(intent);
                }
            }
        }

        /**
         * Uses the same limit as loadCurrentChapter but goes through readCurrentChapter, which
         * also clears saved progress. When the limit is hit, nothing is requested and loading is
         * not hidden here.
         */
        @Override
        public void onLoadChapterFailure(int chapter) {
            reqCurrentCount++;
            boolean isRead = true;
            if (reqCurrentCount >= 3) {// 同一章节累计请求3次后不再请求
                if (ReadActivity.this.currentChapter != chapter) {
                    reqCurrentCount = 0;
                } else {
                    isRead = false;
                }
            }
            if (isRead) {
                ReadActivity.this.currentChapter = chapter;
                readCurrentChapter();
            }
        }
    }
}
