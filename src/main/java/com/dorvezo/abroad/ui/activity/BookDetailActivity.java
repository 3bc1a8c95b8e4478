/*
 * Shows one book's detail page. It reads a book id from the launching intent and asks
 * BookDetailPresenter for the book. The showBookDetail callback stores the BookDetail, requests
 * the table of contents once, and fills the header, tags, counters, fans, comments, similar books
 * and an optional native ad. The fields bookDetail, bookChapters and recommendBook are shared by
 * most handlers, and those handlers do nothing while bookDetail is still null. The bottom bar adds
 * or removes the book in the local BookCaseDBManager shelf, opens the reader at the saved chapter,
 * or starts a full-book download that depends on two stored preferences and a rewarded video.
 * EventBus messages and an activity result trigger reloads, and shelf changes are announced to
 * other screens when the activity stops.
 */
package com.dorvezo.abroad.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.ExpandableTextView;
import com.zaldavia.dev.libs.views.tagview.Tag;
import com.zaldavia.dev.libs.views.tagview.TagListView;
import com.zaldavia.dev.libs.views.tagview.TagView;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.NativeAdUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.bean.AdsParamsInfo;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.bean.FansRewardProps;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.ui.contract.BookDetailContract;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.fragment.SubscribeBookDialogFragment;
import com.dorvezo.abroad.ui.fragment.UserConsumeDialogFragment;
import com.dorvezo.abroad.ui.listener.DownloadCallBackListener;
import com.dorvezo.abroad.ui.listener.DownloadSuccessListener;
import com.dorvezo.abroad.ui.presenter.BookDetailPresenter;
import com.dorvezo.abroad.ui.presenter.SignPresenter;
import com.dorvezo.abroad.ui.view.BookDetailCommentView;
import com.dorvezo.abroad.ui.view.BookDetailInfoView;
import com.dorvezo.abroad.ui.view.SameBookView;
import com.dorvezo.abroad.utils.BookChaptersCache;
import com.dorvezo.abroad.utils.DownloadViewUtils;
import com.dorvezo.abroad.utils.ShareUtils;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.TranslucentScrollView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view that BookDetailPresenter calls back through showBookDetail, showBookDetail2,
 * showBookToc, onCompleted and the loading hooks. It is also the pull-to-refresh listener of the
 * SwipeToLoadLayout.
 */
public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    TranslucentScrollView bookDetailScroll;
    @BindView(R.id.ivBookSrc)
    ImageView ivBookSrc;
    @BindView(R.id.ivBookSrc2)
    ImageView ivBookSrc2;
    @BindView(R.id.bookInfoView)
    BookDetailInfoView bookDetailInfoView;
    @BindView(R.id.tag_list_view)
    TagListView tagListView;
    @BindView(R.id.tvLastUpdateTime)
    TextView tvLastUpdateTime;
    @BindView(R.id.tvLastUpdateTitle)
    TextView tvLastUpdateTitle;
    @BindView(R.id.commentView)
    BookDetailCommentView commentView;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvRewardAuthor)
    TextView tvRewardAuthor;
    @BindView(R.id.tvRewardCount)
    TextView tvRewardCount;
    @BindView(R.id.tvRecommendCount)
    TextView tvRecommendCount;
    @BindView(R.id.tvTicketCount)
    TextView tvTicketCount;
    @BindView(R.id.tvRewardNo)
    TextView tvRewardNo;
    @BindView(R.id.tvRewardMoney)
    TextView tvRewardMoney;
    @BindView(R.id.buy_tips_layout)
    View buyTipsLayout;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.tv_buy_tips)
    TextView textBuyTips;
    @BindView(R.id.tvAddBookCase)
    TextView tvAddBookCase;
    @BindView(R.id.ivAddBookCase)
    ImageView addBookCaseImage;
    @BindView(R.id.tvBookChapter)
    TextView tvBookChapter;
    @BindView(R.id.tvBookInfo)
    ExpandableTextView tvBookInfo;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.tvDownLoad)
    TextView downloadText;
    @BindView(R.id.ivDownload)
    ImageView downloadImage;
    @BindView(R.id.ll_download)
    LinearLayout downloadLl;
    @BindView(R.id.ads_ll)
    LinearLayout adsLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Registers with a live ReadActivity through addActivity. bookReader later calls
        // finishAllActivity on that same instance before reopening the reader.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
        stateBarTransparent();
    }

    private void stateBarTransparent() {
        initBar();
        // Layout fullscreen lets the content draw under the status bar. configViews makes up for
        // this by sizing the statusBar placeholder view to the status bar height.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarCompat.StatusBarLightMode(this, true);
    }

    @Override
    public void configViews() {
        // This initPresenter call sets mPresenter, which getBookInfo, getBookToc and the shelf
        // sync calls all use.
        initPresenter(new BookDetailPresenter(mContext, BookDetailActivity.this));
        // The isRegistered check keeps a second configViews pass from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = UIHelper.getStatusHeight(this);
        statusBar.setLayoutParams(params);
        // The scroll view fades toolBarLl toward white as the page scrolls. The listener below
        // reacts only at the two extremes, so for opacities from 1 to 254 the title and icons keep
        // whatever state the last extreme set.
        bookDetailScroll.setTransView(toolBarLl, R.color.white);
        bookDetailScroll.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int opacity) {
                // At full opacity the title appears and the back and share buttons switch to the
                // icon pair used on the opaque bar. At zero opacity the title is hidden and the
                // other pair comes back.
                if (opacity >= 255) {
                    tvTitle.setVisibility(View.VISIBLE);
                    ivBack.setImageResource(R.mipmap.fh_icon);
                    ivMore.setImageResource(R.mipmap.fxbs_h_icon);
                } else if (opacity <= 0) {
                    tvTitle.setVisibility(View.GONE);
                    ivBack.setImageResource(R.mipmap.back_icon);
                    ivMore.setImageResource(R.mipmap.fxbs_icon);
                }
            }
        });

        // The reward-author button keeps its space but stays hidden until updateView makes it
        // visible once book data has arrived.
        tvRewardAuthor.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.GONE);
        bookDetailInfoView.setViewFont();
    }

    private String currentChapter;
    @Override
    public void initData() {
        // Nothing is requested without a network. A later pull-to-refresh shows the no-network
        // toast, or, once connected, loads the book from the intent's BookId.
        if (NetworkUtils.isAvailable(mContext)) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("BookId")) {
                    getBookInfo(intent.getStringExtra("BookId"));
                }
                // currentChapter is an optional string from the caller, and later from
                // UpdateBottomView events. addBookCase copies it into the shelf entry.
                if (intent.hasExtra("currentChapter")) {
                    currentChapter = intent.getStringExtra("currentChapter");
                }
                // Starting with isSendEvent false means onStop broadcasts BookShelf only if the
                // shelf was changed on this screen.
                isSendEvent = false;
            } else {
                // Without an intent there is no book id, so the error view replaces the content
                // and the bottom bar.
                swipeToLoadLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(onClickListener);
        ivMore.setOnClickListener(onClickListener);
        findViewById(R.id.tvBookCatalog).setOnClickListener(onClickListener);
        tvLastUpdateTitle.setOnClickListener(onClickListener);
        findViewById(R.id.starRatingBar).setOnClickListener(onClickListener); // 评分
        findViewById(R.id.ratingBarLayout).setOnClickListener(onClickListener); // 评分
        findViewById(R.id.tvReward).setOnClickListener(onClickListener);
        findViewById(R.id.tvRecommend).setOnClickListener(onClickListener);
        findViewById(R.id.tvTicket).setOnClickListener(onClickListener);
        tvRewardAuthor.setOnClickListener(onClickListener);

        findViewById(R.id.rewardMoneyLayout).setOnClickListener(onClickListener);
        buyTipsLayout.setOnClickListener(onClickListener);
        tvAddBookCase.setOnClickListener(onClickListener);

        tvBookChapter.setOnClickListener(onClickListener);
        downloadLl.setOnClickListener(onClickListener);

        bookDetailInfoView.getStarRatingBar().setIsClickable(false);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Runs on the main thread because every case updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            // Both messages reload the whole detail through the presenter. This needs a book
            // already loaded, since the id is taken from bookDetail.
            case "BookDetail":
            case "RefreshComment":
                if (bookDetail != null && bookDetail.getBook() != null) {
                    getBookInfo("" + bookDetail.getBook().getId());
                }
                break;
            // These messages may carry a chapter value. Its toString replaces currentChapter
            // before the shelf button and read button are redrawn.
            case "RefreshAddCase":
            case "UpdateBottomView":
                if (messageEvent.getObject() != null) {
                    currentChapter = messageEvent.getObject().toString();
                }
                updateBottomView();
                break;
            default:
                break;
        }
    }

    /**
     * Shelf entry model for this book. createRecommendBook builds it from bookDetail, or
     * updateBottomView replaces it with the stored record when the book is already on the shelf.
     * The catalog, reader and shelf actions pass it on.
     */
    RecommendBook recommendBook = null;
    /**
     * Latest server detail. showBookDetail replaces it whole, while showBookDetail2 only merges
     * its special and monthly-button parts.
     */
    private BookDetail bookDetail = null;
    /**
     * Table of contents. The first one received is kept, and later ones are merged into it through
     * setBookChapters.
     */
    private BookChapters bookChapters = null;

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @TargetApi(16)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivMore:
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        // The share link and picture address are built from the book id and cover
                        // path. A missing introduction is shared as an empty description.
                        String shareUrl = "https://m.novelsite.example/book/" + bookDetail.getBook().getId();
                        String pictureUrl = "https://res.novelsite.example/" + bookDetail.getBook().getCover();
                        String description = "";
                        if (bookDetail.getBook().getIntroduction() != null) {
                            description = bookDetail.getBook().getIntroduction();
                        }
                        ShareUtils.showShare(mContext, shareUrl, bookDetail.getBook().getBooktitle(), description, pictureUrl);
                    }
                    break;
                // Opens the subscription dialog, passing the whole BookDetail as a Parcelable
                // argument.
                case R.id.buy_tips_layout:
                    if (bookDetail != null) {
                        SubscribeBookDialogFragment chapterListDialog = new SubscribeBookDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("BookDetail", bookDetail);
                        chapterListDialog.setArguments(bundle);
                        chapterListDialog.show(getSupportFragmentManager(), "");
                    }
                    break;
                // All reward, ticket, recommend and rating entry points share one dialog.
                // userConsumeDialog(View) picks its starting index from the clicked view's id.
                case R.id.tvReward:
                case R.id.tvRecommend:
                case R.id.tvTicket:
                case R.id.tvRewardAuthor:
                case R.id.ratingBarLayout:
                case R.id.starRatingBar:
                    userConsumeDialog(v);
                    break;
                case R.id.rewardMoneyLayout:
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + bookDetail.getBook().getId());
                        baseStartActivity(FansListActivity.class, bundle, false);
                    }
                    break;
                // Works as a toggle: a book not found in the local shelf database is added,
                // otherwise it is removed. The database record decides, not the button text.
                case R.id.tvAddBookCase:
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        String id = "";
                        if (bookDetail != null && bookDetail.getBook() != null) {
                            id = String.valueOf(bookDetail.getBook().getId());
                        }
                        RecommendBook localBook = BookCaseDBManager.getInstance().isExist(id);
                        if (localBook == null) {
                            addBookCase(String.valueOf(bookDetail.getBook().getId()));
                        } else {
                            deleteBookCase();
                        }
                    }
                    break;
                case R.id.tvBookCatalog:
                    // Both bookDetail and recommendBook must exist, because the catalog screen
                    // receives the shelf model along with the id.
                    if (bookDetail != null && recommendBook != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + bookDetail.getBook().getId());
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        baseStartActivity(CatalogActivity.class, bundle, false);
                    }
                    break;
                case R.id.tvBookChapter:
                    bookReader();
                    break;
                case R.id.tvBookInfo:
                    // Toggles the introduction between a 3-line preview and 100 lines. Any value
                    // above 3 counts as expanded, so the next tap collapses it.
                    if (tvBookInfo.getMaxLines() <= 3) {
                        tvBookInfo.setMaxLines(100);
                    } else {
                        tvBookInfo.setMaxLines(3);
                    }
                    tvBookInfo.requestLayout();
                    break;
                case R.id.tvLastUpdateTitle:
                    // Looks up the shown latest-chapter title in the loaded toc and saves that
                    // chapter's id as this book's reading position, so bookReader opens there. If
                    // the title is not found, the toast appears and bookReader still runs, falling
                    // back to the previously saved chapter or the last update id.
                    if (bookChapters != null) {
                        Chapters chapters = bookChapters.getChaptersWithTitle(tvLastUpdateTitle.getText().toString());
                        if (bookDetail != null && bookDetail.getBook() != null && chapters != null) {
                            SettingManager.getInstance().setChapter("" + bookDetail.getBook().getId(), chapters.getId());
                        } else {
                            ToastUtils.showToast(R.string.text_no_find_chapter);
                        }
                    }
                    bookReader();
                    break;
                case R.id.ll_download:
                    // Full download depends on two stored preferences. An orderType of "0", or an
                    // isHasExpired flag that defaults to true when never stored, shows a dialog
                    // whose cancel button opens VipActivity and whose confirm button does nothing.
                    String orderType = SharedPreferencesUtil.getInstance().getString("orderType", "0");
                    boolean isHasExpired = SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", true);
                    if (orderType.equals("0") || isHasExpired) {
                        DialogManager.getInstance().initDialog(mContext, R.string.text_download_all, getString(R.string.text_pay_vip), R.string.text_give1, R.string.text_pay_vip1, new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogCancelClick() {
                                Intent intent = new Intent(mContext, VipActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onDialogConfirmClick() {

                            }
                        }).show();
                    } else {
                        // Otherwise the download dialog's callback starts the rewarded video, and
                        // the download itself begins only after that video has played to the end.
                        DownloadViewUtils.showDownloadDialog(mContext, new DownloadCallBackListener() {
                            @Override
                            public void callBack() {
                                playAdVideo();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Each tag opens the label list, filtered by the tag's title.
     */
    public TagListView.OnTagClickListener onTagClickListener = new TagListView.OnTagClickListener() {
        @Override
        public void onTagClick(TagView tagView, Tag tag) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag.getTitle());
            baseStartActivity(BookLabelListActivity.class, bundle, false);
        }
    };
    /**
     * Set by the rewarded video's playEnd, then checked and reset on close, so only a video
     * watched to the end starts the download.
     */
    private boolean mHasPlayEnd;
    /**
     * Shown while the download url is requested and the zip is fetched. showSignVideo dismisses it
     * on a blank url or after unzipping.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created lazily by initSignPresenter and reused for later downloads.
     */
    private SignPresenter mSignPresenter;

    private void playAdVideo() {
        // Builds the reward ad request, tagged with this book's id and business type "5". The same
        // type is sent to signVideo after the video ends.
        AdsParamsInfo info = new AdsParamsInfo();
        info.setBid(String.valueOf(bookDetail.getBook().getId()));
        info.setBusinessType("5");
        new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void callBack() {

            }

            @Override
            public void playEnd() {
                mHasPlayEnd = true;
            }

            @Override
            public void error() {

            }

            @Override
            public void close() {
                // close fires on every dismissal. Only after a complete playback does it show the
                // progress dialog and ask the sign presenter for the download url. Resetting the
                // flag afterwards stops a later, skipped video from reusing this success.
                if (mHasPlayEnd) {
                    mProgressDialog = ProgressDialog.show(mContext, "提示", "正在下载中");
                    initSignPresenter();
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("bid", String.valueOf(bookDetail.getBook().getId()));
                    params.put("BusinessType", "5");
                    mSignPresenter.signVideo(params);
                }
                mHasPlayEnd = false;
            }
        }, 7, true, info).show();
    }

    private void initSignPresenter() {
        // Only the showSignVideo callback of this SignContract.View does any work. This screen
        // only calls signVideo on the presenter.
        if (mSignPresenter == null) {
            mSignPresenter = new SignPresenter(new SignContract.View() {
                @Override
                public void showSign(SignInfo signInfoList) {

                }

                @Override
                public void showSignList(SignData signData) {

                }

                @Override
                public void showUserInfo(UserInfo userInfoBean) {

                }

                @Override
                public void showResign(SignInfo info) {

                }

                @Override
                public void showSignVideo(String url) {
                    // A null or blank url ends the flow: the progress dialog is dismissed and no
                    // toast is shown.
                    if (url == null || url.trim().length() == 0) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        return;
                    }
                    // The zip is named after the book id and, after download, extracted into a
                    // folder of the same name under Constant.PATH_ZIP. For example, book 42 gives
                    // <PATH_ZIP>42.zip unpacked into <PATH_ZIP>42, which is the folder
                    // hasDownloadBook inspects.
                    String fileName = String.valueOf(bookDetail.getBook().getId());
                    DownloadViewUtils.downloadFile(url, Constant.PATH_ZIP, fileName, new DownloadSuccessListener() {
                        @Override
                        public void success() {
                            String pathZip = String.format(Locale.CHINESE, "%s%s.zip", Constant.PATH_ZIP, fileName);
                            String fileUrl = String.format(Locale.CHINESE, "%s%s", Constant.PATH_ZIP, fileName);
                            boolean isFlag = false;
                            // An IOException during extraction leaves isFlag false, so it is
                            // reported only through the failure toast.
                            try {
                                FileUtils.unzipFile(pathZip, fileUrl);
                                isFlag = true;
                            } catch (IOException e) {
                            }
                            final boolean status = isFlag;
                            // Posting to the main looper makes the dialog dismissal, the toast and
                            // the download-button refresh run on the main thread, whatever thread
                            // success is called on.
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    ToastUtils.showToast("全本下载" + (status ? "成功!" : "失败!"));
                                    hasDownloadBook();
                                }
                            });
                        }
                    });
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }
            });
        }
    }

    public void bookReader() {
        // Needs both the detail and the shelf model. The chapter to open is this book's saved
        // reading position, or the last updated chapter when none is saved (0). For example, saved
        // 0 and lastUpdateid 57 set cid to "57".
        if (bookDetail != null && recommendBook != null) {
            int chapter = SettingManager.getInstance().getChapter("" + bookDetail.getBook().getId());
            if (chapter != 0) {
                recommendBook.setCid("" + chapter);
            } else {
                recommendBook.setCid("" + bookDetail.getBook().getLastUpdateid());
            }

            // A live ReadActivity is given the new book, and its finishAllActivity is called
            // before the reader is started again.
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().setRecommendBook(recommendBook);
                ReadActivity.getInstance().finishAllActivity();
            }
            Intent intent = new Intent(getBaseContext(), ReadActivity.class);
            intent.putExtra("RecommendBooksBean", recommendBook);
            // REORDER_TO_FRONT brings an existing ReadActivity in the task forward instead of
            // stacking a new one. The fromDetails extra marks the launch as coming from this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("fromDetails", true);
            startActivity(intent);
        }
    }

    /**
     * Opens the consume dialog for a book, storing the starting index under
     * UserConsumeDialogIndex.
     */
    public void userConsumeDialog(String bid, int index) {
        UserConsumeDialogFragment userConsumeDialog = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bid);
        bundle.putInt("UserConsumeDialogIndex", index);
        userConsumeDialog.setArguments(bundle);
        userConsumeDialog.show(getSupportFragmentManager(), "");
    }

    public void userConsumeDialog(View view) {
        if (this.bookDetail != null && this.bookDetail.getBook() != null) {
            // Maps the clicked view to the dialog index: reward-author and reward give 0, ticket
            // 1, recommend 2, and the star rating and its layout 3. Any other view falls back to
            // 0.
            int index = 0;
            if (view.getId() == R.id.tvRewardAuthor || view.getId() == R.id.tvReward) {
                index = 0;
            } else if (view.getId() == R.id.tvRecommend) {
                index = 2;
            } else if (view.getId() == R.id.tvTicket) {
                index = 1;
            } else if (view.getId() == R.id.starRatingBar || view.getId() == R.id.ratingBarLayout) {
                index = 3;
            }
            userConsumeDialog("" + this.bookDetail.getBook().getId(), index);
        }
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner is stopped at once, since no presenter callback will come
        // to stop it.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtils.showToast(getString(R.string.network_not_connect));
            swipeToLoadLayout.setRefreshing(false);
            return;
        }
        // Uses the loaded book's id, and falls back to the intent's BookId when no detail has been
        // loaded yet.
        if (bookDetail != null && bookDetail.getBook() != null) {
            getBookInfo("" + bookDetail.getBook().getId());
        } else {
            getBookInfo(getIntent().getStringExtra("BookId"));
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onCompleted() {
        // Stops the pull-to-refresh spinner. showBookDetail does the same when a result arrives.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 48 is the request code showBookDetail2 uses when it opens WebH5Activity with the
                // monthly action. RESULT_OK from there reloads the book.
                case 48:
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        getBookInfo("" + this.bookDetail.getBook().getId());
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getBookInfo(String bid) {
        // AbsHashParams.getMap supplies the base request map and the book id is added as bid. The
        // presenter answers through showBookDetail.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bid);
        mPresenter.getBookInfo(params);
    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {
        // The spinner stops even for a null result, in which case the page content stays as it
        // was.
        swipeToLoadLayout.setRefreshing(false);
        if (bookDetail != null) {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            this.bookDetail = bookDetail;
            // The toc is fetched only while none is loaded. Later refreshes reuse the loaded
            // chapters and only recheck the download state.
            if (bookChapters == null) {
                Map<String, String> param = AbsHashParams.getMap();
                param.put("bid", "" + bookDetail.getBook().getId());
                mPresenter.getBookToc(param);
            } else {
                hasDownloadBook();
            }
            // createRecommendBook builds a model only if none exists yet, so a shelf record set
            // earlier by updateBottomView is kept.
            createRecommendBook();
            updateView();
            // The ad container is emptied first so repeated loads never stack native ads. The ad
            // is added again only while the detail asks for it.
            adsLl.removeAllViews();
            if (bookDetail.isShowAdvert()) {
                adsLl.addView(new NativeAdUtils(mContext, 1).show());
            }
        }
    }

    @Override
    public void showBookDetail2(BookDetail bookDetail, boolean isBtnMonthShow) {
        if (bookDetail != null) {
            // With no stored detail, the new one is adopted whole. Otherwise only the special and
            // monthly-button parts are copied in, so the rest of the loaded page data stays.
            if (this.bookDetail == null) {
                this.bookDetail = bookDetail;
            } else {
                this.bookDetail.setSpecial(bookDetail.getSpecial());
                this.bookDetail.setBtnMonthly(bookDetail.getBtnMonthly());
            }
            updateView();

            // Three outcomes. A monthly button that is present but not shown opens the month tips
            // dialog. Otherwise, a special block that is present but not special opens the buy
            // tips dialog unless isBtnMonthShow is set. Anything else shows the buy-tips bar,
            // which then opens the subscription dialog right away.
            if (bookDetail.getBtnMonthly() != null && !bookDetail.getBtnMonthly().isShow()) {
                buyTipsLayout.setVisibility(View.GONE);
                // 订阅全月
                subscribedTips(mContext.getResources().getString(R.string.text_subscribe_month));
            } else if (bookDetail.getSpecial() != null && !bookDetail.getSpecial().isSpecial()) {
                buyTipsLayout.setVisibility(View.GONE);
                // 自动弹出布局
                if (!isBtnMonthShow) {
                    subscribedTips(mContext.getResources().getString(R.string.text_subscribe_buy));
                }
            } else {
                buyTipsLayout.setVisibility(View.VISIBLE);
            }
            if (buyTipsLayout.getVisibility() == View.VISIBLE) {
                SubscribeBookDialogFragment chapterListDialog = new SubscribeBookDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("BookDetail", bookDetail);
                chapterListDialog.setArguments(bundle);
                chapterListDialog.show(getSupportFragmentManager(), "");
            }
            // With a shown monthly button and isBtnMonthShow set, the monthly page is opened for a
            // result, which onActivityResult handles.
            if (bookDetail.getBtnMonthly() != null && bookDetail.getBtnMonthly().isShow() && isBtnMonthShow) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.setAction("monthly");
                startActivityForResult(intent, 48);
            }
        }
    }

    public void subscribedTips(String tips) {
        // Tracks the page start when the dialog opens. The page end is logged only when the dialog
        // button is pressed, which also dismisses the dialog and opens the reader.
        TCAgentUtils.onPageStart(mContext, "书籍阅读页-订购页");
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_subscribe_tips_view, null);
        final Dialog dialog = DialogManager.getInstance().initDialog(mContext, view, null);
        dialog.show();
        TextView textTitle = view.findViewById(R.id.text_title);
        textTitle.setText(tips);
        view.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgentUtils.onPageEnd(mContext, "书籍阅读页-订购页");
                dialog.dismiss();
                bookReader();
            }
        });
    }

    @Override
    public void showBookToc(BookChapters toc) {
        // Redraws the read button, caches the toc by book id and rechecks the download state. It
        // reads bookDetail for the cache key. The only getBookToc request on this screen is made
        // in showBookDetail after bookDetail is stored.
        if (toc != null) {
            if (this.bookChapters == null) {
                this.bookChapters = toc;
            } else {
                this.bookChapters.setBookChapters(toc);
            }
            updateBottomView();
            BookChaptersCache.bookChaptersCache.put(String.valueOf(bookDetail.getBook().getId()), toc);
            hasDownloadBook();
        }
    }

    private void hasDownloadBook() {
        // The book counts as downloaded when <PATH_ZIP><id> is a directory holding at least as
        // many entries as the toc has chapters. For example, 120 entries against 120 chapters
        // disables the button and switches it to the downloaded icon and text, while 119 keeps it
        // enabled. Both bookDetail and bookChapters are read here.
        String fileName = String.format(Locale.CHINESE, "%s%d", Constant.PATH_ZIP, bookDetail.getBook().getId());
        File file = new File(fileName);
        if (file.exists() && file.isDirectory() && Objects.requireNonNull(file.listFiles()).length >= bookChapters.getChapters().size()) {
            downloadLl.setEnabled(false);
            downloadImage.setImageResource(R.mipmap.icon_yixiazai);
            downloadText.setText("已下载");
            downloadText.setTextColor(Color.parseColor("#BBBBBB"));
        } else {
            downloadLl.setEnabled(true);
            downloadImage.setImageResource(R.mipmap.icon_xiazai);
            downloadText.setText("下载");
            downloadText.setTextColor(Color.parseColor("#F05C6C"));
        }
    }

    public void updateView() {
        // The cover is loaded with a BlurTransformation of radius 2 and sampling 75. A second
        // background image is loaded into ivBookSrc2, and the view is shown, only when the detail
        // provides a url.
        GlideUtils.load("https://res.novelsite.example/" + bookDetail.getBook().getCover(), R.mipmap.yk_book_image, 0,
                new BlurTransformation(2, 75), ivBookSrc);

        if ((!TextUtils.isEmpty(bookDetail.getBookInfoBgUrl()))) {
            GlideUtils.load(bookDetail.getBookInfoBgUrl(), R.drawable.shape_detail_bg, 0, null, ivBookSrc2);
            ivBookSrc2.setVisibility(View.VISIBLE);
        }
        // The buy-tips bar and its text follow the special block. A missing block hides the bar
        // and clears the text.
        buyTipsLayout.setVisibility((bookDetail.getSpecial() != null && bookDetail.getSpecial().isSpecial()) ? View.VISIBLE : View.GONE);
        textBuyTips.setText(bookDetail.getSpecial() != null ? bookDetail.getSpecial().getTip() : "");

        bookDetailInfoView.updateView(bookDetail.getBook());
        if (bookDetail.getBook() != null) {
            tvTitle.setText(bookDetail.getBook().getBooktitle());
            // Tags come from the comma-separated readLable and are built only while the tag view
            // is still empty, so reloads do not duplicate them. Double commas are collapsed first:
            // "a,,b," becomes "a,b," and splits into a and b, because split drops trailing empty
            // strings.
            if (bookDetail.getBook().getReadLable() == null || bookDetail.getBook().getReadLable().equals("")) {
                tagListView.setVisibility(View.GONE);
            } else {
                tagListView.setVisibility(View.VISIBLE);
                if (tagListView.getTagViews().size() <= 0) {
                    if (bookDetail.getBook().getReadLable().contains(",,")) {
                        bookDetail.getBook().setReadLable(bookDetail.getBook().getReadLable().replace(",,", ","));
                    }
                    String[] strArray = bookDetail.getBook().getReadLable().split(",");
                    tagListView.setColorRandomArray(strArray.length);
                    tagListView.setOnTagClickListener(onTagClickListener);
                    for (int i = 0; i < strArray.length; i++) {
                        tagListView.addTag(i, strArray[i]);
                    }
                }
            }
            // The last-update string is parsed to a timestamp and shown as a relative time
            // description.
            long lastUpdate = FormatUtils.getDate(bookDetail.getBook().getLastUpdate());
            tvLastUpdateTime.setText(FormatUtils.getDescriptionTimeFromDate(lastUpdate));
            tvLastUpdateTitle.setText(bookDetail.getBook().getLastUpdateTitle() != null ?
                    bookDetail.getBook().getLastUpdateTitle() : "");
        }
        tvRewardAuthor.setVisibility(View.VISIBLE);
        // Counters appear only when the book carries its data block. Each goes through
        // formatWordCount before being placed into its string resource.
        if (bookDetail.getBook() != null && bookDetail.getBook().getData() != null) {
            tvRewardCount.setText(getString(R.string.text_reward_author_count,
                    String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getExtcredits3()))));
            tvRecommendCount.setText(getString(R.string.text_reader_ticket_count,
                    String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getRecomm()))));
            tvTicketCount.setText(getString(R.string.text_reader_ticket_count,
                    String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getTickets()))));
            tvRewardMoney.setText("" + bookDetail.getBook().getData().getExtcredits1());
        }
        if (bookDetail.getBook() != null && bookDetail.getBook().getIntroduction() != null) {
            tvBookInfo.setText(bookDetail.getBook().getIntroduction());
        }

        // Fans, comments and similar books are refreshed on every call, so both detail callbacks
        // redraw them.
        updateFansView();
        commentView.setData(this, bookDetail);
        if (bookDetail != null && bookDetail.getSamebook() != null) {
            sameBookView.setSameBookList(bookDetail.getSamebook(), this);
        }

    }

    public void updateFansView() {
        if (bookDetail != null) {
            // The no-reward text is first set from the fan count, then the props list overrides
            // it. A non-empty list hides the text and shows the fans layout; an empty or missing
            // list shows the text and hides the layout.
            tvRewardNo.setVisibility(bookDetail.getFanscount() <= 0 ? View.VISIBLE : View.GONE);

            if (bookDetail.getProps() != null && bookDetail.getProps().size() > 0) {
                tvRewardNo.setVisibility(View.GONE);
                findViewById(R.id.fansLayout).setVisibility(View.VISIBLE);
                // The first three props fill three slots in order, and any further props are not
                // displayed. The third avatar uses 4dp rounded corners, while the first two are
                // cropped square.
                if (bookDetail.getProps().size() >= 1) {
                    findViewById(R.id.fansLayout1).setVisibility(View.VISIBLE);
                    FansRewardProps fans = bookDetail.getProps().get(0);
                    ImageView ivFansHead1 = findViewById(R.id.ivFansHead1);
                    GlideUtils.load(fans.getAvatar(), R.mipmap.yk_default_head_avatar, R.mipmap.yk_default_avatar,
                            new CropSquareTransformation(), ivFansHead1);
                    TextView tvFansName1 = findViewById(R.id.tvFansName1);
                    tvFansName1.setText(fans.getUsername());
                    TextView tvFansMoney1 = findViewById(R.id.tvFansMoney1);
                    tvFansMoney1.setText(getString(R.string.text_reward_zaldavia_money, String.valueOf(fans.getAmount())));

                    if (bookDetail.getProps().size() >= 2) {
                        findViewById(R.id.fansLayout2).setVisibility(View.VISIBLE);
                        FansRewardProps fans2 = bookDetail.getProps().get(1);
                        ImageView ivFansHead2 = findViewById(R.id.ivFansHead2);
                        GlideUtils.load(fans2.getAvatar(), R.mipmap.yk_default_head_avatar, R.mipmap.yk_default_avatar,
                                new CropSquareTransformation(), ivFansHead2);
                        TextView tvFansName2 = findViewById(R.id.tvFansName2);
                        tvFansName2.setText(fans2.getUsername());
                        TextView tvFansMoney2 = findViewById(R.id.tvFansMoney2);
                        tvFansMoney2.setText(getString(R.string.text_reward_zaldavia_money, String.valueOf(fans2.getAmount())));
                    }

                    if (bookDetail.getProps().size() >= 3) {
                        findViewById(R.id.fansLayout3).setVisibility(View.VISIBLE);
                        FansRewardProps fans3 = bookDetail.getProps().get(2);
                        ImageView ivFansHead3 = findViewById(R.id.ivFansHead3);
                        GlideUtils.load(fans3.getAvatar(), R.mipmap.yk_default_head_avatar, R.mipmap.yk_default_avatar,
                                new RoundedCorners(ScreenUtils.dpToPxInt(4)),ivFansHead3);
                        TextView tvFansName3 = findViewById(R.id.tvFansName3);
                        tvFansName3.setText(fans3.getUsername());
                        TextView tvFansMoney3 = findViewById(R.id.tvFansMoney3);
                        tvFansMoney3.setText(getString(R.string.text_reward_zaldavia_money, String.valueOf(fans3.getAmount())));
                    }
                }
            } else {
                tvRewardNo.setVisibility(View.VISIBLE);
                findViewById(R.id.fansLayout).setVisibility(View.GONE);
            }
        }
    }

    public void updateBottomView() {
        String id = "";
        if (bookDetail != null && bookDetail.getBook() != null) {
            id = String.valueOf(bookDetail.getBook().getId());
        }
        // If the book is not on the shelf, a model is made sure to exist and the add state is
        // shown. If it is, the stored record becomes recommendBook and its touch time is refreshed
        // and written back, so every redraw of this bar updates the database record.
        RecommendBook localBook = BookCaseDBManager.getInstance().isExist(id);
        if (localBook == null) {
            createRecommendBook();
            tvAddBookCase.setText(getString(R.string.text_reader_collect));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.color_F05C6C));
            addBookCaseImage.setImageResource(R.mipmap.bd_jrsj_icon);
        } else {
            recommendBook = localBook;
            tvAddBookCase.setText(getString(R.string.text_reader_delete));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            addBookCaseImage.setImageResource(R.mipmap.bd_ycsj_icon);
            recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
            BookCaseDBManager.getInstance().update(recommendBook);
        }

        // The read button shows the saved chapter's 1-based position in the toc. With ids [101,
        // 102, 103] and a saved 102, the loop stops at index 1 and shows chapter 2. With no saved
        // chapter (0), it shows the start-reading text.
        int chapter = 0;
        if (bookDetail != null) {
            chapter = SettingManager.getInstance().getChapter("" + bookDetail.getBook().getId());
        }

        if (chapter != 0) {
            int index = 0;
            // the table of contents may not be loaded yet
            List<Chapters> chapters = bookChapters != null ? bookChapters.getChapters() : null;
            if (chapters != null) {
                int size = chapters.size();
                for (index = 0; index < size; index++) {
                    if (chapters.get(index).getId() == chapter) {
                        break;
                    }
                }
                // The loop ran past the end without a match, so the first chapter is shown.
                if (index == size) {
                    index = 0;
                }
            }
            tvBookChapter.setText(String.format("继续阅读第 %d 章", index + 1));
        } else {
            tvBookChapter.setText("立即阅读");
        }
    }

    public void createRecommendBook() {
        // Builds the shelf model only once and only for a loaded book. Later calls leave the
        // existing model untouched, including one taken from the database.
        if (recommendBook == null && bookDetail != null && bookDetail.getBook() != null) {
            recommendBook = new RecommendBook();
            recommendBook.setId("" + bookDetail.getBook().getId());
            recommendBook.setVip(bookDetail.getBook().isVip());
            recommendBook.setTclass(bookDetail.getBook().getTclass());
            recommendBook.setCover(bookDetail.getBook().getCover());
            recommendBook.setAuthor(bookDetail.getBook().getAuthor());
            recommendBook.setBooktitle(bookDetail.getBook().getBooktitle());
            recommendBook.setBooklength("" + bookDetail.getBook().getBookLength());
            recommendBook.setState("" + bookDetail.getBook().getState());
            // The mixed ternary yields an Object, so lastUpdateid 0 becomes "" and, for example,
            // 57 becomes "57". Total chapters likewise stays "" until the toc has loaded.
            recommendBook.setCid(String.valueOf((bookDetail.getBook().getLastUpdateid() == 0) ? "" :
                    bookDetail.getBook().getLastUpdateid()));
            recommendBook.setMark(false);
            recommendBook.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
            recommendBook.setLastUpdate(bookDetail.getBook().getLastUpdate());
            recommendBook.setLastUpdateId("" + bookDetail.getBook().getLastUpdateid());
            recommendBook.setIsRecommend("0");
            recommendBook.setTotalChapter(String.valueOf((bookChapters == null || bookChapters.getChapters() == null) ? "" :
                    bookChapters.getChapters().size()));

            recommendBook.setTop(false);
            recommendBook.setOrderTop(0);
            recommendBook.setBatch("");
            int chapter = 0;
            if (bookDetail != null) {
                chapter = SettingManager.getInstance().getChapter("" + bookDetail.getBook().getId());
            }
            // Recent reading time is "0" for a book with no saved chapter, and the current time
            // otherwise.
            recommendBook.setRecentReadingTime((chapter == 0) ? "0" : String.valueOf(System.currentTimeMillis()));
            recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
        }
    }

    public void addBookCase(String id) {
        if (bookDetail != null && bookDetail.getBook() != null) {
            // When the guide_activity preference is true, the add is also sent to the server
            // through addBookCase(bid, cid), with the last update id as cid.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                addBookCase(id, bookDetail.getBook().getLastUpdateid());
            }

            createRecommendBook();
            if (currentChapter != null) {
                recommendBook.setCurrentChapter(currentChapter);
            }
            // Total chapters is set again here because the model may have been built before the
            // toc arrived.
            recommendBook.setTotalChapter((bookChapters == null || bookChapters.getChapters() == null) ? "" :
                    "" + bookChapters.getChapters().size());
            int chapter = 0;
            if (bookDetail != null) {
                chapter = SettingManager.getInstance().getChapter("" + bookDetail.getBook().getId());
            }
            recommendBook.setRecentReadingTime((chapter == 0) ? "0" : String.valueOf(System.currentTimeMillis()));

            // The book is saved only if no record with this id exists yet.
            if (BookCaseDBManager.getInstance().isExist(recommendBook.getId()) == null) {
                BookCaseDBManager.getInstance().saveInfo(recommendBook);
            }
            updateBottomView();
            ToastUtils.showToast(R.string.text_reader_collect_suc);
            // Marks the shelf as changed, so onStop broadcasts BookShelf once.
            isSendEvent = true;
        }
    }

    public void deleteBookCase() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            // Mirrors addBookCase: a server removal under the same preference, then the local
            // delete, the bottom bar redraw, the toast and the change flag.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                delBookCase(String.valueOf(bookDetail.getBook().getId()));
            }
            BookCaseDBManager.getInstance().delete(String.valueOf(bookDetail.getBook().getId()));
            updateBottomView();
            ToastUtils.showToast(R.string.text_reader_delete_suc);
            isSendEvent = true;
        }
    }

    public void addBookCase(String bid, int cid) {
        // Sends the shelf add to the server, with the book id as bid and the chapter id as a
        // decimal string cid.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bid);
        params.put("cid", String.valueOf(cid));
        mPresenter.addBookCase(params);
    }

    public void delBookCase(String bids) {
        // The server delete takes a bids parameter. deleteBookCase passes a single book id.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bids", bids);
        mPresenter.delBookCase(params);
    }

    /**
     * Set by shelf changes, and cleared by initData and onStop.
     */
    boolean isSendEvent = false;

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared before posting, so one BookShelf message is sent however many shelf
        // toggles happened since the last stop.
        if (isSendEvent) {
            isSendEvent = false;
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no EventBus message is delivered to this screen
        // after it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
