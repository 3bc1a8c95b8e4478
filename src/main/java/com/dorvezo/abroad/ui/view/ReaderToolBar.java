/*
 * A reading-screen overlay that inflates the top and bottom control bars plus a settings panel and
 * routes every tap to the hosting ReadActivity, the page widget or SettingManager. Each setting
 * change (brightness, font size, theme, bookmark, chapter jump) is stored through SettingManager
 * and then applied to the page widget or the screen. The host must call setPageWidget and
 * setRecommendBook before the chapter, bookmark, shelf and download actions can work, because
 * those paths read mPageWidget and recommendBook. Most actions find the reader through
 * ReadActivity.getInstance() and, when that is null, fall back to the current activity from
 * ActivityManager. A rewarded video ad, the sign presenter and a zip download and unzip together
 * unlock the whole book, and hasDownloadBook then refreshes the download icon.
 */
package com.dorvezo.abroad.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.popupwindow.OnPopupWindowClickListener;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowModel;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.bean.AdsParamsInfo;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.bean.support.BookMark;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.CatalogActivity;
import com.dorvezo.abroad.ui.activity.MoreOptionActivity;
import com.dorvezo.abroad.ui.activity.PayToClearAdActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.VipActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.listener.DownloadCallBackListener;
import com.dorvezo.abroad.ui.listener.DownloadSuccessListener;
import com.dorvezo.abroad.ui.presenter.SignPresenter;
import com.dorvezo.abroad.utils.DownloadViewUtils;
import com.dorvezo.abroad.utils.ShareUtils;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.readview.BaseReadView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ReaderToolBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from the constructor and cast to Activity for the brightness calls, so the view must be
     * inflated in an Activity context.
     */
    private Context context;
    private RelativeLayout mRlBookReadTop;
    private LinearLayout mLlBookReadBottom;
    private LinearLayout mLlBookReadOption;
    private TextView tvChapter;
    private ImageView ivTheme;
    private ImageView ivMore;
    private ImageView ivCancel;
    private TextView accountVip;
    private TextView tvBookmark;
    /**
     * Progress is the zero-based chapter index; the page widget drives it through setSeekBar, and
     * several book-record writes store progress + 1 as the current chapter.
     */
    private SeekBar seekBar; //跳转章节
    private SeekBar seekBarLight;
    private ImageView clearAd;
    private ImageView ivAdvert;
    private TextView tvCommentCount;
    private BaseReadView mPageWidget;
    /**
     * Book being read, set by setRecommendBook; the download, catalog, menu and shelf actions all
     * read it, and playAdVideo and hasDownloadBook dereference it without a null check.
     */
    private RecommendBook recommendBook;
    private ImageView downloadImage;
    /**
     * Created in the rewarded-ad close callback and dismissed later in the sign presenter
     * callback, so it is shared state across two asynchronous steps.
     */
    private ProgressDialog mProgressDialog;
    private SignPresenter mSignPresenter;
    /**
     * Set by the ad's playEnd callback and read then cleared in its close callback, so only a
     * video watched to the end leads to a download.
     */
    private boolean mHasPlayEnd;
    public ReaderToolBar(Context context) {
        super(context);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs for every constructor: inflates the layout into this view, binds children, then
     * restores brightness, the VIP button, click handlers and theme in that order; the lookups
     * must come first because the later calls use the fields.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_reader_toolbar, this);

        mRlBookReadTop = findViewById(R.id.rlBookReadTop);
        mLlBookReadBottom = findViewById(R.id.llBookReadBottom);
        mLlBookReadOption = findViewById(R.id.llBookReadOption);
        tvChapter = findViewById(R.id.tvChapter);
        ivTheme = findViewById(R.id.ivTheme);
        ivMore = findViewById(R.id.ivMore);
        accountVip = findViewById(R.id.accountVip);
        ivCancel = findViewById(R.id.ivCancel);
        ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
        tvBookmark = findViewById(R.id.tvBookmark);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(onChapterSeekBarChangeListener);
        clearAd = findViewById(R.id.cl_ad);
        ivAdvert = findViewById(R.id.ivAdvert);
        downloadImage = findViewById(R.id.iv_download);
        seekBarLight = findViewById(R.id.seek_bar_light);
        seekBarLight.setOnSeekBarChangeListener(onLightSeekBarChangeListener);
        // Fixed at 100 so progress reads as a percentage of the system brightness.
        seekBarLight.setMax(100);
        //获取初始化亮度
        int progress = SettingManager.getInstance().getReadBrightness();
        // Stored progress scales the system value: progress 50 with system brightness 0.8 gives
        // 0.5 × 0.8 = 0.4 for this window.
        float fSysScreenBright = ScreenUtils.getScreenBrightness(AppUtils.getAppContext());
        seekBarLight.setProgress(progress);
        ScreenUtils.setScreenBrightness(progress / 100.0f * fSysScreenBright, (Activity) context);
        refVipBtn();
        bindEvent();
        setTheme();
    }

    /**
     * 修改顶部显示高度
     */
    public void setTopViewHeight() {
        // On a notched screen the top bar is the saved notch height in pixels (75 when unset) plus
        // 50dp; otherwise it is a flat 75dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBookReadTop.getLayoutParams();
        int height;
        if(SharedPreferencesUtil.getInstance().getBoolean("has_notch", false)) {
            int notchHeight = SharedPreferencesUtil.getInstance().getInt("notch_height",75);
            height = notchHeight + ScreenUtils.dpToPxInt(50f);
        }else {
            height = ScreenUtils.dpToPxInt(75f);
        }
        // Only resized once layout params exist, meaning the bar has been attached to a parent.
        if(layoutParams != null){
            layoutParams.height = height;
            mRlBookReadTop.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reapplies the saved brightness percentage against a new system brightness value passed in by
     * the caller; the seek bar itself is not moved.
     */
    public void setSysLight(float fSysScreenBright) {
        if(seekBarLight != null) {
            int progress = SettingManager.getInstance().getReadBrightness();
            ScreenUtils.setScreenBrightness(progress / 100.0f * fSysScreenBright, (Activity) context);
        }
    }

    /**
     * Routes most toolbar children to onClick; the ad-removal and download buttons get their own
     * anonymous listeners.
     */
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivMore).setOnClickListener(this);
        findViewById(R.id.ivReward).setOnClickListener(this);
        findViewById(R.id.ivCancel).setOnClickListener(this);
        findViewById(R.id.ivTheme).setOnClickListener(this);
        findViewById(R.id.tvPrePage).setOnClickListener(this);
        findViewById(R.id.tvNextPage).setOnClickListener(this);
        findViewById(R.id.tvCatalog).setOnClickListener(this);
        findViewById(R.id.tvSetup).setOnClickListener(this);
        findViewById(R.id.tvBookmark).setOnClickListener(this);
        findViewById(R.id.btnComment).setOnClickListener(this);
        findViewById(R.id.fontOptionSub).setOnClickListener(this);
        findViewById(R.id.fontOptionAdd).setOnClickListener(this);
        findViewById(R.id.theme_white).setOnClickListener(this);
        findViewById(R.id.theme_gray).setOnClickListener(this);
        findViewById(R.id.theme_green).setOnClickListener(this);
        findViewById(R.id.theme_pink).setOnClickListener(this);
        findViewById(R.id.tvMoreOption).setOnClickListener(this);
        findViewById(R.id.accountVip).setOnClickListener(this);
        ivAdvert.setOnClickListener(this);
        clearAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PayToClearAdActivity.class));
            }
        });
        downloadImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys default so that a missing order type ("0") or missing expiry flag
                // (true) sends the user to the VIP dialog instead of the download dialog.
                String orderType = SharedPreferencesUtil.getInstance().getString("orderType","0");
                boolean isExpired = SharedPreferencesUtil.getInstance().getBoolean("isHasExpired",true);
                // A non-"0" order type that has not expired unlocks the download dialog, whose
                // callback starts the rewarded ad.
                if(!orderType.equals("0") && !isExpired) {
                    DownloadViewUtils.showDownloadDialog(context, new DownloadCallBackListener() {
                        @Override
                        public void callBack() {
                            playAdVideo();
                        }
                    });
                    return;
                }
                // Without an active order, a dialog offers VIP; its cancel-side button is the one
                // that opens VipActivity and the confirm side does nothing.
                DialogManager.getInstance().initDialog(context, R.string.text_download_all, context.getString(R.string.text_pay_vip), R.string.text_give1, R.string.text_pay_vip1, new OnDialogButtonClickListener() {

                    @Override
                    public void onDialogCancelClick() {
                        Intent intent = new Intent(context, VipActivity.class);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onDialogConfirmClick() {

                    }
                }).show();
            }
        });
    }

    /**
     * 看视频解馆
     */
    private void playAdVideo() {
        // Ad parameters carry the book id and business type "5", the same pair later sent to the
        // sign presenter.
        AdsParamsInfo info = new AdsParamsInfo();
        info.setBid(recommendBook.getId());
        info.setBusinessType("5");
        new AdRewardUtils(context, new PlayRewardAdListener() {
            @Override
            public void playEnd() {
                mHasPlayEnd = true;
            }
            @Override
            public void callBack() {

            }
            @Override
            public void error() {

            }
            @Override
            public void close() {
                // The progress dialog and the download request come only if playEnd fired first,
                // meaning the video was watched to the end.
                if (mHasPlayEnd) {
                    mProgressDialog = ProgressDialog.show(context, "提示", "正在下载中");
                    initSignPresenter();
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("bid", recommendBook.getId());
                    params.put("BusinessType", "5");
                    mSignPresenter.signVideo(params);
                }
                // Cleared on every close so a later ad must reach playEnd again before
                // downloading.
                mHasPlayEnd = false;
            }
        }, 7, true, info).show();
    }

    /**
     * Creates the presenter once and reuses it; only showSignVideo does work, the other view
     * callbacks are empty.
     */
    private void initSignPresenter() {
        if(mSignPresenter == null) {
            mSignPresenter = new SignPresenter(new SignContract.View() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showSign(SignInfo signInfo) {

                }

                @Override
                public void showSignList(SignData signData) {

                }

                @Override
                public void showResign(SignInfo signInfo) {

                }

                @Override
                public void showUserInfo(UserInfo userInfo) {
                }
                @Override
                public void showSignVideo(final String url) {
                    // A null or blank URL ends the flow by closing the progress dialog, with no
                    // toast and no icon refresh.
                    if(url == null || url.trim().length() == 0) {
                        if(mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        return;
                    }
                    // The book id is read once here so the download name, zip path and unzip
                    // folder all match.
                    final String bookId = recommendBook.getId();
                    DownloadViewUtils.downloadFile(url, Constant.PATH_ZIP, bookId, new DownloadSuccessListener() {
                        @Override
                        public void success() {
                            // With PATH_ZIP + "42" as the base, the archive is PATH_ZIP + "42.zip"
                            // and it is extracted into the folder PATH_ZIP + "42", which
                            // hasDownloadBook later counts.
                            final String filePath = String.format("%s%s.zip", Constant.PATH_ZIP, bookId);
                            final String unZipFile = String.format("%s%s", Constant.PATH_ZIP, bookId);
                            // An IOException during unzip only marks the result as failed; the
                            // toast and icon refresh still run.
                            boolean status;
                            try {
                                FileUtils.unzipFile(filePath, unZipFile);
                                status = true;
                            } catch (IOException e) {
                                status = false;
                            }
                            final boolean finalStatus = status;
                            // UI work is posted to the main looper so the dialog, toast and reader
                            // calls run on the main thread whatever thread the download listener
                            // uses.
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if(mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    ToastUtils.showToast("全本下载" + (finalStatus ? "成功!" : "失败!"));
                                    // Re-checks the unzipped folder so the icon shows downloaded
                                    // only if enough files were extracted.
                                    hasDownloadBook();
                                    ReadActivity.getInstance().setDecodeStatus(false);
                                }
                            });
                        }
                    });
                }
            });
        }
    }



    /**
     * 播放视频完毕，获取章节内容成功,如果存在则下载全本按钮为已下载
     */
    public void hasDownloadBook() {
        // Looks at the same folder the unzip step writes, named by the book id under PATH_ZIP.
        final String filePath = String.format(Locale.CHINESE, "%s%s", Constant.PATH_ZIP, recommendBook.getId());
        final File file = new File(filePath);
        BookChapters mBookChapters = ReadActivity.getInstance().getBookChapters();
        boolean download = false;
        // The book counts as downloaded when the folder has at least one entry per chapter: 120
        // chapters and 120 files gives downloaded, 119 files does not; this needs ReadActivity's
        // chapter list to be loaded.
        if (file.exists() && file.isDirectory()) {
            if (Objects.requireNonNull(file.listFiles()).length >= mBookChapters.getChapters().size()) {
                download = true;
            }
        }
        // A downloaded book disables the button so the download flow cannot start again.
        if (download) {
            downloadImage.setEnabled(false);
            downloadImage.setImageResource(R.mipmap.icon_reader_yixiazai);
        } else {
            downloadImage.setEnabled(true);
            downloadImage.setImageResource(R.mipmap.icon_reader_xiazai);
        }
    }

    /**
     * Hands the chapter seek bar to the widget so its position tracks the page, then refreshes the
     * bookmark button for the current position.
     */
    public void setPageWidget(BaseReadView pageWidget) {
        mPageWidget = pageWidget;
        if (seekBar != null && mPageWidget != null) {
            mPageWidget.setSeekBar(seekBar);
            updateBookMark();
        }
    }

    /**
     * A null item is ignored and the previous book stays; otherwise both reading timestamps are
     * set to now before any database write.
     */
    public void setRecommendBook(RecommendBook item, boolean isAdd) {
        if (item != null) {
            recommendBook = item;
            recommendBook.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
            recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
            // With isAdd, the read-record table gets an insert or update; its refresh events fire
            // only when the book is not on the shelf, and a shelved book is instead updated in the
            // shelf table with events, so the events post once either way.
            if (isAdd) {
                RecommendBook shelfBook = BookCaseDBManager.getInstance().isExist(recommendBook != null ? recommendBook.getId() : "");
                RecommendBook readRecordBook = ReadRecordDBManager.getInstance().isExist(item.getId());
                if (readRecordBook == null) {
                    addBookCase(item, "read_record_list", true, shelfBook == null);
                } else {
                    updateBookCase(item, "read_record_list", true, shelfBook == null);
                }
                if (shelfBook != null) {
                    updateBookCase(recommendBook, "book_shelf_list", true, true);
                }
            }
        }
    }

    /**
     * Resets all four swatches to enabled, then disables the one matching the saved theme index
     * 0–3 so it shows as current; any other index leaves all enabled.
     */
    public void setTheme() {
        boolean isNight = SettingManager.getInstance().getNight();
        // The icon reflects the night flag read here, and the ivTheme click inverts that same
        // flag.
        ivTheme.setImageResource(isNight ? R.mipmap.yd_rj_icon : R.mipmap.yd_yj_icon);
        View theme_white = findViewById(R.id.theme_white);
        theme_white.setEnabled(true);
        View theme_gray = findViewById(R.id.theme_gray);
        theme_gray.setEnabled(true);
        View theme_green = findViewById(R.id.theme_green);
        theme_green.setEnabled(true);
        View theme_pink = findViewById(R.id.theme_pink);
        theme_pink.setEnabled(true);
        switch (SettingManager.getInstance().getReadTheme()) {
            case 0:
                theme_white.setEnabled(false);
                break;
            case 1:
                theme_gray.setEnabled(false);
                break;
            case 2:
                theme_green.setEnabled(false);
                break;
            case 3:
                theme_pink.setEnabled(false);
                break;
            default:
                break;

        }
    }

    /**
     * Counts of 1000 or more show as "999+" in red; 999 shows as "999" in white.
     */
    public void setTvCommentCount(int tvCommentCount) {
        this.tvCommentCount.setTextColor(context.getResources().getColor(tvCommentCount >= 1000 ? R.color.color_f25449 : R.color.white));
        this.tvCommentCount.setText(String.format(Locale.CHINESE, "%s", tvCommentCount >= 1000 ? "999+" : String.valueOf(tvCommentCount)));
    }

    /**
     * 动画效果
     *
     * @param view   view
     * @param isHide isHide
     * @param isUp   isUp
     */
    public void viewTranslateAnimation(final View view, final boolean isHide, boolean isUp) {
        // Offsets use the view's current height: hiding moves from 0 to −height upward or +height
        // downward, showing starts at −height or +height and ends at 0; for a 150px bar shown from
        // below that is 150 → 0 over 300ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                isHide ? 0 : isUp ? -view.getHeight() : view.getHeight(), isHide ? isUp ? -view.getHeight() : view.getHeight() : 0);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the hide animation notifies ReadActivity when it ends, and only if the
                // reader instance still exists.
                if (isHide && ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hiddenBottom();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimation.setDuration(300);
        view.setAnimation(translateAnimation);
        translateAnimation.start();
    }
    /**
     * Turns the view 90 degrees clockwise from start around its centre; fillAfter keeps the final
     * angle, so the next call must pass that angle as start.
     */
    public void rotateAnim(View v, float start) {
        if (v == null) {
            return;
        }
        //创建旋转动画
        //参数意义:开始角度, 结束角度, x轴中心方式, x轴中心, y轴中心方式, y轴中心
        RotateAnimation animation = new RotateAnimation(start, start + 90, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setFillAfter(true);
        animation.setDuration(100);
        //加速插值器
        animation.setInterpolator(new AccelerateInterpolator());
        //开始动画
        v.startAnimation(animation);
    }

    /**
     * Visibility is set to GONE before the slide-out runs; the options panel is slid out only when
     * it was showing.
     */
    public synchronized void hideReadBar() {
        gone(mRlBookReadTop, mLlBookReadBottom);
        viewTranslateAnimation(mRlBookReadTop, true, true);
        viewTranslateAnimation(mLlBookReadBottom, true, false);
        if (isVisible(mLlBookReadOption)) {
            gone(mLlBookReadOption);
            viewTranslateAnimation(mLlBookReadOption, true, false);
        }
    }

    /**
     * Showing also resets the page factory start position and the ivCancel icon, which the chapter
     * seek bar may have switched.
     */
    public synchronized void showReadBar() {
        visible(mRlBookReadTop, mLlBookReadBottom);
        viewTranslateAnimation(mRlBookReadTop, false, true);
        viewTranslateAnimation(mLlBookReadBottom, false, false);
        if(mPageWidget != null) {
            mPageWidget.getPagefactory().setStartPosition();
            ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
        }
    }

    /**
     * Null-tolerant helpers: a null array or null entries are skipped.
     */
    public void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Unlike gone and visible, this does not accept null.
     */
    public boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private SeekBar.OnSeekBarChangeListener onChapterSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Shows a one-based chapter number capped at the maximum: with max 120, progress 119
            // shows "120/120", and progress 120 also shows 120 instead of 121.
            int progressText = (progress + 1) > seekBar.getMax() ? seekBar.getMax() : (progress + 1);
            if (tvChapter != null) {
                tvChapter.setText(context.getString(R.string.text_reader_chapter_tips, String.valueOf(progressText), String.valueOf(seekBar.getMax())));
            }
            if (mPageWidget != null && mPageWidget.getPagefactory() != null) {
                //更改小手小脚的图标
                if (mPageWidget.getPagefactory().isFlip()) {
                    ivCancel.setImageResource(R.mipmap.thzj_icon);
                } else {
                    ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
                }
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mPageWidget != null) {
                // The chapter is chosen only when the finger lifts, so dragging updates the label
                // without loading chapters.
                int currChapterId = mPageWidget.getChapterId(seekBar.getProgress());
                if (ReadActivity.getInstance() != null) {
                    // The skip flag is set before the jump so ReadActivity knows the jump came
                    // from this control.
                    ReadActivity.getInstance().setSkipStatus(true);
                }
                if (currChapterId > 0) {
                    mPageWidget.jumpToChapter(currChapterId);
                } else {
                    // When the progress index maps to no chapter and sits at the maximum, index
                    // max − 1 is used instead: with max 120 and progress 120, index 119 is looked
                    // up.
                    if (seekBar.getProgress() >= seekBar.getMax()) {
                        int lastChapterId = mPageWidget.getChapterId(seekBar.getMax() - 1);
                        if (lastChapterId > 0) {
                            mPageWidget.jumpToChapter(lastChapterId);
                            currChapterId = lastChapterId;
                        }
                    }
                }
                // The saved chapter is currChapterId, which holds the chapter actually opened when
                // the last-chapter fallback ran.
                SettingManager.getInstance().setChapter(mPageWidget.getBookId(), currChapterId);
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener onLightSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Each move reads the current system brightness again, applies the percentage of it
            // and stores the percentage for the next launch.
            float fSysScreenBright = ScreenUtils.getScreenBrightness(AppUtils.getAppContext());
            ScreenUtils.setScreenBrightness(progress / 100.0f * fSysScreenBright, (Activity) context);
            SettingManager.getInstance().saveReadBrightness(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back saves the book or asks to, then closes the reader.
                fiveStarGrade();
                break;
            case R.id.ivMore:
                TCAgentUtils.onEvent(context, "阅读页", "菜单");
                // The menu icon turns from 0 to 90 degrees; the popup's dismiss listener continues
                // from 90.
                rotateAnim(v, 0);
                showMoreMenu(v);
                break;
            case R.id.ivTheme:
                // The start position is reset before the mode change, matching what showReadBar
                // does.
                if(mPageWidget != null) {
                    mPageWidget.getPagefactory().setStartPosition();
                    ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
                }
                // Passing −1 as the skin changes only night mode, inverting the stored flag.
                changedTheme(!SettingManager.getInstance().getNight(), -1);
                break;
            case R.id.ivReward:
                TCAgentUtils.onEvent(context, "阅读页", "赏");
                rewardAuthor();
                break;
            case R.id.ivCancel:
                if(mPageWidget != null) {
                    // Returns the reader to the position saved before a flip, the state signalled
                    // by the ivCancel icon.
                    mPageWidget.backStartPosition();
                }
                break;
            case R.id.tvPrePage:
                if (mPageWidget != null) {
                    Chapters currChapter = mPageWidget.getChapter();
                    if (currChapter != null) {
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().setSkipStatus(true);
                        }
                        // An id of 0 or less means no previous chapter, so a toast is shown and no
                        // jump happens.
                        if (currChapter.getPrevID() > 0) {
                            mPageWidget.jumpToChapter(currChapter.getPrevID());
                        } else {
                            ToastUtils.showToast(R.string.text_reader_pre_page_tips);
                        }
                        // The id read from the chapter is stored even when it was not positive.
                        SettingManager.getInstance().setChapter(mPageWidget.getBookId(), currChapter.getPrevID());
                    }
                }
                break;
            case R.id.tvNextPage:
                if (mPageWidget != null) {
                    Chapters currChapter = mPageWidget.getChapter();
                    if (currChapter != null) {
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().setSkipStatus(true);
                        }
                        // Same rule as the previous-chapter case: a non-positive next id shows a
                        // toast instead of jumping.
                        if (currChapter.getNextID() > 0) {
                            mPageWidget.jumpToChapter(currChapter.getNextID());
                        } else {
                            ToastUtils.showToast(R.string.text_reader_next_page_tips);
                        }
                        SettingManager.getInstance().setChapter(mPageWidget.getBookId(), currChapter.getNextID());
                    }
                }
                break;
            case R.id.theme_white:
                // Each swatch picks day mode plus its theme index 0–3, the same indexes setTheme
                // uses to disable the active swatch.
                changedTheme(false, 0);
                break;
            case R.id.theme_gray:
                changedTheme(false, 1);
                break;
            case R.id.theme_green:
                changedTheme(false, 2);
                break;
            case R.id.theme_pink:
                changedTheme(false, 3);
                break;
            case R.id.fontOptionSub:
                if (mPageWidget != null) {
                    int fontSize = SettingManager.getInstance().getReadFontSize();
                    // Font size moves one unit at a time and stays within the minimum and maximum
                    // text sizes from dimension resources.
                    if (fontSize > AppUtils.getFontSize(R.dimen.reading_min_text_size)) {
                        mPageWidget.setFontSize(fontSize - 1);
                    } else {
                        ToastUtils.showToast("字体已经调整到最小!");
                    }
                }
                break;
            case R.id.fontOptionAdd:
                if (mPageWidget != null) {
                    int fontSize = SettingManager.getInstance().getReadFontSize();
                    if (fontSize < AppUtils.getFontSize(R.dimen.reading_max_text_size)) {
                        mPageWidget.setFontSize(fontSize + 1);
                    } else {
                        ToastUtils.showToast("字体已经调整到最大!");
                    }
                }
                break;
            case R.id.tvSetup:
                TCAgentUtils.onEvent(context, "阅读页", "设置");
                // The options panel slides up from below because isUp is false.
                visible(mLlBookReadOption);
                viewTranslateAnimation(mLlBookReadOption, false, false);
                break;
            case R.id.tvBookmark:
                TCAgentUtils.onEvent(context, "阅读页", "书签");
                // addBookMark toggles the mark, and updateBookMark then recolours the button for
                // the new state.
                addBookMark();
                updateBookMark();
                if (ReadActivity.getInstance() != null) {
                    if (mPageWidget != null) {
                        // Resets the widget to its current read position before the bar is hidden.
                        mPageWidget.setPosition(mPageWidget.getReadPos());
                    }
                    ReadActivity.getInstance().hideReadBar();
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                break;
            case R.id.btnComment:
                TCAgentUtils.onEvent(context, "阅读页", "评论");
                // Opens comments only when the reader instance, its book detail and its book are
                // all present.
                if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null && ReadActivity.getInstance().getBookDetail().getBook() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + ReadActivity.getInstance().getBookDetail().getBook().getId());
                    if (v.getId() == R.id.ivComment) {
                        bundle.putBoolean("BookCommentEdit", true);
                    }
                    ReadActivity.getInstance().baseStartActivity(BookCommentActivity.class, bundle);
                }
                break;
            case R.id.tvCatalog:
                TCAgentUtils.onEvent(context, "阅读页", "目录");
                // The bar is hidden before the catalog opens; NO_CACHE and the current book go in
                // the bundle.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                    if (mPageWidget != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", mPageWidget.getBookId());
                        bundle.putBoolean("NO_CACHE", true);
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        ReadActivity.getInstance().baseStartActivity(CatalogActivity.class, bundle, false);
                    }
                }
                break;
            case R.id.tvMoreOption:
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().baseStartActivity(MoreOptionActivity.class, true);
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).baseStartActivity(MoreOptionActivity.class, true);
                    }
                }
                break;
            case R.id.ivAdvert:
                // Switches the main screen to tab index 2, then finishes the other activities
                // above MainActivity.
                if(MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setCurrentItem(2);
                }
                ActivityManager.getInstance().finishSecondaryActivity(MainActivity.class);
                break;
            case R.id.accountVip:
                if(ReadActivity.getInstance() != null) {
                    // Opens the monthly web page for a result with request code 48, delivered to
                    // ReadActivity, not to this view.
                    Intent intent = new Intent(context, WebH5Activity.class);
                    intent.setAction("monthly");
                    ReadActivity.getInstance().startActivityForResult(intent, 48);
                }
                break;
        }
    }

    /**
     * 根据付费开关和订单类型显示包月按钮
     */
    public void refVipBtn() {
        // The button shows only when "isPaying" and "guide_activity" are both true and the order
        // type is exactly "0"; any other combination hides it.
        boolean isSign = SharedPreferencesUtil.getInstance().getBoolean("isPaying");
        String orderType = SharedPreferencesUtil.getInstance().getString("orderType");

        if(isSign && "0".equals(orderType) && SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            accountVip.setVisibility(VISIBLE);
        }else {
            accountVip.setVisibility(GONE);
        }
    }

    public void fiveStarGrade() {
        // When the reader was opened with the BookAdd extra, the book is put on the shelf and the
        // reader closes without asking.
        if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getIntent().getBooleanExtra("BookAdd", false)) {
            if (recommendBook != null) {
                addBookCase(recommendBook, "book_shelf_list", true, true);
            }
            ReadActivity.getInstance().finish();
        } else {
            addBookCaseTips();
        }
    }

    /**
     * Delegates to the reader's changedMode; if no ReadActivity can be found, nothing happens.
     */
    public void changedTheme(boolean isNight, int skin) {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().changedMode(isNight, skin);
        } else {
            Activity activity = ActivityManager.getInstance().currentActivity();
            if (activity instanceof ReadActivity) {
                ((ReadActivity) activity).changedMode(isNight, skin);
            }
        }
    }

    public void addBookCaseTips() {
        // An empty id is looked up when no book is set, and a lookup that finds nothing leads to
        // the add-to-shelf prompt.
        RecommendBook shelfBook = BookCaseDBManager.getInstance().isExist(recommendBook != null ? recommendBook.getId() : "");
        if (shelfBook == null) {
            //加入提示框
            View contentView = LayoutInflater.from(context).inflate(R.layout.view_add_bookcase, null);
            DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(contentView))
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create()
                    .show();
            // Listeners are attached to the inflated content after the dialog is shown; both
            // buttons close the reader, and only confirm saves the book first.
            contentView.findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }
            });
            contentView.findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    addBookCase(recommendBook, "book_shelf_list", true, true);
                    ToastUtils.showToast(R.string.text_reader_collect_suc);
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }
            });
        } else {
            // Books already on the shelf skip the prompt and the reader closes directly.
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().finish();
            } else {
                ActivityManager.getInstance().finishActivity(ReadActivity.class);
            }
        }
    }

    /**
     * action "book_shelf_list" writes to the shelf table and any other value writes to the
     * read-record table; in both cases an existing row is updated and a new one inserted.
     */
    public void addBookCase(RecommendBook item, String action, boolean isSign, boolean isExit) {
        if (item == null) {
            return;
        }
        if (mPageWidget != null) {
            if(mPageWidget.getChaptersList() != null && !mPageWidget.getChaptersList().isEmpty()) {
                // Total chapters comes from the widget's list size and current chapter from seek
                // progress + 1: progress 9 in a 120-chapter list stores "10" of "120".
                item.setTotalChapter(mPageWidget.getChaptersList().size() + "");
            }
            if (seekBar != null) {
                item.setCurrentChapter(seekBar.getProgress() + 1 + "");
            }
        }
        item.setIsRecommend("0");
        item.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
        item.setTouchTime(String.valueOf(System.currentTimeMillis()));
        if (!action.equals("book_shelf_list")) {
            if (ReadRecordDBManager.getInstance().isExist(item.getId()) == null) {
                ReadRecordDBManager.getInstance().saveInfo(item);
            } else {
                ReadRecordDBManager.getInstance().update(item);
            }
        } else {
            if (BookCaseDBManager.getInstance().isExist(item.getId()) == null) {
                BookCaseDBManager.getInstance().saveInfo(item);
            } else {
                BookCaseDBManager.getInstance().update(item);
            }
            // With "guide_activity" on, a shelf write is also passed to ReadActivity with the book
            // id and cid.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().addBookCase(item.getId(), item.getCid());
            }
        }
        // isExit controls both events; isSign adds the "BookShelf" event, while "RefreshAddCase"
        // carries the one-based chapter number and reads seekBar without a null check.
        if (isExit) {
            if (isSign) {
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase", seekBar.getProgress() + 1));
        }
    }

    /**
     * Does the same writes and events as addBookCase; the only difference is that the "BookShelf"
     * event carries an empty string payload.
     */
    public void updateBookCase(RecommendBook item, String action, boolean isSign, boolean isExit) {
        if (item == null) {
            return;
        }
        if (mPageWidget != null) {
            if(mPageWidget.getChaptersList() != null && !mPageWidget.getChaptersList().isEmpty()) {
                item.setTotalChapter(mPageWidget.getChaptersList().size() + "");
            }
            if (seekBar != null) {
                item.setCurrentChapter(seekBar.getProgress() + 1 + "");
            }
        }
        item.setIsRecommend("0");
        item.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
        item.setTouchTime(String.valueOf(System.currentTimeMillis()));
        if (!action.equals("book_shelf_list")) {
            if (ReadRecordDBManager.getInstance().isExist(item.getId()) == null) {
                ReadRecordDBManager.getInstance().saveInfo(item);
            } else {
                ReadRecordDBManager.getInstance().update(item);
            }
        } else {
            if (BookCaseDBManager.getInstance().isExist(item.getId()) == null) {
                BookCaseDBManager.getInstance().saveInfo(item);
            } else {
                BookCaseDBManager.getInstance().update(item);
            }
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().addBookCase(item.getId(), item.getCid());
            }
        }
        if (isExit) {
            if (isSign) {
                EventBus.getDefault().post(new MessageEvent("BookShelf", ""));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase", seekBar.getProgress() + 1));
        }
    }

    /**
     * With "guide_activity" on, ReadActivity is told first, then the local shelf row is deleted
     * and both refresh events are posted.
     */
    public void deleteBookCase(RecommendBook item) {
        if (item != null) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().delBookCase(item.getId());
            }
            BookCaseDBManager.getInstance().delete(item.getId());
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
        }
    }

    /**
     * Opens only while a ReadActivity instance exists; the RewardAuthor view receives its own
     * dialog so its click handler can act on it.
     */
    public void rewardAuthor() {
        if (ReadActivity.getInstance() != null) {
            RewardAuthor rewardAuthor = new RewardAuthor(context);
            DialogPlus rewardAuthorDialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(rewardAuthor))
                    .setOnClickListener(rewardAuthor.onClickListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create();
            rewardAuthor.setDialogPlus(rewardAuthorDialog);
            rewardAuthorDialog.show();
        }
    }

    public void addBookMark() {
        if (mPageWidget != null) {
            // The read position is an array of chapter, start offset and end offset, stored in
            // that order on the bookmark.
            int[] readPos = mPageWidget.getReadPos();
            BookMark bookMark = new BookMark();
            bookMark.setType(context.getString(R.string.text_reader_bookmark));
            bookMark.setChapter(readPos[0]);
            bookMark.setStartPos(readPos[1]);
            bookMark.setEndPos(readPos[2]);
            if (mPageWidget.getChapter() != null) {
                bookMark.setTitle(mPageWidget.getChapter().getTitle());
            }
            bookMark.setDesc(mPageWidget.getHeadLine());
            bookMark.setCreateTime(System.currentTimeMillis());
            // A false result from addBookMark is handled as "mark already present", so the same
            // tap removes it, making the button a toggle.
            if (SettingManager.getInstance().addBookMark(bookMark)){
                ToastUtils.showToast(R.string.text_reader_add_mark_tips);
            }else{
                //删除书签
                SettingManager.getInstance().removeBookMark(bookMark);
                ToastUtils.showToast(R.string.text_reader_delete_mark_tips);
            }
        }
    }

    public void updateBookMark(){
        if(mPageWidget != null) {
            // A marked position gets red text and the filled icon; otherwise white text and the
            // outline icon.
            if(SettingManager.getInstance().isMark(mPageWidget.getReadPos())){
                tvBookmark.setTextColor(context.getResources().getColor(R.color.color_f25449));
                Drawable drawable = getResources().getDrawable(R.mipmap.xsq_icon);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBookmark.setCompoundDrawables(null, drawable, null, null);
            }else{
                tvBookmark.setTextColor(context.getResources().getColor(R.color.white));
                Drawable drawable = getResources().getDrawable(R.mipmap.sq_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBookmark.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Continues the menu icon's rotation from the 90 degrees left by the open animation.
            rotateAnim(ivMore, 90);
        }
    };

    protected void showMoreMenu(View view) {
        // The first item depends on shelf state: add (key 6, default colour) when absent, remove
        // (key 7, red) when present.
        RecommendBook shelfBook = BookCaseDBManager.getInstance().isExist(recommendBook != null ? recommendBook.getId() : "");
        List<PopupWindowModel> list = new ArrayList<>(4);

        list.add(new PopupWindowModel(shelfBook == null ? R.string.text_reader_collect : R.string.text_reader_delete,
                shelfBook == null ? R.mipmap.tjsj_icon : R.mipmap.ycsj_icon,
                shelfBook == null ? 6 : 7,
                shelfBook == null ? 0 : getResources().getColor(R.color.color_f25449)));

        list.add(new PopupWindowModel(R.string.text_reader_detail,
                R.mipmap.sjxq_icon,
                8));

        // The script item offers the opposite of the current setting: key 16 when getIsCn is true,
        // key 9 otherwise.
        if (SettingManager.getInstance().getIsCn()) {
            list.add(new PopupWindowModel(R.string.text_reader_content_hk,
                    R.mipmap.ftyd_icon,
                    16));
        } else {
            list.add(new PopupWindowModel(R.string.text_reader_content_cn,
                    R.mipmap.ftyd_icon,
                    9));
        }

        PopupWindowView popupWindowView = new PopupWindowView(context);
        popupWindowView.initView(UIHelper.dip2px(context, 150),
                UIHelper.dip2px(context, 150),
                UIHelper.dip2px(context, -10),
                R.mipmap.tk_icon_2,
                list,
                onDismissListener);
        popupWindowView.setPopupWindowFontColor(getResources().getColor(R.color.white));
        popupWindowView.setPopupWindowFontSize(14);
        popupWindowView.setPopupWindowItemPadding(UIHelper.dip2px(context, 8));
        popupWindowView.showPopupWindow(view, UIHelper.dip2px(context, 9));
        // The click listener is set after the popup is shown; item keys, not positions, decide the
        // action.
        popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
    }

    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel popupWindowModel) {
            // Key 16 switches the text to the other script, then rewrites this model to key 9 with
            // the opposite title so the same item switches back on the next tap.
            if (popupWindowModel.getModelKey() == 16) {
                popupWindowModel.setModelTitle(R.string.text_reader_content_cn);
                popupWindowModel.setModelKey(9);
                if (mPageWidget != null) {
                    mPageWidget.setFontCn(false);
                }
                ToastUtils.showToast(R.string.text_reader_content_hk);
                SettingManager.getInstance().setIsCn(false);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
            } else if (popupWindowModel.getModelKey() == 9) {
                // Key 9 mirrors key 16: it enables the setting, saves it and rewrites the model to
                // key 16.
                popupWindowModel.setModelTitle(R.string.text_reader_content_hk);
                popupWindowModel.setModelKey(16);
                if (mPageWidget != null) {
                    mPageWidget.setFontCn(true);
                }
                ToastUtils.showToast(R.string.text_reader_content_cn);
                SettingManager.getInstance().setIsCn(true);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
            } else if (popupWindowModel.getModelKey() == 6) {
                // Adds the current book to the shelf with both refresh events, then hides the bar
                // and confirms with a toast.
                addBookCase(recommendBook, "book_shelf_list", true, true);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                ToastUtils.showToast(R.string.text_reader_collect_suc);
            } else if (popupWindowModel.getModelKey() == 7) {
                // Removes the book from the shelf, notifies the other screens through EventBus,
                // hides the bar and confirms with a toast.
                deleteBookCase(recommendBook);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                ToastUtils.showToast(R.string.text_reader_delete_suc);
            } else if (popupWindowModel.getModelKey() == 8) {
                if (ReadActivity.getInstance() != null) {
                    // When the reader was opened from a detail screen, finishing it returns there
                    // instead of opening a second detail screen.
                    if(ReadActivity.getInstance().getFromDetails()) {
                        ReadActivity.getInstance().finish();
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", ReadActivity.getInstance().getBookId());
                        ReadActivity.getInstance().baseStartActivity(BookDetailActivity.class, bundle, false);
                    }
                }
            } else if(popupWindowModel.getModelKey() == 37){
                if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null) {
                    String shareUrl = "https://m.bookapp.example/book/" + ReadActivity.getInstance().getBookDetail().getBook().getId();
                    String imageUrl = "https://res.bookapp.example/" + ReadActivity.getInstance().getBookDetail().getBook().getCover();
                    String text = ReadActivity.getInstance().getBookDetail().getBook().getIntroduction() != null ? ReadActivity.getInstance().getBookDetail().getBook().getIntroduction() : "";
                    ShareUtils.showShare(context,shareUrl, ReadActivity.getInstance().getBookDetail().getBook().getBooktitle(), text,imageUrl);
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        BookDetail bookDetail = ((ReadActivity) activity).getBookDetail();
                        if (bookDetail != null && bookDetail.getBook() != null) {
                            String shareUrl = "https://m.bookapp.example/book/" + bookDetail.getBook().getId();
                            String imageUrl = "https://res.bookapp.example/" + bookDetail.getBook().getCover();
                            String text = bookDetail.getBook().getIntroduction() != null ? bookDetail.getBook().getIntroduction() : "";
                            ShareUtils.showShare(context,shareUrl, bookDetail.getBook().getBooktitle(), text,imageUrl);
                        }
                    }
                }
            }
        }
    };
}
