/*
 * Shows the user's bookshelf as a list or a three-column cover grid, keeps it in step with the
 * server, and handles per-book actions. A refresh runs NetWorkCallable or NoNetWorkCallable on the
 * thread pool. The network path asks the presenter for the shelf, and showBookShelfList hands the
 * reply to CallBackSync, which merges it into the local database. Both paths then replace
 * bookShelfBooks and post message 0 (render) or 1 (empty) to UIHandler, which redraws on the main
 * thread and mixes native ads into the rows. A long press opens a reusable bottom dialog whose
 * actions act on the row stored in bookPosition.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.popupwindow.OnPopupWindowClickListener;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowModel;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.NativeUnifiedAdUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.bean.AdvertInfo;
import com.dorvezo.abroad.bean.BookShelfList;
import com.dorvezo.abroad.bean.DialogBookOperateBean;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.SignPartialData;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.ManageBookShelfActivity;
import com.dorvezo.abroad.ui.activity.PayToClearAdActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.SignActivity;
import com.dorvezo.abroad.ui.adapter.BookShelfCoverAdapter;
import com.dorvezo.abroad.ui.adapter.BookShelfListAdapter;
import com.dorvezo.abroad.ui.adapter.DialogBottomAdapter;
import com.dorvezo.abroad.ui.contract.RecommendContract;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.presenter.BookShelfPresenter;
import com.dorvezo.abroad.ui.presenter.SignPresenter;
import com.dorvezo.abroad.utils.AdvertUtils;
import com.dorvezo.abroad.utils.ShareUtils;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.utils.WrapContentLGridLayoutManager;
import com.dorvezo.abroad.utils.WrapContentLinearLayoutManager;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书架
 */
public class BookShelfFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View, OnRefreshListener {

    /**
     * Stays null until the ViewStub is first inflated in showEmptyView; showRecyclerView only
     * swaps visibility back once it is non-null.
     */
    View emptyView;
    @BindView(R.id.empty_view)
    ViewStub emptyViewSub;
    @BindView(R.id.book_case_rv)
    RecyclerView bookShelfCoverRv;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.ll_show_video_ad)
    LinearLayout showVideoLl;
    @BindView(R.id.tv_del_ad)
    TextView delAdText;

    /**
     * Replaced as a whole list by worker threads (NoNetWorkCallable, CallBackSync, showOrder) and
     * read on the main thread by showRecyclerView and the mode switch; volatile makes each new
     * reference visible across those threads.
     */
    private volatile List<RecommendBook> bookShelfBooks;

    private UIHandler mUIHandler;

    /**
     * Counter for pinned books in this fragment instance: the first pin stores 1 and the second
     * stores 2. Unpinning sets that book's value to 0 but leaves the counter as it is.
     */
    private int orderTop = 0;// 置顶排序字段 （方便排序）

    private RecyclerArrayAdapter<Object> arrayAdapter;

    /**
     * The three refresh runnables are built once in configViews and reused by every refresh.
     */
    private NetWorkCallable netWorkCallable;
    private NoNetWorkCallable noNetWorkCallable;
    private CallBackSync mCallBackSync;

    private ThreadPoolUtils mThreadPoolUtils;

    TextView mBookNameIv;

    ImageView mBookIv;
    TextView mAuthorTv;

    private DialogPlus dialogPlus;
    private List<DialogBookOperateBean> operateBeanList;
    private DialogBottomAdapter adapter;
    private DialogBookOperateClick mDialogBookOperateClick;
    private GridView gridView;
    /**
     * Static, so it is shared by every instance of this class; it holds the last long-pressed row,
     * which the dialog's content click uses to open the book detail.
     */
    private static int clickPos;
    /**
     * Written by DialogBookOperateClick and read by the pin, delete, comment, share and consume
     * actions and by the delete reply in showBookShelfList.
     */
    private int bookPosition;// 长按书籍的position
    /**
     * -1 means no consume dialog is pending. Operation positions 4–7 set it to 0–3, the dismiss
     * listener reads it, and userConsumeDialog resets it.
     */
    private int dialogPosition = -1;

    /**
     * Taken from the sync reply's show-advert flag; while it is false, addNativeAd inserts
     * nothing.
     */
    private boolean mShowAd;

    private BookShelfList mBookShelfList;
    /**
     * Filled by CallBackSync with the reply's banner and with fallback texts when its own texts
     * are empty.
     */
    private final SignPartialData signedData = new SignPartialData();

    //recyclerView缓存
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Read from the "modelType" preference with a default of 3. Value 2 selects the cover adapter
     * on a three-column grid; any other value selects the list adapter.
     */
    private int modelType; // list: "3",cover:"2";

    /**
     * Once true, NetWorkCallable stops sending the local book ids; setSyncStatus(false) makes the
     * next network refresh send them again.
     */
    private boolean syncData;

    /**
     * Set when the reward video reaches its end and cleared on each close, so only a video watched
     * to the end triggers the sign call.
     */
    private boolean mHasPlayEnd;

    private SignPresenter mSignPresenter;

    public static BookShelfFragment newInstance() {
        BookShelfFragment fragment = new BookShelfFragment();
        return fragment;
    }

    /**
     * Only request code 19 with RESULT_OK continues into SignActivity, with the "book_case" extra
     * set to true; any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            Intent i = new Intent(mContext, SignActivity.class);
            i.putExtra("book_case", true);
            startActivity(i);
        }
    }

    /**
     * Analytics page start or end follows visibility changes; onResume and onPause repeat this
     * while the page is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TCAgentUtils.onPageStart(mContext, "我的书架");
        } else {
            TCAgentUtils.onPageEnd(mContext, "我的书架");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //register eventbus
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 接受eventbus消息     主线程回调    后台线程进行操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only this message triggers a refresh; every other event is ignored.
        if (event.getMessage().equals("Update_Book_Category")) {
            this.onRefresh();
        }
    }

    @Override
    public void configViews() {
        // The handler is created before the presenter and runnables, because the worker runnables
        // post to it as soon as a refresh starts.
        mUIHandler = new UIHandler(this);
        initPresenter(new BookShelfPresenter(this));
        modelType = SharedPreferencesUtil.getInstance().getInt("modelType", 3);
        bookShelfBooks = new ArrayList<>();
        bookShelfCoverRv.setHasFixedSize(true);
        // 2 builds the cover grid. Otherwise the linear manager is kept in mLinearLayoutManager,
        // so a later switch back to list mode reuses it.
        if (modelType == 2) {
            arrayAdapter = new BookShelfCoverAdapter(mContext);
            WrapContentLGridLayoutManager mGridLayoutManager = new WrapContentLGridLayoutManager(mContext, 3);
            bookShelfCoverRv.setLayoutManager(mGridLayoutManager);
        } else {
            arrayAdapter = new BookShelfListAdapter(mContext);
            mLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
            bookShelfCoverRv.setLayoutManager(mLinearLayoutManager);
        }
        bookShelfCoverRv.setAdapter(arrayAdapter);
        // One runnable instance per refresh kind; a refresh re-submits the same object to the
        // pool.
        mThreadPoolUtils = ThreadPoolUtils.getInstance();
        netWorkCallable = new NetWorkCallable();
        noNetWorkCallable = new NoNetWorkCallable();
        mCallBackSync = new CallBackSync();
    }

    @Override
    public void initData() {
        // Turns on the pull-to-refresh spinner; the sign presenter's video callback also calls
        // this to show a refresh again.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void bindEvent() {
        // Listeners go on the adapter created in configViews; a mode switch in the popup creates a
        // new adapter and attaches them again there.
        if (arrayAdapter != null) {
            arrayAdapter.setOnItemClickListener(bookListClick);
            arrayAdapter.setOnItemLongClickListener(bookListLongClick);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        //点击播放广告
        delAdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is kept per calendar day. Below Constant.FREE_READ_MAX_COUNT, a
                // video plays and the count is raised as soon as playback starts; at the limit,
                // the paid ad-removal screen opens instead.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                if (!AdvertUtils.hasMax("book_case_video_count", Constant.FREE_READ_MAX_COUNT, df)) {
                    playAdVideo();
                    AdvertUtils.addCount("book_case_video_count", df);
                } else {
                    startActivity(new Intent(mContext, PayToClearAdActivity.class));
                }
            }
        });
    }

    /**
     * Shows a reward ad. playEnd marks a full watch, and close sends a sign request with
     * BusinessType "4" only after such a watch. The flag is then cleared, so a later skipped video
     * is not rewarded by an earlier completion.
     */
    private void playAdVideo() {
        new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void playEnd() {
                mHasPlayEnd = true;
            }

            @Override
            public void close() {
                if (mHasPlayEnd) {
                    initSignPresenter();
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("BusinessType", "4");
                    mSignPresenter.signVideo(map);
                }
                mHasPlayEnd = false;
            }

            @Override
            public void callBack() {
            }

            @Override
            public void error() {
            }
        }, 6, true).show();
    }

    /**
     * Creates the sign presenter lazily, once. Its view ignores every callback except
     * showSignVideo, which calls initData to show the refresh spinner after a rewarded video.
     */
    private void initSignPresenter() {
        if (mSignPresenter == null) {
            SignContract.View signView = new SignContract.View() {

                @Override
                public void showResign(SignInfo signInfo) {

                }

                @Override
                public void showSign(SignInfo signInfo) {

                }

                @Override
                public void showUserInfo(UserInfo userInfo) {

                }

                @Override
                public void showSignList(SignData signData) {

                }

                @Override
                public void showSignVideo(String s) {
                    initData();
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

            };
            mSignPresenter = new SignPresenter(signView);
        }
    }

    /**
     * 书架同步状态
     *
     * @param b 是否同步
     */
    public void setSyncStatus(boolean b) {
        // Passing false makes the next network refresh upload the local book ids again.
        this.syncData = b;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Shows the loading dialog only when MainActivity exists and its current index is 0. Network
     * availability picks the runnable, and both run off the main thread; results come back through
     * the presenter or straight through UIHandler.
     */
    @Override
    public void onRefresh() {
        if (MainActivity.getInstance() != null && MainActivity.getInstance().getCurrentIndex() == 0) {
            showDialog(false);
        }
        if (NetworkUtils.isAvailable(mContext)) {
            mThreadPoolUtils.execute(netWorkCallable);
        } else {
            mThreadPoolUtils.execute(noNetWorkCallable);
        }
    }

    public void deleteAllData() {
        // Clears the local shelf table only; the adapter on screen is not touched.
        BookCaseDBManager.getInstance().deleteAll();
    }

    /**
     * Runs on the main thread for message 0. It rebuilds the adapter from bookShelfBooks, then
     * adds ads of type 1 in grid mode or type 0 in list mode.
     */
    private void showRecyclerView() {
        if (emptyView != null) {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        arrayAdapter.clear();
        if (arrayAdapter != null) {
            arrayAdapter.addAllFixed(bookShelfBooks);
        }
        if (modelType == 2) {
            addNativeAd(1);
        } else {
            addNativeAd(0);
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (bookShelfCoverRv != null) {
            bookShelfCoverRv.requestLayout();
        }
    }

    /**
     * 根据书架列表长度插入广告
     */
    private void addNativeAd(int type) {
        // Inserts nothing unless the server allowed ads. With three books or fewer, one ad goes at
        // the top. Otherwise one ad goes before every third book, and count adds the ads already
        // inserted to the book index. For 7 books: i=0 puts an ad at 0, i=3 puts one at 4, and i=6
        // puts one at 8, giving ad,b0,b1,b2,ad,b3,b4,b5,ad,b6.
        if (bookShelfBooks == null || arrayAdapter == null || !mShowAd) {
            return;
        }
        int listSize = bookShelfBooks.size();
        if (listSize <= 3) {
            arrayAdapter.addViewToPosition(0, new NativeUnifiedAdUtils(mContext, type).show());
        } else {
            int count = 0;
            for (int i = 0; i < listSize; i += 3) {
                if (i == 0) {
                    arrayAdapter.addViewToPosition(i, new NativeUnifiedAdUtils(mContext, type).show());
                } else {
                    try {
                        int position = count + i;
                        // Positions past the end are clamped to the current count, so the ad is
                        // appended instead of inserted.
                        if (position >= arrayAdapter.getCount()) {
                            position = arrayAdapter.getCount();
                        }
                        arrayAdapter.addViewToPosition(position, new NativeUnifiedAdUtils(mContext, type).show());
                    } catch (Exception e) {
                        // On any insertion failure, the ad is appended at the end instead.
                        arrayAdapter.addViewToPosition(arrayAdapter.getCount(), new NativeUnifiedAdUtils(mContext, type).show());
                    }
                }
                count++;
            }
        }
    }

    /**
     * Inflates the stub on the first empty state and sets its text, icon and a click that moves
     * MainActivity to item 1; later calls only toggle visibility.
     */
    private void showEmptyView() {
        arrayAdapter.clear();
        if (emptyView == null) {
            emptyView = emptyViewSub.inflate();
            TextView emptyTextView = emptyView.findViewById(R.id.empty_tv);
            TextView emptyClickView = emptyView.findViewById(R.id.emptyView_tv);
            ImageView emptyImageView = emptyView.findViewById(R.id.empty_iv);

            emptyTextView.setText(R.string.text_bookshelf_none);
            emptyClickView.setVisibility(View.VISIBLE);
            emptyImageView.setBackgroundResource(R.mipmap.zwjl_icon);
            emptyClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getInstance().setCurrentItem(1);
                }
            });
        }

        swipeToLoadLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Rows whose view type is 1 are ignored, so only other rows are cast to RecommendBook and
     * opened in the reader. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing reader activity
     * forward instead of stacking a new one.
     */
    private RecyclerArrayAdapter.OnItemClickListener bookListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (arrayAdapter.getViewType(position) == 1) {
                return;
            }
            Intent intent = new Intent(mContext, ReadActivity.class);
            intent.putExtra("RecommendBooksBean", (RecommendBook) arrayAdapter.getItem(position));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    };

    /**
     * Returning false for view type 1 leaves the long press unconsumed; other rows open the bottom
     * dialog and consume it.
     */
    private RecyclerArrayAdapter.OnItemLongClickListener bookListLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            if (arrayAdapter.getViewType(position) == 1) {
                return false;
            }
            showBottomDialog(position, 1);
            return true;
        }
    };

    /**
     * The position must be below the adapter count. The dialog, its views and the two-entry
     * operation list (index 0 toggles pinning, index 1 deletes) are built only on the first call.
     * Each later call refreshes the cover, title, author and the label of the first entry from the
     * chosen book.
     */
    private void showBottomDialog(int position, int type) {
        if (arrayAdapter != null && arrayAdapter.getCount() > position) {
            clickPos = position;
            if (dialogPlus == null) {
                View view = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
                mBookIv = view.findViewById(R.id.book_iv);
                mBookNameIv = view.findViewById(R.id.book_name_tv);
                mAuthorTv = view.findViewById(R.id.author_tv);
                gridView = view.findViewById(R.id.book_operate_gv);

                operateBeanList = new ArrayList<>(8);
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_zd), R.mipmap.zd_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_sc), R.mipmap.sc_icon));
                adapter = new DialogBottomAdapter(mContext, operateBeanList);
                dialogPlus = DialogPlus.newDialog(mContext)
                        .setContentHolder(new ViewHolder(view))
                        .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                Intent intent = new Intent(mContext, BookDetailActivity.class);
                                intent.putExtra("BookId", ((RecommendBook) arrayAdapter.getItem(clickPos)).getId());
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogPlus dialog) {
                                if (dialogPosition >= 0 && bookPosition <= arrayAdapter.getCount()) {
                                    userConsumeDialog(((RecommendBook) arrayAdapter.getItem(bookPosition)).getId(), dialogPosition);
                                }
                            }
                        })
                        .setGravity(Gravity.BOTTOM)
                        .create();
                // Built once with the first position; each later show updates it through
                // setPosition.
                mDialogBookOperateClick = new DialogBookOperateClick(position);
            }
            RecommendBook item = (RecommendBook) arrayAdapter.getItem(position);
            if (item != null) {
                GlideUtils.load("https://res.novel.example/" + item.getCover(), R.mipmap.yk_book_image, 0, new RoundedCorners(4), mBookIv);
                mBookNameIv.setText(item.getBooktitle());
                // The author name is followed by a suffix string, formatted under Locale.CHINA.
                mAuthorTv.setText(String.format(Locale.CHINA, "%s%s", item.getAuthor(), mContext.getString(R.string.text_book_zhu)));

                // The first entry's label shows the unpin text for a pinned book and the pin text
                // otherwise; the icon stays the same.
                if (item.isTop()) {
                    operateBeanList.set(0, new DialogBookOperateBean(mContext.getString(R.string.book_cancle_zd), R.mipmap.zd_icon));
                } else {
                    operateBeanList.set(0, new DialogBookOperateBean(mContext.getString(R.string.book_zd), R.mipmap.zd_icon));
                }
                adapter.setList(operateBeanList);
                gridView.setAdapter(adapter);

                mDialogBookOperateClick.setPosition(position);
                gridView.setOnItemClickListener(mDialogBookOperateClick);
                dialogPlus.show();
            }
        }
    }

    public void userConsumeDialog(String id, int index) {
        // Reset first so that a later dismiss of the bottom dialog does not open this dialog
        // again.
        dialogPosition = -1;
        UserConsumeDialogFragment fragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", id);
        bundle.putInt("UserConsumeDialogIndex", index);
        fragment.setArguments(bundle);
        fragment.show(getChildFragmentManager(), "");
    }

    /**
     * Both the constructor and setPosition write the outer bookPosition field, so the delete reply
     * in showBookShelfList sees the same row.
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {

        DialogBookOperateClick(int position) {
            bookPosition = position;
        }

        public void setPosition(int position) {
            bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (arrayAdapter == null) {
                return;
            }

            // Stops if the list has shrunk since the dialog opened and the stored row no longer
            // exists.
            if (arrayAdapter.getCount() <= bookPosition) {
                return;
            }

            switch (position) {
                // Pinning toggles on a worker thread. Unpinning sets orderTop to 0; pinning raises
                // the counter, clears the recommend flag to "0" and stores the counter. The touch
                // time is set to now, and showOrder reloads the database and re-renders. The
                // dialog is dismissed at once, without waiting for the worker.
                case 0:
                    showDialog(false);
                    mThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            RecommendBook item = (RecommendBook) arrayAdapter.getItem(bookPosition);
                            if (item.isTop()) {
                                item.setTop(false);
                                item.setOrderTop(0);
                            } else {
                                orderTop++;
                                item.setTop(true);
                                item.setIsRecommend("0");
                                item.setOrderTop(orderTop);
                            }
                            item.setTouchTime(String.valueOf(System.currentTimeMillis()));
                            BookCaseDBManager.getInstance().update(item);
                            showOrder();
                        }
                    });
                    dialogPlus.dismiss();
                    break;
                // Asks for confirmation and checks the row again, since the list can change while
                // the prompt is open. If "guide_activity" is true, the server delete runs and the
                // row is removed later in showBookShelfList case 1. Otherwise the row is removed
                // at once, the empty view shows when nothing is left, and the database delete runs
                // on the pool. Any exception shows an error toast.
                case 1:
                    DialogManager.getInstance().initDialog(mContext, mContext.getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            try {
                                if (bookPosition > arrayAdapter.getCount() - 1) {
                                    return;
                                }
                                showDialog(false);
                                final RecommendBook recommendBook = (RecommendBook) arrayAdapter.getItem(bookPosition);
                                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                    Map<String, String> map = AbsHashParams.getMap();
                                    map.put("bids", recommendBook.getId());
                                    mPresenter.deleteBook(map);
                                } else {
                                    arrayAdapter.remove(bookPosition);
                                    if (arrayAdapter.getCount() == 0) {
                                        showEmptyView();
                                    }
                                    mThreadPoolUtils.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            BookCaseDBManager.getInstance().delete(recommendBook.getId());
                                        }
                                    });
                                    dismissDialog();
                                }
                                dialogPlus.dismiss();
                            } catch (Exception e) {
                                ToastUtils.showToast(getString(R.string.text_has_error));
                            }
                        }

                        @Override
                        public void onDialogCancelClick() {

                        }
                    }).show();
                    break;
                // Opens the comment screen for the stored book.
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", ((RecommendBook) arrayAdapter.getItem(bookPosition)).getId());
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                // Dismisses the dialog first, then shares a link built from the book id along with
                // a cover image built from the cover path.
                case 3:
                    dialogPlus.dismiss();
                    RecommendBook item = (RecommendBook) arrayAdapter.getItem(bookPosition);
                    String url = "https://m.novel.example/book/" + item.getId();
                    String imgUrl = "https://res.novel.example/" + item.getCover();
                    ShareUtils.showShare(mContext, url, item.getBooktitle(), "", imgUrl);
                    break;
                // Maps positions 4–7 to consume index 0–3; position 6, for example, gives index 2.
                // The consume dialog itself opens from the dismiss listener.
                case 4:
                case 5:
                case 6:
                case 7:
                    dialogPosition = position - 4;
                    dialogPlus.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void showBookShelfList(T t, int position) {

        // Case 0 is the sync reply: it stores the list, reads the show-advert flag, toggles the
        // video ad bar and runs the merge on the pool. Case 1 is a successful delete: it relies on
        // bookPosition still pointing at the row that was asked for, and it removes that row
        // before the database delete runs off the main thread.
        switch (position) {
            case 0://同步接口
                mBookShelfList = (BookShelfList) t;
                mShowAd = mBookShelfList.isShowAdvert();

                showVideoLl.setVisibility(mShowAd ? View.VISIBLE : View.GONE);
                if (mBookShelfList != null) {
                    mThreadPoolUtils.execute(mCallBackSync);
                }

                break;
            case 1://删除书籍接口
                final String bookId = ((RecommendBook) arrayAdapter.getItem(bookPosition)).getId();
                arrayAdapter.remove(bookPosition);
                arrayAdapter.notifyDataSetChanged();
                if (arrayAdapter.getCount() == 0) {
                    showEmptyView();
                }
                mThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        BookCaseDBManager.getInstance().delete(bookId);
                    }
                });
                dismissDialog();
                ToastUtils.showToast(R.string.text_delete_success);
                break;
        }
    }

    /**
     * 网络请求  获取书架列表
     */
    private class NetWorkCallable implements Runnable {
        @Override
        public void run() {
            Map<String, String> map = AbsHashParams.getMap();
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && !syncData) {
                syncData = true;
                //从本地书架读取bids
                StringBuilder sb = new StringBuilder();
                List<RecommendBook> bookCases = BookCaseDBManager.getInstance().queryAllData();
                if (null != bookCases && !bookCases.isEmpty()) {
                    //拼接bookid  末尾加,
                    for (RecommendBook bookCase : bookCases) {
                        // Ids 12 and 34 become "12,34,", and the trailing comma is then cut; an
                        // empty shelf sends an empty "bids" value.
                        sb.append(bookCase.getId()).append(",");
                    }
                    //去除最后一个,
                    sb.replace(sb.length() - 1, sb.length(), "");
                }
                map.put("bids", sb.toString());
            }
            map.put("isFir", "false");
            //获取书架列表
            mPresenter.getBookShelfList(map);
        }
    }

    /**
     * 未联网状态下  从数据库获取列表数据
     */
    private class NoNetWorkCallable implements Runnable {
        @Override
        public void run() {
            modelType = SharedPreferencesUtil.getInstance().getInt("modelType", 3);
            List<RecommendBook> localQueryBooks = BookCaseDBManager.getInstance().queryAllData();
            if (localQueryBooks != null && localQueryBooks.size() > 0) {
                bookShelfBooks = new ArrayList<>(localQueryBooks);
                mUIHandler.sendEmptyMessage(0);
            } else {
                mUIHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 同步后的处理方式
     */
    private class CallBackSync implements Runnable {
        @Override
        public void run() {
            //数据一锅端！
            List<RecommendBook> syncedBooks = new ArrayList<>();
            if (null != signedData) {
                List<AdvertInfo> banner = mBookShelfList.banner;
                if (null != banner && banner.size() > 0) {
                    signedData.setBanner(banner);
                }
                // Empty sign and skip texts get fallbacks: "0" and a day-sign title string.
                if (signedData.getSignText().equals("")) {
                    signedData.setSignText("0");
                }
                if (signedData.getSkipText().equals("")) {
                    signedData.setSkipText(getString(R.string.text_day_sign_title));
                }
            }
            List<RecommendBook> books = mBookShelfList.getBookCase();
            List<RecommendBook> lcBooks = BookCaseDBManager.getInstance().queryAllData();
            // 存在远程和本地都存在的
            if (null != books && books.size() > 0) {
                if (lcBooks.size() > 0) {
                    // 进行对比
                    for (Iterator<RecommendBook> iterator = books.iterator(); iterator.hasNext(); ) {
                        RecommendBook book = iterator.next();
                        for (RecommendBook bookCase : lcBooks) {
                            if (book.getId().equals(bookCase.getId())) {
                                if (!book.getLastUpdate().equals(bookCase.getLastUpdate())) {
                                    BookCaseDBManager.getInstance().setUpdateInfo(book.getId(), book.getLastUpdate(), book.getLastUpdateId(), book.getLastUpdateTitle());
                                }
                                // 免费状态与本地不一致时更新本地
                                if (book.isFree() != bookCase.isFree()) {
                                    BookCaseDBManager.getInstance().setFreeInfo(book.getId(), book.isFree() ? 1 : 0);
                                }
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                if (books.size() > 0) {
                    //剩下的是本地没有的，存入本地书架
                    BookCaseDBManager.getInstance().saveInfos(books);
                }
            }
            //最后一次性读出全部
            List<RecommendBook> lcBooksAfterSync = BookCaseDBManager.getInstance().queryAllData();
            if (null != lcBooksAfterSync && lcBooksAfterSync.size() > 0) {
                syncedBooks.addAll(lcBooksAfterSync);
            }
            bookShelfBooks = syncedBooks;
            if (syncedBooks.size() > 0) {
                mUIHandler.sendEmptyMessage(0);
            } else {
                mUIHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * The popup is built once. Its first item offers the opposite of the current mode: key 3 for
     * list when the grid is shown, key 2 for cover otherwise. Its second item is batch management
     * with key 4. Later calls only show it again.
     */
    public void initPopup(View view, Activity activity) {
        if (popupWindowView == null) {
            List<PopupWindowModel> list = new ArrayList<>(2);
            if (modelType == 2) {
                list.add(new PopupWindowModel(R.string.text_list_mode, R.mipmap.lbpx_icon, 3));
            } else {
                list.add(new PopupWindowModel(R.string.text_cover_mode, R.mipmap.fmms_icon, 2));
            }
            list.add(new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4));
            popupWindowView = new PopupWindowView(activity);
            popupWindowView.initView(UIHelper.dip2px(activity, 136),
                    UIHelper.dip2px(activity, 100),
                    UIHelper.dip2px(activity, -1),
                    R.mipmap.tk_icon, list);

            popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
        }
        popupWindowView.showPopupWindow(view);
    }

    /**
     * Position 0 switches layouts. It installs a fresh adapter, refills it from bookShelfBooks,
     * re-attaches both listeners and adds ads. It then flips the same popup model so the next tap
     * offers the other mode, and saves modelType. The list manager is reused; the grid manager is
     * made anew each time.
     */
    private final OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel model) {
            // 当用户主动点击书架弹窗
            if (position == 0) {
                if (model.getModelKey() == 3) {
                    if (mLinearLayoutManager == null) {
                        mLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
                    }
                    bookShelfCoverRv.setLayoutManager(mLinearLayoutManager);
                    arrayAdapter = new BookShelfListAdapter(mContext);
                    bookShelfCoverRv.setAdapter(arrayAdapter);
                    arrayAdapter.addAllFixed(bookShelfBooks);
                    arrayAdapter.setOnItemClickListener(bookListClick);
                    arrayAdapter.setOnItemLongClickListener(bookListLongClick);
                    addNativeAd(0);
                    model.setModelTitle(R.string.text_cover_mode);
                    model.setModelIcon(R.mipmap.fmms_icon);
                    model.setModelKey(2);
                    modelType = 3;
                } else if (model.getModelKey() == 2) {
                    WrapContentLGridLayoutManager mGridLayoutManager = new WrapContentLGridLayoutManager(mContext, 3);
                    bookShelfCoverRv.setLayoutManager(mGridLayoutManager);
                    arrayAdapter = new BookShelfCoverAdapter(mContext);
                    bookShelfCoverRv.setAdapter(arrayAdapter);
                    arrayAdapter.addAllFixed(bookShelfBooks);
                    arrayAdapter.setOnItemClickListener(bookListClick);
                    arrayAdapter.setOnItemLongClickListener(bookListLongClick);
                    addNativeAd(1);
                    model.setModelTitle(R.string.text_list_mode);
                    model.setModelIcon(R.mipmap.lbpx_icon);
                    model.setModelKey(3);
                    modelType = 2;
                }
                SharedPreferencesUtil.getInstance().putInt("modelType", modelType);
            } else if (position == 1) {
                if (isAdded()) {
                    Intent intent = new Intent(mContext, ManageBookShelfActivity.class);
                    intent.putExtra("bookcase", "0");
                    intent.putExtra("modelType", modelType);
                    getParentFragment().startActivityForResult(intent, 5);
                }
            }
        }
    };

    /**
     * 展示当前已经置顶的
     */
    private void showOrder() {
        List<RecommendBook> localQueryBooks = BookCaseDBManager.getInstance().queryAllData();
        if (localQueryBooks != null) {
            bookShelfBooks = new ArrayList<>(localQueryBooks);
            mUIHandler.sendEmptyMessage(0);
        }
    }

    private PopupWindowView popupWindowView;

    /**
     * Static with a WeakReference, so queued messages do not keep the fragment reachable; a
     * collected fragment drops the message. Created on the main thread in configViews, it delivers
     * the workers' posts on that thread.
     */
    private static class UIHandler extends Handler {
        private WeakReference<BookShelfFragment> fragmentRef;

        UIHandler(BookShelfFragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // After rendering, the loading dialog is closed by message 4 500 ms later.
                    fragment.showRecyclerView();
                    if (fragment.mUIHandler != null) {
                        fragment.mUIHandler.sendEmptyMessageDelayed(4, 500);
                    }
                    break;
                case 1:
                    fragment.showEmptyView();
                    break;
                case 4:
                    fragment.dismissDialog();
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            TCAgentUtils.onPageStart(mContext, "我的书架");
        }
    }

    @Override
    public void onPause() {
        // Stops the refresh spinner whenever the page pauses.
        swipeToLoadLayout.setRefreshing(false);
        if (isVisibleToUser) {
            TCAgentUtils.onPageEnd(mContext, "我的书架");
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes pending messages, including the delayed dismiss, so none reaches this fragment
        // after its view is gone.
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }
}
