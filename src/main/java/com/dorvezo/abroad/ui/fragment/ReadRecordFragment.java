/*
 * Shows the reading history as a swipe-to-refresh list and lets each entry be opened, pinned,
 * deleted, commented on, shared or sent to a consumption dialog from a bottom sheet. configViews
 * sets up the presenter and adapter, then bindEvent turns refreshing on, which leads to onRefresh.
 * onRefresh either uploads the local records as JSON through BookShelfPresenter or, when offline
 * or when the "guide_activity" preference is false, reloads them straight from ReadRecordDBManager
 * via getNativeBook. Server replies come back in showBookShelfList: type 2 merges remote records
 * into the database and type 3 completes a delete. bookShelfBooks mirrors the adapter rows, and
 * bookPosition, clickPos and dialogPosition carry the chosen row and action from the adapter
 * callbacks into the bottom sheet handlers.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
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
import com.dorvezo.abroad.bean.BookShelfList;
import com.dorvezo.abroad.bean.DialogBookOperateBean;
import com.dorvezo.abroad.bean.JsonRecordBook;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.ManageBookShelfActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.adapter.BookShelfListAdapter;
import com.dorvezo.abroad.ui.adapter.DialogBottomAdapter;
import com.dorvezo.abroad.ui.contract.RecommendContract;
import com.dorvezo.abroad.ui.presenter.BookShelfPresenter;
import com.dorvezo.abroad.utils.ShareUtils;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.utils.WrapContentLinearLayoutManager;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReadRecordFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View, OnRefreshListener {

    public static ReadRecordFragment newInstance() {
        return new ReadRecordFragment();
    }

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView bookShelfCoverRv;

    @BindView(R.id.empty_view)
    ViewStub emptyViewSub;
    /**
     * Stays null until showEmptyView first inflates the stub, so every other use checks for null
     * before toggling it.
     */
    View emptyView;

    private PopupWindowView popupWindowView;
    private BookShelfListAdapter bookShelfListAdapter;

    private DialogPlus dialogPlus;
    private DialogBottomAdapter adapter;
    private GridView gridView;
    private List<DialogBookOperateBean> operateBeanList;
    private DialogBookOperateClick mDialogBookOperateClick;
    /**
     * Static, so it is shared by every instance of this fragment; it holds the row last shown in
     * the bottom sheet so that tapping the sheet's content opens that book's detail page.
     */
    private static int clickPos = 0;
    ImageView mBookIv;
    TextView mBookNameIv;
    TextView mAuthorTv;
    /**
     * Rows in adapter order; the dialog handlers index it with bookPosition, so it has to stay in
     * step with what the adapter shows.
     */
    private List<RecommendBook> bookShelfBooks;

    /**
     * Incremented on every pin, so a later pin gets a higher orderTop value; it starts at 0 for
     * each fragment instance and is never read back from the database.
     */
    private int orderTop = 0;

    /**
     * -1 means no consumption dialog is pending; grid items 4 to 7 set it to 0 to 3, and
     * userConsumeDialog resets it after it is used.
     */
    private int dialogPosition = -1;
    /**
     * Index of the row the bottom sheet acts on, written only through DialogBookOperateClick's
     * constructor and setPosition.
     */
    private int bookPosition;// 书架书

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_readrecord;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes start and stop the analytics page timer; onResume and onPause do the
        // same only while the page is visible.
        if (isVisibleToUser) {
            //相当于Fragment的onResume
            TCAgentUtils.onPageStart(mContext, "阅读记录");

        } else {
            TCAgentUtils.onPageEnd(mContext, "阅读记录");
        }
    }

    /**
     * Builds the list from the local database alone and always ends by stopping the refresh
     * spinner and dismissing the loading dialog. The field is replaced only when the query returns
     * rows, so on an empty result the adapter is cleared but the old field list is left in place.
     */
    private void getNativeBook() {
        List<RecommendBook> bookShelfBooks = ReadRecordDBManager.getInstance().queryAllData();
        if (bookShelfBooks != null && bookShelfBooks.size() > 0) {
            this.bookShelfBooks = bookShelfBooks;
            bookShelfListAdapter.clear();
            bookShelfListAdapter.setAll(this.bookShelfBooks);
            // The empty view exists only once it has been inflated; if it never was, the list is
            // already visible.
            if (null != emptyView) {
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            bookShelfListAdapter.clear();
            showEmptyView();
        }
        swipeToLoadLayout.setRefreshing(false);
        dismissDialog();
    }

    /**
     * 删除数据库中全部阅读记录
     */
    public void deleteAllData() {
        ReadRecordDBManager.getInstance().deleteAll();
    }

    @Override
    public void onRefresh() {
        // The loading dialog is shown only while MainActivity reports index 0 as its current item.
        if (null != MainActivity.getInstance() && MainActivity.getInstance().getCurrentIndex() == 0) {
            showDialog(false);
        }
        if (NetworkUtils.isAvailable(mContext)) {
            // The "guide_activity" preference decides between syncing with the server and a
            // local-only reload.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                String bookJson = "";
                List<RecommendBook> bookShelfBooks = ReadRecordDBManager.getInstance().queryAllData();
                if (null != bookShelfBooks && !bookShelfBooks.isEmpty()) {
                    List<JsonRecordBook> jsonRecordBooks = new ArrayList<>();
                    for (RecommendBook recommendBook : bookShelfBooks) {
                        // Each record is cut down to id, cid, recent reading time, total chapters
                        // and current chapter. Gson then writes the list as a JSON array, so two
                        // local records give a two-element array in readRecords.
                        JsonRecordBook jsonRecordBook = new JsonRecordBook(recommendBook.getId(),
                                recommendBook.getCid(),
                                recommendBook.getRecentReadingTime(),
                                recommendBook.getTotalChapter(),
                                recommendBook.getCurrentChapter());
                        jsonRecordBooks.add(jsonRecordBook);
                    }
                    Gson gson = new Gson();
                    bookJson = gson.toJson(jsonRecordBooks);
                }
                Map<String, String> maps = AbsHashParams.getMap();
                maps.put("readRecords", bookJson);
                mPresenter.getBookRecord(maps);
            } else {
                getNativeBook();
            }
        } else {
            getNativeBook();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // The presenter has to exist before bindEvent starts the first refresh, because onRefresh
        // calls mPresenter.
        initPresenter(new BookShelfPresenter(this));
        bookShelfBooks = new ArrayList<>();
        bookShelfListAdapter = new BookShelfListAdapter(mContext);
        bookShelfCoverRv.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        UIHelper.closeDefaultAnimator(bookShelfCoverRv);
    }

    /**
     * Inflates the stub only on the first call and sets its text, icon and a link that switches
     * MainActivity to item 1. Later calls only hide the list and show the empty view.
     */
    private void showEmptyView() {
        if (null == emptyView) {
            emptyView = emptyViewSub.inflate();
            TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
            TextView emptyViewTv = emptyView.findViewById(R.id.emptyView_tv);
            ImageView emptyIv = emptyView.findViewById(R.id.empty_iv);
            emptyTv.setText(R.string.text_bookshelf_none);
            emptyViewTv.setVisibility(View.VISIBLE);
            emptyIv.setBackgroundResource(R.mipmap.zwjl_icon);
            emptyViewTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getInstance().setCurrentItem(1);
                }
            });
        }
        swipeToLoadLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShlefListLongClick);
        bookShelfListAdapter.setOnViewClickListener(onViewClickListener);
        // The listener is registered before refreshing is switched on, so the initial refresh
        // reaches onRefresh.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshing(true);
    }

    private RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Ignores taps on positions past the adapter's end and taps made while the fragment is
            // detached.
            if (isAdded() && position <= bookShelfListAdapter.getItemCount() - 1) {
                Intent readIntent = new Intent(mContext, ReadActivity.class);
                RecommendBook recommendBooksBean = (RecommendBook) bookShelfListAdapter.getItem(position);
                readIntent.putExtra("RecommendBooksBean", recommendBooksBean);
                // REORDER_TO_FRONT brings an existing ReadActivity instance to the front instead
                // of stacking a second one.
                readIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(readIntent);
            }
        }
    };

    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefListLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            showBottomDialog(position);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };

    private BookShelfListAdapter.OnViewClickListener onViewClickListener = new BookShelfListAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            showBottomDialog(position);
        }
    };

    /***
     * 展示底部弹窗
     *
     * @param position
     */
    private void showBottomDialog(final int position) {
        // A position outside bookShelfBooks opens nothing.
        if (bookShelfBooks != null && bookShelfBooks.size() > position) {
            clickPos = position;
            // The dialog, its views, the grid items and the click handler are built once and
            // reused; later calls only rebind them to the tapped row.
            if (dialogPlus == null) {
                View view = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
                mBookIv = view.findViewById(R.id.book_iv);
                mBookNameIv = view.findViewById(R.id.book_name_tv);
                mAuthorTv = view.findViewById(R.id.author_tv);
                gridView = view.findViewById(R.id.book_operate_gv);

                // Grid order matters to DialogBookOperateClick: 0 is pin, 1 is delete, 2 is
                // comment, 3 is share, and 4 to 7 map to consumption dialog indexes 0 to 3.
                operateBeanList = new ArrayList<>(8);
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_zd), R.mipmap.zd_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_sc), R.mipmap.sc_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_pl), R.mipmap.pl2_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_fx), R.mipmap.fx_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_ds), R.mipmap.ds_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_yp), R.mipmap.yp_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_tj), R.mipmap.tj_icon));
                operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_pf), R.mipmap.pf_icon));

                adapter = new DialogBottomAdapter(mContext, operateBeanList);
                dialogPlus = DialogPlus.newDialog(mContext)
                        .setContentHolder(new ViewHolder(view))
                        .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                // A tap on the sheet's content outside the grid opens the detail
                                // page of the row stored in clickPos.
                                Intent intent = new Intent(mContext, BookDetailActivity.class);
                                intent.putExtra("BookId", bookShelfBooks.get(clickPos).getId());
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogPlus dialog) {
                                //dialog dismiss 后显示所选的消费弹窗
                                if (dialogPosition >= 0 && bookPosition <= bookShelfBooks.size()) {
                                    // Runs on every dismiss, but it acts only after grid items 4
                                    // to 7 have set dialogPosition, so a plain close opens
                                    // nothing.
                                    userConsumeDialog(bookShelfBooks.get(bookPosition).getId(), dialogPosition);
                                }
                            }
                        })
                        .setGravity(Gravity.BOTTOM)
                        .create();
                // Created once with the first tapped position; setPosition below moves it to the
                // current row on each later show.
                mDialogBookOperateClick = new DialogBookOperateClick(position);
            }
            // The cover path is appended to the image host, with a placeholder image and corners
            // rounded by 4 pixels.
            GlideUtils.load("https://res.reader.example/" + bookShelfBooks.get(position).getCover(), R.mipmap.yk_book_image, 0, new RoundedCorners(4), mBookIv);
            mBookNameIv.setText(bookShelfBooks.get(position).getBooktitle());
            mAuthorTv.setText(String.format(Locale.CHINA, "%s%s", bookShelfBooks.get(position).getAuthor(), mContext.getString(R.string.text_book_zhu)));
            // Slot 0 reads pin or unpin depending on the row's isTop flag; the icon is the same in
            // both cases.
            if (bookShelfBooks.get(position).isTop()) {
                operateBeanList.set(0, new DialogBookOperateBean(mContext.getString(R.string.book_cancle_zd), R.mipmap.zd_icon));
            } else {
                operateBeanList.set(0, new DialogBookOperateBean(mContext.getString(R.string.book_zd), R.mipmap.zd_icon));
            }

            adapter.setList(operateBeanList);
            gridView.setAdapter(adapter);
            // This must happen before show so that every handler reads this row through
            // bookPosition.
            mDialogBookOperateClick.setPosition(position);
            gridView.setOnItemClickListener(mDialogBookOperateClick);
            dialogPlus.show();
        }
    }

    /**
     * Handles taps on the sheet's grid. The row it acts on is kept in the fragment's bookPosition,
     * not in this object, so the constructor and setPosition both write that field.
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {
        public DialogBookOperateClick(int position) {
            ReadRecordFragment.this.bookPosition = position;
        }

        public void setPosition(int position) {
            ReadRecordFragment.this.bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0:
                    //置顶和取消置顶
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition) {
                        RecommendBook recommendBook = bookShelfBooks.get(bookPosition);
                        // Unpinning clears the flag, resets orderTop to 0, stamps the touch time
                        // with the current milliseconds, saves the row and reloads everything from
                        // the database through showOrder. Pinning only moves the row to the top of
                        // the adapter and saves it, without reloading.
                        if (recommendBook.isTop()) {
                            recommendBook.setTop(false);
                            recommendBook.setOrderTop(0);
                            recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
                            ReadRecordDBManager.getInstance().update(recommendBook);
                            showOrder();

                        } else {
                            orderTop++;
                            recommendBook.setTop(true);
                            recommendBook.setOrderTop(orderTop);
                            bookShelfListAdapter.move(bookPosition, 0);
                            bookShelfListAdapter.notifyItemChanged(0);
                            ReadRecordDBManager.getInstance().update(recommendBook);
                        }
                    }
                    dialogPlus.dismiss();
                    break;
                case 1:
                    //删除
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition) {
                        // With the preference set, the delete goes to the server and the local
                        // removal waits for showBookShelfList type 3. Otherwise the record is
                        // removed from the database directly.
                        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                            Map<String, String> maps = AbsHashParams.getMap();
                            maps.put("bids", bookShelfBooks.get(bookPosition).getId());
                            mPresenter.deleteBookRecord(maps);
                        } else {
                            ReadRecordDBManager.getInstance().delete(bookShelfBooks.get(bookPosition).getId());
                            if (bookShelfBooks.size() == 0) {
                                showEmptyView();
                            } else {
                                onRefresh();
                            }
                        }
                        dialogPlus.dismiss();
                    }
                    break;
                case 2:
                    //评论
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                        mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    }
                    break;
                case 3:
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition && isAdded()) {
                        //分享
                        dialogPlus.dismiss();
                        // The share link and image are built from the book id and cover path, with
                        // an empty description.
                        String url = ("https://m.reader.example/book/" + bookShelfBooks.get(bookPosition).getId());
                        String imageUrl = "https://res.reader.example/" + bookShelfBooks.get(bookPosition).getCover();
                        ShareUtils.showShare(mContext, url, bookShelfBooks.get(bookPosition).getBooktitle(),
                                "", imageUrl);
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    //记下所选项，在 onDismiss 中弹出对应的消费弹窗
                    dialogPosition = position - 4;
                    dialogPlus.dismiss();
                    break;
            }
        }
    }

    /**
     * Clears the pending marker first so that later dismissals do not open the dialog again, then
     * passes the book id and the dialog index as arguments and shows it through the child fragment
     * manager with an empty tag.
     */
    public void userConsumeDialog(String bookId, int bookIndex) {
        dialogPosition = -1;
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", bookIndex);
        userConsumeDialogFragment.setArguments(bundle);
        userConsumeDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * 批量管理
     *
     * @param view
     * @param mContext
     */
    public void initPopup(View view, Activity mContext) {
        // Built once with a single batch-management entry; 132 by 60 dp and an offset of -1 dp are
        // converted to pixels. The click listener is attached again after every show.
        if (popupWindowView == null) {
            List<PopupWindowModel> list = new ArrayList<>(1);
            list.add(new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4));
            popupWindowView = new PopupWindowView(mContext);
            popupWindowView.initView(UIHelper.dip2px(mContext, 132), UIHelper.dip2px(mContext, 60),
                    UIHelper.dip2px(mContext, -1), R.mipmap.tk_icon, list);
        }
        popupWindowView.showPopupWindow(view);
        popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
    }

    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel popUpWindowModel) {
            // There is only a default branch, so any entry opens ManageBookShelfActivity. It is
            // started from the parent fragment with request code 6, so the result goes to the
            // parent and not to this fragment.
            switch (position) {
                default:
                    Intent intent = new Intent(mContext, ManageBookShelfActivity.class);
                    intent.putExtra("bookcase", "1");
                    intent.putExtra("modelType", 3);
                    getParentFragment().startActivityForResult(intent, 6);
                    break;
            }
        }
    };

    /**
     * 展示置顶顺序
     */
    private void showOrder() {
        // Replaces the list with the database rows in the order the query returns them; a null
        // result leaves the current rows in place, and they are set on the adapter again.
        List<RecommendBook> top = ReadRecordDBManager.getInstance().queryAllData();
        if (top != null) {
            bookShelfBooks.clear();
            bookShelfBooks.addAll(top);
        }
        bookShelfListAdapter.setAll(bookShelfBooks);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> void showBookShelfList(T t, int type) {
        // Type 2 carries the server's record list after a refresh; type 3 confirms a server-side
        // delete of the row at bookPosition.
        switch (type) {
            case 2:
                bookShelfBooks.clear();
                List<RecommendBook> bookShelfList = ((BookShelfList) t).getBookCase();
                List<RecommendBook> nativeBookShelfList = ReadRecordDBManager.getInstance().queryAllData();
                if (bookShelfList != null && bookShelfList.size() > 0) {
                    // Drops every remote book whose id is already stored locally, so local
                    // progress wins and only unknown books are saved. For example, remote A, B, C
                    // with local B saves A and C.
                    for (Iterator<RecommendBook> it = bookShelfList.iterator(); it.hasNext(); ) {
                        RecommendBook book = it.next();
                        for (RecommendBook book1 : nativeBookShelfList) {
                            if (book.getId().equals(book1.getId())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                    ReadRecordDBManager.getInstance().saveInfos(bookShelfList);
                }
                // The list is rebuilt from the database after the merge, so it shows local and
                // newly saved remote records together.
                List<RecommendBook> totalShelf = ReadRecordDBManager.getInstance().queryAllData();
                if (totalShelf.size() > 0) {
                    bookShelfBooks.addAll(totalShelf);
                    bookShelfListAdapter.setAll(bookShelfBooks);
                    if (null != emptyView) {
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    showEmptyView();
                }
                swipeToLoadLayout.setRefreshing(false);
                //后台线程中保存每本书的章节
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<RecommendBook> bookShelfList = ReadRecordDBManager.getInstance().queryAllData();
                        saveBookCid(bookShelfList);
                    }
                });
                dismissDialog();
                break;
            case 3:
                // The local copy is removed only after the server confirms, from both the database
                // and the adapter at the same index.
                ReadRecordDBManager.getInstance().delete(bookShelfBooks.get(bookPosition).getId());
                bookShelfListAdapter.remove(bookPosition);
                if (bookShelfBooks.size() == 0) {
                    showEmptyView();
                } else {
                    onRefresh();
                }
                ToastUtils.showToast(getString(R.string.text_delete_success));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with setUserVisibleHint so that analytics counts the page only while it is
        // actually visible.
        if(isVisibleToUser){
            TCAgentUtils.onPageStart(mContext, "阅读记录");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh animation so it is not left running while the page is paused.
        swipeToLoadLayout.setRefreshing(false);
        if(isVisibleToUser){
            TCAgentUtils.onPageEnd(mContext, "阅读记录");
        }
    }

    /**
     * Each book's cid is parsed as an int, so a non-numeric cid throws NumberFormatException; for
     * example, cid "12" stores chapter 12 under the book id.
     */
    public void saveBookCid(List<RecommendBook> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                RecommendBook readBook = list.get(i);
                SettingManager.getInstance().setChapter(String.valueOf(readBook.getId()), Integer.parseInt(readBook.getCid()));
            }
        }
    }
}
