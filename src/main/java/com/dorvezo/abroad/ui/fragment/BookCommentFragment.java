/*
 * Shows one book's comments in a paged list with pull-to-refresh and load-more, filtered by a
 * comment type read from the fragment arguments. onRefresh and onLoadMore build the same request
 * with different page numbers and pass it to the presenter. showTopic merges the returned page
 * into the adapter, and onCompleted stops the indicators and shows the empty text when the list
 * has no items. The fragment reaches the hosting BookCommentActivity through its static
 * getInstance to expand the app bar and update the comment count. A RefreshComment EventBus
 * message reloads the list.
 */
package com.dorvezo.abroad.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookCommentEntity;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.ReplayComment;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.adapter.BookCommentAdapter;
import com.dorvezo.abroad.ui.contract.BookCommentContract;
import com.dorvezo.abroad.ui.presenter.BookCommentPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCommentFragment extends BaseFragment<BookCommentPresenter> implements BookCommentContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;
    private BookCommentAdapter bookCommentAdapter;
    protected String bookId;
    @BindView(R.id.tvCommentEmpty)
    TextView tvCommentEmpty;
    /**
     * Read from the CommentType argument in configViews. CommentDigset and CommentAuthor each
     * select a filter, and any other value, CommentAll included, asks for all comments.
     */
    private String commentType = "CommentAll"; // 判断你是评论 精华 作者 还是书评
    BookDetail bookDetail=null;
    /**
     * Holds the total from the latest non-empty response; an empty response leaves it unchanged.
     */
    private int total = 0; //总记录条数

    private int pageSize = 20;
    /**
     * pageIndex is the last page actually shown, and loadingPageIndex is the page being requested;
     * showTopic copies the second into the first only on a non-empty result.
     */
    private int pageIndex = 1;
    private int loadingPageIndex = 1;

    @Override
    public void showReplyComment(List<ReplayComment> topicEntity) {

    }

    @Override
    public void configViews() {
        initPresenter(new BookCommentPresenter(mContext, this));
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // With no arguments, bookId and commentType become empty strings, which onRefresh sends
        // with both filters at -1.
        bookId = bundle != null ? bundle.getString("BookId") : "";
        commentType = bundle != null ? bundle.getString("CommentType") : "";
        bookDetail =bundle != null ? (BookDetail)bundle.getParcelable("BookDetail") :null;
        bookCommentAdapter = new BookCommentAdapter(mContext, new ArrayList<>(), bookId,bookDetail);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1, UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));
        mRecyclerview.setAdapter(bookCommentAdapter);
        mRecyclerview.setHasFixedSize(true);
        tvCommentEmpty.setVisibility(View.GONE);
        mRecyclerview.addOnScrollListener(onScrollListener);
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //停止滑动时，若列表回到顶部且未完整显示全部条目，则展开AppBarLayout
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
                // When no item is fully visible this is RecyclerView.NO_POSITION, which is -1, so
                // the check below fails.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Turns the last fully visible index into a count. With 25 items and items 0 to 7
                // fully shown, 8 differs from 25 and the app bar expands. With 10 items and 0 to 9
                // shown, 10 equals the count and nothing happens.
                lastCompletelyVisibleItemPosition = lastCompletelyVisibleItemPosition + 1;
                if (firstCompletelyVisibleItemPosition == 0 && bookCommentAdapter.getCount() != lastCompletelyVisibleItemPosition) {
                    // Relies on BookCommentActivity's static instance being set while this
                    // fragment scrolls.
                    BookCommentActivity.getInstance().getAppBarLayout().setExpanded(true, true);
                }
            }
        }
    };

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(BookCommentFragment.this);
        swipeToLoadLayout.setOnLoadMoreListener(BookCommentFragment.this);
        // post defers the call until the layout is attached. No request is made directly here, so
        // the first load depends on the layout reporting this refresh to the listener set above.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Stops both indicators when the fragment pauses; a response that arrives afterwards still
     * goes through showTopic and onCompleted.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        mRecyclerview.removeOnScrollListener(onScrollListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        String message = event.getMessage();
        // Any other message is ignored; RefreshComment restarts from page 1.
        if (message.equals("RefreshComment")) {
            onRefresh();
        }
    }

    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which showTopic turns off after an empty page.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("pageSize", pageSize+"");
        pageIndex = 1;
        loadingPageIndex = 1;
        params.put("pageIndex", pageIndex+"");
        // Both filters are -1 except the one matching the type. CommentDigset sends isDigset 1 and
        // isAuthor -1, CommentAuthor sends isDigset -1 and isAuthor 1, and CommentAll or any other
        // value sends -1 for both.
        params.put("isDigset", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentDigset") ? "1" : "-1");
        params.put("isAuthor", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(params);
    }

    @Override
    public void onLoadMore() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("pageSize", pageSize+"");
        // pageIndex advances only once the requested page comes back with items; onRefresh resets it to 1.
        loadingPageIndex = pageIndex + 1;
        params.put("pageIndex", loadingPageIndex+"");
        params.put("isDigset", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentDigset") ? "1" : "-1");
        params.put("isAuthor", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(params);
    }

    /**
     * Example: after page 1 is shown, onLoadMore requests page 2, and a non-empty reply sets
     * pageIndex to 2 and appends its items. An empty reply keeps pageIndex at 1 and disables
     * load-more until the next refresh.
     */
    @Override
    public void showTopic(BookCommentEntity topicEntity) {
        if (topicEntity != null
                && topicEntity.getData() != null
                && topicEntity.getData().size() > 0) {
            setTotal(topicEntity.getTotal());
            pageIndex = loadingPageIndex;
            // Only a first-page result replaces the list; later pages are appended.
            if (pageIndex <= 1) {
                bookCommentAdapter.clear();
            }
            bookCommentAdapter.addAll(topicEntity.getData());
        } else {
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // The empty text is only hidden here; onCompleted is where it is shown again.
        if (bookCommentAdapter.getCount() > 0) {
            tvCommentEmpty.setVisibility(View.GONE);
        }
        if (BookCommentActivity.getInstance() != null && BookCommentActivity.getInstance().getViewPager() != null) {
            // Passes the activity its current tab index so it can update its comment count.
            BookCommentActivity.getInstance().setTvCommentCount(BookCommentActivity.getInstance().getViewPager().getCurrentItem());
        }
    }
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void initData() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // The empty text appears only when the adapter still holds no items once a request
        // completes.
        if (bookCommentAdapter.getCount() <= 0) {
            tvCommentEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_comment;
    }

    /**
     * Before configViews runs the adapter is null, so the value is only stored, and configViews
     * then replaces it from the arguments. After that point it also updates the adapter.
     */
    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
        if(bookCommentAdapter!=null){
            bookCommentAdapter.setBookDetail(bookDetail);
        }
    }
}
