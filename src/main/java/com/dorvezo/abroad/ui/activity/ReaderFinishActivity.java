/*
 * Shows the screen reached after the last chapter of a book. It takes the BookDetail from the
 * running ReadActivity and fills in the finished or unfinished status, the reward, recommend and
 * ticket counts, an advert banner and a grid of similar books shown three at a time. It also asks
 * GrayBabyPresenter whether to show the grab_baby icon. Clicks lead to search, the main tabs,
 * comments, a consume dialog or the advert's target. When a "BookDetail" EventBus message arrives,
 * BookDetailPresenter fetches the book again. showBookDetail then stores the result, passes it
 * back to ReadActivity and runs initData again.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.GrayBabyEntity;
import com.dorvezo.abroad.bean.InputGrayBabyEntity;
import com.dorvezo.abroad.bean.NewAdvertInfo;
import com.dorvezo.abroad.bean.SameBook;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.BookDetailContract;
import com.dorvezo.abroad.ui.contract.GrayBabyContract;
import com.dorvezo.abroad.ui.fragment.UserConsumeDialogFragment;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.ui.presenter.BookDetailPresenter;
import com.dorvezo.abroad.ui.presenter.GrayBabyPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReaderFinishActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View, View.OnClickListener,
        OnItemClickListener, GrayBabyContract.View {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tvBookState)
    TextView tvBookState;

    @BindView(R.id.tvBookStateInfo)
    TextView tvBookStateInfo;

    @BindView(R.id.tvReward)
    TextView tvReward;

    @BindView(R.id.tvRecommend)
    TextView tvRecommend;

    @BindView(R.id.tvTicket)
    TextView tvTicket;

    @BindView(R.id.tvRewardCount)
    TextView tvRewardCount;

    @BindView(R.id.tvRecommendCount)
    TextView tvRecommendCount;

    @BindView(R.id.tvTicketCount)
    TextView tvTicketCount;

    @BindView(R.id.tvBookComment)
    TextView tvBookComment;

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.tvBooKChoice)
    TextView tvBooKChoice;

    @BindView(R.id.tvBookShelf)
    TextView tvBookShelf;

    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;

    @BindView(R.id.ads_rl)
    RelativeLayout adsRl;
    @BindView(R.id.ads_image)
    ImageView adsImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.grab_baby_iv)
    ImageView grabBabyIv;
    @BindView(R.id.close_image)
    ImageView closeImage;

    /**
     * Page number of the similar-book grid, counted from 1 once setSameBookData has run; 0 means
     * no page has been shown yet. Each page holds three books.
     */
    private int samebookIndex = 0;
    /**
     * Shared by the views and every click handler. It stays null until initData copies it from
     * ReadActivity or showBookDetail supplies a new one, so each user of it checks for null first.
     */
    private BookDetail bookDetail;
    private SameBookGridViewAdapter adapter;
    /**
     * Second presenter beside the BookDetailPresenter held by BaseActivity; its replies arrive
     * through onSuccess.
     */
    private GrayBabyPresenter grayBabyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_finish);
        // Adds this screen to the reader's own group of activities, but only when a ReadActivity
        // instance exists.
        if (null != ReadActivity.getInstance())
            ReadActivity.getInstance().addActivity(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that start and end
        // are paired for this page.
        TCAgentUtils.onPageStart(mContext, "书籍结束页");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "书籍结束页");
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in configViews; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        // Both presenters and the adapter are created here because initData uses grayBabyPresenter
        // and setSameBookData uses adapter.
        initPresenter(new BookDetailPresenter(mContext, this));
        grayBabyPresenter = new GrayBabyPresenter(this);
        // Registration lets onMessageEventPostThread receive "BookDetail" messages on the main
        // thread.
        EventBus.getDefault().register(this);
        adapter = new SameBookGridViewAdapter(this);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // No request is made here; the detail the reader already loaded is reused. If there is no
        // reader instance and showBookDetail has not run, bookDetail stays null and nothing below
        // is filled.
        if (null != ReadActivity.getInstance())
            bookDetail = ReadActivity.getInstance().getBookDetail();
        if (bookDetail != null && bookDetail.getBook() != null) {
            tvTitle.setText(bookDetail.getBook().getBooktitle() != null ? bookDetail.getBook().getBooktitle() : "");
            // State 9 is the only value treated as finished; any other state shows the "wait for
            // more" texts.
            if (bookDetail.getBook().getState() != 9) {
                tvBookState.setText(getString(R.string.text_reader_un_finish));
                tvBookStateInfo.setText(getString(R.string.text_reader_wait_surprise));
            } else {
                tvBookState.setText(getString(R.string.text_reader_finish));
                tvBookStateInfo.setText(getString(R.string.text_reader_finish_comment));
            }

            // The recommend and ticket counts share the text_reader_ticket_count format, while the
            // reward count uses its own format.
            if (bookDetail.getBook().getData() != null) {
                tvRewardCount.setText(getString(R.string.text_reward_author_count, String.valueOf(FormatUtils
                        .formatWordCount(bookDetail.getBook().getData().getExtcredits3()))));
                tvRecommendCount.setText(getString(R.string.text_reader_ticket_count, String.valueOf(FormatUtils
                        .formatWordCount(bookDetail.getBook().getData().getRecomm()))));
                tvTicketCount.setText(getString(R.string.text_reader_ticket_count, String.valueOf(FormatUtils
                        .formatWordCount(bookDetail.getBook().getData().getTickets()))));
            }
            // The banner is hidden when the detail carries no advert. The same advert decides what
            // a click on ads_rl does in onClick.
            if (null != bookDetail.getAdvert()) {
                titleText.setText(bookDetail.getAdvert().getTitle());
                GlideUtils.load(bookDetail.getAdvert().getImgUrl(), 0, 0, new RoundedCorners(ScreenUtils.dpToPxInt(4f)), adsImage);
                descText.setText(bookDetail.getAdvert().getDesc());
            } else {
                adsRl.setVisibility(View.GONE);
            }
            // Advances to the next page of similar books. Because initData runs again from
            // showBookDetail, a refreshed detail also moves the grid on by one page.
            setSameBookData();

            // The InputGrayBabyEntity reply is handled in onSuccess under request code 1, which
            // shows or hides grabBabyIv.
            grayBabyPresenter.inputGrayBaby(AbsHashParams.getMap());
        }
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvBookComment.setOnClickListener(this);
        tvReward.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        tvTicket.setOnClickListener(this);
        tvBooKChoice.setOnClickListener(this);
        tvBookShelf.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        grabBabyIv.setOnClickListener(this);
        // ads_rl and close_image share a single case in onClick.
        adsRl.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                ReaderFinishActivity.this.finish();
                break;
            case R.id.ivSearch:
                TCAgentUtils.onEvent(mContext, "书籍结束页", "搜索");
                baseStartActivity(SelectSearchActivity.class, new Bundle());
                break;
            case R.id.tvBooKChoice:
                TCAgentUtils.onEvent(mContext, "书籍结束页", "精选书库");
                // Both branches restart MainActivity with FLAG_ACTIVITY_CLEAR_TOP. When
                // MainActivity is already running, tab 1 is selected first, so the cleared stack
                // comes back on that tab.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setCurrentItem(1);
                    Intent intent1 = new Intent(ReaderFinishActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(ReaderFinishActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
                break;
            case R.id.tvBookShelf:
                TCAgentUtils.onEvent(mContext, "书籍结束页", "我的书架");
                if (MainActivity.getInstance() != null) {
                    // Same as the branch above, but it selects tab 0 instead of tab 1.
                    MainActivity.getInstance().setCurrentItem(0);
                    Intent intent1 = new Intent(ReaderFinishActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(ReaderFinishActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
                break;
            case R.id.ivRefresh:
                // The 700 ms delay matches the 700 ms spin in rotateAnim, so the grid changes page
                // only after the icon has turned.
                rotateAnim(v, 0);
                gridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSameBookData();
                    }
                }, 700);
                break;
            case R.id.ads_rl:
            case R.id.close_image:
                if (bookDetail != null) {
                    NewAdvertInfo advertInfo = bookDetail.getAdvert();
                    if (advertInfo != null) {
                        // Advert type picks the target. Type 0 opens the book detail for the id in
                        // extendData. Type 5 reopens the reader. Any other type opens a web page
                        // at extendData: type 1 shows the navigation bar, type 2 sets action
                        // "isPay" and type 4 sets action "game".
                        if (advertInfo.getType() == 0) {
                            if (!TextUtils.isEmpty(advertInfo.getExtendData())) {
                                Intent intent = new Intent(mContext, BookDetailActivity.class);
                                intent.putExtra("BookId", advertInfo.getExtendData());
                                mContext.startActivity(intent);
                            }
                        } else if (advertInfo.getType() == 5) {
                            // This screen and the current reader are closed before a new
                            // ReadActivity starts. ActivityManager is the fallback when no static
                            // reader instance is available.
                            finish();
                            if (ReadActivity.getInstance() != null) {
                                ReadActivity.getInstance().finish();
                            } else {
                                ActivityManager.getInstance().finishActivity(ReadActivity.class);
                            }
                            Intent intent = new Intent(mContext, ReadActivity.class);
                            // extendData is split on commas into book id and chapter id; for
                            // example "12,34" gives BookId "12" and BookCid "34". With fewer than
                            // two parts, no reader is started, even though both screens have
                            // already been finished.
                            String bookDetail[] = advertInfo.getExtendData().split(",");
                            if (bookDetail.length > 1) {
                                intent.putExtra("BookId", bookDetail[0]);
                                intent.putExtra("BookCid", bookDetail[1]);
                                mContext.startActivity(intent);
                            }

                        } else {
                            if (!TextUtils.isEmpty(advertInfo.getExtendData())) {
                                Intent intent = new Intent(mContext, WebH5Activity.class);
                                if (advertInfo.getType() == 1) {
                                    intent.putExtra("showNavigationBar", true);
                                } else if (advertInfo.getType() == 2) {
                                    intent.setAction("isPay");
                                } else if (advertInfo.getType() == 4) {
                                    intent.setAction("game");
                                }
                                intent.putExtra("url", advertInfo.getExtendData());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
                break;
            case R.id.tvBookComment:
                TCAgentUtils.onEvent(mContext, "书籍结束页", "评论");
                if (bookDetail != null) {
                    if (bookDetail.getBook() != null) {
                        Bundle bundle = new Bundle();
                        // The numeric book id is turned into the String form that
                        // BookCommentActivity receives under "BookId".
                        bundle.putString("BookId", bookDetail.getBook().getId() + "");
                        if (v.getId() == R.id.ivComment) {
                            bundle.putBoolean("BookCommentEdit", true);
                        }
                        baseStartActivity(BookCommentActivity.class, bundle);
                    }
                }
                break;
            case R.id.tvReward:
                if (bookDetail != null) {
                    if (bookDetail.getBook() != null) {
                        // Index 0 opens the consume dialog on reward. The recommend button passes
                        // 2 and the ticket button passes 1.
                        userConsumeDialog(bookDetail.getBook().getId() + "", 0);
                    }
                }
                break;
            case R.id.tvRecommend:
                if (bookDetail != null) {
                    if (bookDetail.getBook() != null) {
                        userConsumeDialog(bookDetail.getBook().getId() + "", 2);
                    }
                }
                break;
            case R.id.tvTicket:
                if (bookDetail != null) {
                    if (bookDetail.getBook() != null) {
                        userConsumeDialog(bookDetail.getBook().getId() + "", 1);
                    }
                }
                break;
            case R.id.grab_baby_iv://抓娃娃
                // Opens a fixed web page with the navigation bar shown, without asking the
                // presenter first.
                Intent intent = new Intent(this, WebH5Activity.class);
                intent.putExtra("url", "https://client.v4.novel-host.example/h5/login.aspx");
                intent.putExtra("showNavigationBar", true);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent event) {
        // Another screen can post "BookDetail" to ask for a reload. The reload reuses the current
        // book's id, so it does nothing until a book is loaded.
        if (event.getMessage().equals("BookDetail")) {
            if (null != bookDetail && null != bookDetail.getBook())
                getBookInfo(bookDetail.getBook().getId() + "");
        }
    }

    /**
     * 打赏，投票，月票弹窗
     *
     * @param bid
     */
    public void userConsumeDialog(String bid, int enterDialogIndex) {
        // The book id and the index of the dialog to open are passed as fragment arguments, under
        // the keys "BookId" and "UserConsumeDialogIndex".
        UserConsumeDialogFragment dialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bid);
        bundle.putInt("UserConsumeDialogIndex", enterDialogIndex);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    public void rotateAnim(View rotateView, float fromDegrees) {
        if (rotateView != null) {
            // Turns one full circle from fromDegrees around the view's centre, since both pivots
            // are at 0.5 of the view's own size.
            Animation rotateAnimation = new RotateAnimation(fromDegrees, fromDegrees + 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // fillAfter keeps the view at its end angle. A full circle looks the same as the
            // start, so the icon does not appear tilted.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(700);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            rotateView.startAnimation(rotateAnimation);
        }
    }

    public void setSameBookData() {
        if (bookDetail != null && bookDetail.getSamebook() != null) {
            // Three or fewer books fit on one page, so the refresh icon has no use and is hidden.
            if (bookDetail.getSamebook().size() <= 3) {
                ivRefresh.setVisibility(View.GONE);
            } else {
                ivRefresh.setVisibility(View.VISIBLE);
            }
            // samebookIndex is 1-based after this increment; it starts at 0 so the first call
            // shows page 1. With 6 books, calls give [0,3), [3,6), then page 3 would start at 6 >= 6,
            // so it resets to page 1 and [0,3) again.
            samebookIndex++;
            if (bookDetail.getSamebook().size() <= (samebookIndex - 1) * 3) {
                samebookIndex = 1;
            }
            // The end index is the page number times three, capped at the list size. For example,
            // 5 books on page 2 give start 3 and end 6, which is capped to 5, so books [3,5) are
            // shown.
            int size = samebookIndex * 3;
            if (size > bookDetail.getSamebook().size()) {
                size = bookDetail.getSamebook().size();
            }

            // subList returns a view of the detail's own list, so the adapter shows exactly the
            // range computed above.
            adapter.setSameBookList(bookDetail.getSamebook().subList((samebookIndex - 1) * 3, size));
            // Posting the scroll lets it run after the grid has laid out its new items, so the
            // page opens at the top. The null check covers a view that is already gone when the
            // runnable runs.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                }
            });
        }
    }

    /**
     * 获取书籍详情
     */
    public void getBookInfo(String bid) {
        // Each request starts from AbsHashParams.getMap() and adds the book id as "bid".
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bid);
        mPresenter.getBookInfo(params);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * A null result is ignored, which keeps the previous detail. A non-null one replaces it here
     * and in ReadActivity, so both screens share the newer copy before initData redraws.
     */
    @Override
    public void showBookDetail(BookDetail bookDetail) {
        if (bookDetail != null) {
            this.bookDetail = bookDetail;
            if (null != ReadActivity.getInstance())
                ReadActivity.getInstance().setBookDetail(bookDetail);
            initData();
        }
    }

    /**
     * Left empty; this screen uses only showBookDetail.
     */
    @Override
    public void showBookDetail2(BookDetail bookDetail, boolean isRefresh) {

    }

    /**
     * Left empty; this screen does not show a table of contents.
     */
    @Override
    public void showBookToc(BookChapters data) {

    }

    /**
     * Called by the adapter with the similar book's id, which is sent as the "BookId" String to
     * BookDetailActivity.
     */
    @Override
    public void onItemClick(int bid) {
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bid + "");
        baseStartActivity(BookDetailActivity.class, bundle, false);
    }

    /**
     * Backs the similar-books GridView. It holds the current page of at most three books set by
     * setSameBookList and reports taps back through OnItemClickListener.
     */
    public class SameBookGridViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<SameBook> sameBookList;
        private OnItemClickListener onItemClickListener;

        public SameBookGridViewAdapter(Context context) {
            this.mContext = context;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Replaces the page and calls notifyDataSetChanged on the outer adapter field, which is
         * this same instance, so the grid redraws.
         */
        public void setSameBookList(List<SameBook> sameBookList) {
            this.sameBookList = sameBookList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows nothing before the first page is set.
            return sameBookList == null ? 0 : sameBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return sameBookList == null ? null : sameBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_same_book_grid_view, viewGroup, false);
                holder = new ViewHolder();
                holder.llItemLayout = convertView.findViewById(R.id.llItemLayout);
                holder.ivBookIcon = (ImageView) convertView.findViewById(R.id.ivBookIcon);
                holder.tvBookTitle = (TextView) convertView.findViewById(R.id.tvBookTitle);
                holder.tvReaderCount = (TextView) convertView.findViewById(R.id.tvReaderCount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With a recycled row, the holder is reused and only its contents are rebound below.
            final SameBook sameBook = sameBookList == null ? null : sameBookList.get(position);
            if (sameBook != null) {
                // The cover is a path appended to a fixed host prefix, and yk_book_image is the
                // placeholder while it loads.
                GlideUtils.load("https://res.novel-host.example/" + sameBook.getCover(), R.mipmap.yk_book_image, 0, new RoundedCorners(ScreenUtils.dpToPxInt(4f)),
                        holder.ivBookIcon);
                holder.tvBookTitle.setText(sameBook.getBooktitle() != null ? sameBook.getBooktitle() : "");
                // Title and reader-count heights swap so the row keeps 51 dp in total. A title of
                // up to 7 characters gets 17 dp and the count gets 34 dp; a longer title gets 34
                // dp for two lines and the count gets 17 dp.
                int heightLL = (UIHelper.dip2px(mContext, holder.tvBookTitle.getText().toString().length() <= 7 ? 17 : 34));
                ((LinearLayout.LayoutParams) (holder.tvBookTitle.getLayoutParams())).height = heightLL;
                holder.tvBookTitle.postInvalidate();

                String personCount = mContext.getString(R.string.text_reader_person_count,FormatUtils.formatWordCount(sameBook.getHit()));
                holder.tvReaderCount.setText(personCount);
                int height = (UIHelper.dip2px(mContext, holder.tvBookTitle.getText().toString().length() > 7 ? 17 : 34));
                ((LinearLayout.LayoutParams) (holder.tvReaderCount.getLayoutParams())).height = height;
                holder.tvReaderCount.postInvalidate();
            }

            // The listener is set again on every bind because rows are recycled; each listener
            // captures this position and book, not those of an earlier use of the row.
            holder.llItemLayout.setOnClickListener(new View.OnClickListener() {//详情
                @Override
                public void onClick(View v) {
                    // The event label uses the 1-based place on the page, so the first cell
                    // reports "1".
                    TCAgentUtils.onEvent(mContext, "书籍结束页", "相似作品" + (position + 1));
                    if (onItemClickListener != null) {
                        if (sameBook != null) {
                            onItemClickListener.onItemClick(sameBook.getId());
                        }
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            LinearLayout llItemLayout;//根布局
            ImageView ivBookIcon;//封面
            TextView tvBookTitle;//书名
            TextView tvReaderCount;//人读
        }
    }

    @Override
    public <T> void onSuccess(T data, int requestCode) {
        switch (requestCode) {
            case 0:
                // Nothing is opened when the reply holds no data.
                GrayBabyEntity grayBabyEntity = (GrayBabyEntity) data;
                if (null != grayBabyEntity.getData()) {
                    Intent intent = new Intent(this, WebH5Activity.class);
                    intent.putExtra("url", grayBabyEntity.getData().getUrl());
                    intent.putExtra("showNavigationBar", true);
                    startActivity(intent);
                }
                break;
            case 1:
                InputGrayBabyEntity inputGrayBabyEntity = (InputGrayBabyEntity) data;
                // isData true shows the icon; false hides it, which also removes its space from
                // the layout.
                if (inputGrayBabyEntity.isData()) {
                    grabBabyIv.setVisibility(View.VISIBLE);
                } else {
                    grabBabyIv.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Left empty; nothing is done when a GrayBabyContract request completes.
     */
    @Override
    public void onCompleted() {

    }
}
