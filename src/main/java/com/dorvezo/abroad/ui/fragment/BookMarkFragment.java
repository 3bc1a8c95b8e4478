/*
 * Lists one book's saved bookmarks in a swipeable list and lets the user delete a bookmark or jump
 * to it in the reader. setBookId has to run before initData, because initData loads the list from
 * SettingManager using bookId. Swiping a row shows a delete button, and a confirmation dialog
 * removes the bookmark from both the store and the adapter. Tapping a row saves the bookmark as
 * the reading progress, then moves the open ReadActivity to it or launches the reader. The
 * NO_CACHE argument decides whether onDestroyView drops SettingManager's shared static bookmark
 * list.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.support.BookMark;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.adapter.BookMarkRecyclerViewMenuAdapter;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.view.recyclerview.ListViewDecoration;

import org.greenrobot.eventbus.EventBus;

public class BookMarkFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;
    @BindView(R.id.bookmark_empty_view)
    protected LinearLayout bookmarkEmptyView;

    protected String bookId;
    private BookMarkRecyclerViewMenuAdapter bookMarkRecyclerViewMenuAdapter;
    /**
     * Picks which of the two delete labels the next swipe menu gets; onCreateMenu sets it back to
     * true after each use, so a false value affects only one menu.
     */
    boolean isCreateMenu = true;

    /**
     * Read from the NO_CACHE argument; while it is false, onDestroyView discards
     * SettingManager.bookMarks.
     */
    private boolean cacheStatus;
    /**
     * Needed to open the reader on a different book; when it is null, tapping such a bookmark only
     * saves the progress.
     */
    private RecommendBook recommendBook;

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The button width is the spacing_dp_70 dimension converted to pixels, so it scales
            // with screen density.
            int dp70 = getResources().getDimensionPixelSize(R.dimen.spacing_dp_70);

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.drawable.selector_f25449)
                        .setText(isCreateMenu ?
                                R.string.delete : R.string.text_bookmark_delete)
                        .setTextSize(13)
                        .setTextColor(Color.WHITE)
                        .setWidth(dp70)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
            isCreateMenu = true;
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            DialogManager.getInstance().initDialog(mContext,
                    getString(R.string.text_bookmark_delete_tips), new OnDialogButtonClickListener() {
                @Override
                public void onDialogConfirmClick() {
                    // The store is updated before the adapter because removeItem shifts the rows,
                    // and getItem(adapterPosition) would then return the following bookmark.
                    SettingManager.getInstance()
                            .removeBookMark(bookMarkRecyclerViewMenuAdapter.getItem(adapterPosition));
                    bookMarkRecyclerViewMenuAdapter.removeItem(adapterPosition);

                    // Tells EventBus subscribers, such as the reader's page view, that the
                    // bookmark set has changed.
                    EventBus.getDefault().post(new MessageEvent("ReaderViewBookMark"));

                    // Deleting the last bookmark switches to the same empty state that initData
                    // shows for a book with no bookmarks.
                    if(bookMarkRecyclerViewMenuAdapter.getItemCount() <= 0){
                        tvHeaderView.setVisibility(View.GONE);
                        bookmarkEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDialogCancelClick() {

                }
            }).show();

        }
    };

    /**
     * Stores the flag under NO_CACHE, and configViews reads it back from there.
     */
    public static BookMarkFragment newInstance(boolean cacheStatus) {

        Bundle args = new Bundle();
        args.putBoolean("NO_CACHE", cacheStatus);
        BookMarkFragment fragment = new BookMarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookmark;
    }

    @Override
    public void configViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));    // RecyclerView的布局管理器。
        recyclerView.setHasFixedSize(true);                                 // 如果Item高度固定，可设置为true来提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());            // 设置Item默认动画。
        recyclerView.addItemDecoration(new ListViewDecoration(
                UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));

        // The menu creator and click listener are attached before the adapter is set, so every row
        // gets the delete menu.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        bookMarkRecyclerViewMenuAdapter = new BookMarkRecyclerViewMenuAdapter(mContext);
        bookMarkRecyclerViewMenuAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(bookMarkRecyclerViewMenuAdapter);

        // Without arguments cacheStatus stays false, so the shared bookmark cache is cleared when
        // the view is destroyed.
        Bundle bundle = getArguments();
        if (bundle != null)
            cacheStatus = bundle.getBoolean("NO_CACHE", false);
    }

    @Override
    public void initData() {
        bookMarkRecyclerViewMenuAdapter.setBookMarkList(SettingManager.getInstance().getBookMarks(bookId));

        // The header is shown first and then hidden again if the loaded list turns out to be
        // empty.
        tvHeaderView.setVisibility(View.VISIBLE);
        tvHeaderView.setText(mContext.getString(R.string.text_reader_bookmark));
        bookmarkEmptyView.setVisibility(View.GONE);

        if(bookMarkRecyclerViewMenuAdapter.getItemCount() <= 0){
            tvHeaderView.setVisibility(View.GONE);
            bookmarkEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onDestroyView() {
        if (!cacheStatus) {
            // This clears a static field, so it also drops the bookmarks cached for every other
            // user of SettingManager, not only this fragment.
            SettingManager.bookMarks = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        BookMark bookMark = bookMarkRecyclerViewMenuAdapter.getItem(position);
        if (bookMark != null) {
            // The progress is saved before any navigation, so the reader opens at the bookmark's
            // chapter and start/end positions.
            SettingManager.getInstance().saveReadProgress(bookId,
                    bookMark.getChapter(), bookMark.getStartPos(), bookMark.getEndPos(),
                    SettingManager.getInstance().getIsCn());

            // When a reader is already open for the same book it only jumps to the bookmark; for a
            // different book it is handed recommendBook instead.
            if (ReadActivity.getInstance() != null) {
                if (ReadActivity.getInstance().getBookId().equals(bookId)) {
                    ReadActivity.getInstance().setPosition(bookMark);
                } else {
                    // 如果不是同一本书

                    // 进行中断
                    if (recommendBook == null) {
                        // Returning here also skips finishAllActivity, so the bookmark screen
                        // stays open when there is no book to switch to.
                        return;
                    }

                    ReadActivity.getInstance().setRecommendBook(recommendBook);
                }

                //关闭目录
                ReadActivity.getInstance().finishAllActivity();
            } else {
                if (recommendBook == null) {
                    return;
                }

                Intent intent = new Intent(getContext(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                // REORDER_TO_FRONT brings an existing ReadActivity in the task to the front
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    /**
     * Must be called before the fragment's views are created, because initData and onItemClick
     * both read these fields.
     */
    public void setBookId(String bookId, RecommendBook recommendBook) {
        this.bookId = bookId;
        this.recommendBook = recommendBook;
    }
}
