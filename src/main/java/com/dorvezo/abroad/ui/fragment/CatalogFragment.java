/*
 * Shows a book's chapter list with a fast scroller and a sticky section header, and opens the
 * reader at the chapter the user taps. setBookId must run before configViews, because configViews
 * marks the saved chapter for that bookId. initData takes the chapters from the static
 * BookChaptersCache when it has them. Otherwise it asks VersionPresenter for the table of
 * contents, and the result arrives in showBookToc, which caches it and fills the list. The scroll
 * listener updates the header text from the top row and slides the header as the next section
 * header pushes it.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.VersionInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.adapter.CatalogRecyclerViewMenuAdapter;
import com.dorvezo.abroad.ui.contract.VersionContract;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.ui.presenter.VersionPresenter;
import com.dorvezo.abroad.utils.BookChaptersCache;
import com.dorvezo.abroad.view.CatalogScrollerViewProvider;
import com.dorvezo.abroad.view.recyclerview.ListViewDecoration;

import java.util.Map;

public class CatalogFragment extends BaseFragment<VersionPresenter> implements VersionContract.View, OnRefreshListener, OnItemClickListener {

    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.fastScroller)
    protected FastScroller fastScroller;
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;

    /**
     * Used as both the cache key and the bid request parameter, and also given to the adapter.
     */
    protected String bookId;

    private CatalogRecyclerViewMenuAdapter catalogRecyclerViewMenuAdapter;

    private RecommendBook recommendBook;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void configViews() {
        // The presenter is created here, so initData's network fallback depends on configViews
        // having run first.
        initPresenter(new VersionPresenter(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));    // RecyclerView的布局管理器。
        recyclerView.setHasFixedSize(true);                                 // 如果Item高度固定，可设置为true来提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());            // 设置Item默认动画。
        recyclerView.addItemDecoration(new ListViewDecoration(
                UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));
        recyclerView.addOnScrollListener(onScrollListener);

        catalogRecyclerViewMenuAdapter = new CatalogRecyclerViewMenuAdapter(mContext);
        catalogRecyclerViewMenuAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(catalogRecyclerViewMenuAdapter);

        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewProvider(new CatalogScrollerViewProvider());

        // The chapter is marked before any list data arrives; initData or showBookToc marks it
        // again once the chapters are set.
        catalogRecyclerViewMenuAdapter.setBookId(bookId);
        int chapterId = SettingManager.getInstance().getChapter(bookId);
        catalogRecyclerViewMenuAdapter.setChapterId(chapterId);
    }

    @Override
    public void initData() {

        // A cache hit avoids a network request; a book's chapters are fetched once and then reused
        // across fragment instances.
        BookChapters bookChapters = BookChaptersCache.bookChaptersCache.get(bookId);
        if (bookChapters != null) {
            catalogRecyclerViewMenuAdapter.setChaptersList(bookChapters.getChapters());
            // setChapterId returns the marked chapter's row, which is then used as the scroll
            // target.
            int chapterPos = catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));

            // Scrolls to five rows above the current chapter so it is not pinned to the top:
            // position 12 becomes 7, and position 3 stays 3.
            if(chapterPos > 5){
                chapterPos = chapterPos - 5;
            }
            recyclerView.scrollToPosition(chapterPos);
        } else {
            // Builds the request from AbsHashParams' shared parameter map plus the book id; the
            // reply comes back through showBookToc.
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            mPresenter.getBookToc(map);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {

    }

    @Override
    public void onSuccess(VersionInfoEntity entity) {

    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onItemClick(int position) {

        // Ignores taps that arrive before chapters are loaded or that point past the end of the
        // list.
        if (catalogRecyclerViewMenuAdapter == null || catalogRecyclerViewMenuAdapter.getChaptersList() == null
                || catalogRecyclerViewMenuAdapter.getItemCount() <= position) {
            return;
        }

        Chapters chapter = catalogRecyclerViewMenuAdapter.getItem(position);

        if (chapter != null) {
            // Storing the chapter first means the reader, whether it is already open or newly
            // started, begins at this chapter.
            SettingManager.getInstance().setChapter(bookId, chapter.getId());

            if (ReadActivity.getInstance() != null) {
                if (ReadActivity.getInstance().getBookId().equals(bookId)) {
                    ReadActivity.getInstance().jumpToChapter(chapter.getId());
                } else {
                    // 如果不是同一本书
                    ReadActivity.getInstance().setRecommendBook(recommendBook);
                }

                //关闭所有目录
                ReadActivity.getInstance().finishAllActivity();
            } else {
                // The chosen chapter id is written into recommendBook as a string, so the launched
                // reader knows which chapter to open.
                if(recommendBook != null) {
                    recommendBook.setCid(String.valueOf(chapter.getId()));
                }

                Intent intent = new Intent(getContext(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 获取可视的第一个view
            View topView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);

            // Sets the header text to the top row's content description, which the adapter
            // apparently sets on each row.
            if (topView != null && topView.getContentDescription() != null) {
                String tag = String.valueOf(topView.getContentDescription());
                tvHeaderView.setText(tag);
            }

            // 获取标题栏下方紧挨着的view
            View view = recyclerView.findChildViewUnder(
                    tvHeaderView.getMeasuredWidth() / 2,
                    tvHeaderView.getMeasuredHeight() + 1);

            // Rows without an integer tag are skipped; the cast below would fail on any other tag
            // type.
            if (view == null || view.getTag() == null) {
                return;
            }
            int tag = (int) view.getTag();

            // y方向偏移量
            int offset = 0;

            // A negative offset slides the header up: with a 48 px header, a sticky row whose top
            // is at 30 gives -18, so the header moves up 18 px as the next section pushes it out.
            offset = view.getTop() - tvHeaderView.getMeasuredHeight();

            // Only a row flagged HAS_STICKY_VIEW shifts the header; other rows, or a sticky row at
            // or above the top edge, reset it to its normal position.
            if (tag == CatalogRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
                if (view.getTop() > 0) {
                    tvHeaderView.setTranslationY(offset);
                } else {
                    tvHeaderView.setTranslationY(0);
                }
            } else if (tag == CatalogRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {
                tvHeaderView.setTranslationY(0);
            }
        }
    };

    /**
     * Changes the order of the chapter list; it does nothing if called before configViews has
     * created the adapter.
     */
    public void compareSort(boolean isAsc) {

        if (catalogRecyclerViewMenuAdapter != null) {

            catalogRecyclerViewMenuAdapter.compareSort(isAsc);
        }
    }

    /**
     * Must be set before the views are configured, because configViews and initData read bookId.
     */
    public void setBookId(String bookId, RecommendBook recommendBook) {
        this.bookId = bookId;
        this.recommendBook = recommendBook;
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {
        // A null result leaves the list empty and caches nothing, so the next initData tries the
        // request again.
        if (bookChapters != null) {
            BookChaptersCache.bookChaptersCache.put(bookId, bookChapters);
            catalogRecyclerViewMenuAdapter.setChaptersList(bookChapters.getChapters());
            int chapterPos = catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));

            if(chapterPos > 5){
                chapterPos = chapterPos - 5;
            }
            recyclerView.scrollToPosition(chapterPos);
        }
    }

}
