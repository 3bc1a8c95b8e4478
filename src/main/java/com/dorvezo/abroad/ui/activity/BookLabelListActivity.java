/*
 * Shows a paged list of search results for one label, which arrives in the "tag" intent extra, and
 * fetches further pages when the user pulls to load more. initData shows the label as the title
 * and requests the first page. onLoadMore builds the request map and passes it to the
 * SearchPresenter, which answers through getSearchInfo. That method replaces the rows for page 1
 * and appends rows for later pages. mSearch is handed to the adapter when it is built, and the
 * activity notifies the adapter after each change to the list. Tapping a row opens the book detail
 * screen with that row's id.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SearchDetail;
import com.dorvezo.abroad.bean.SearchEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.SearchAdapter;
import com.dorvezo.abroad.ui.contract.SearchContract;
import com.dorvezo.abroad.ui.presenter.SearchPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookLabelListActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;
    @BindView(R.id.searchTitle)
    TextView searchTitle;

    /**
     * pageIndex is the last page that came back. It starts at 0 because onLoadMore asks for the
     * page after it (loadingPageIndex), so the first request asks for page 1.
     */
    private int pageSize = 20, pageIndex = 0, loadingPageIndex;
    private SearchAdapter mSearchAdapter;
    /**
     * Row data in display order; the click handler reads it by adapter position.
     */
    private List<SearchDetail> mSearch = new ArrayList<>();
    /**
     * Empty until initData sets it; sent as the "labels" request value.
     */
    private String tags = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_label_list);
        // Registers with the reading screen's instance only when one exists; when none does, this
        // screen is simply not added.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        // The presenter has to be in place before initData, which may call onLoadMore and use
        // mPresenter.
        initPresenter(new SearchPresenter(this));
        mSearchAdapter = new SearchAdapter(mContext, mSearch, "");

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The 15 dp values are converted to pixels for this screen's density before reaching the
        // divider.
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1,
                UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        mRecyclerview.setAdapter(mSearchAdapter);
        mRecyclerview.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        String tag = getIntent().getStringExtra("tag");
        // With a missing or empty tag no request is sent, and the list and title stay empty.
        if (!TextUtils.isEmpty(tag)) {
            // Stores the tag for later page requests and shows it as the title in one step.
            searchTitle.setText(tags = tag);
            onLoadMore();
        }
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSearchAdapter.setOnItemClickListener(new SearchAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // Guards against a tap arriving while the list is empty; position then indexes
                // mSearch directly.
                if (mSearch != null && mSearch != null && mSearch.size() > 0) {
                    bundle.putString("BookId", mSearch.get(position).getId() + "");
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(onClickListener);
        findViewById(R.id.search_iv).setOnClickListener(onClickListener);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void onComplete() {
        // Only a pull-to-load leaves the loader spinning; the first load from initData does not
        // start it, so this check is needed.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void noData() {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onLoadMore() {
        // pageIndex advances only once the requested page comes back, so a failed page is asked
        // for again, not skipped.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("pageSize", "" + pageSize);
        // The assignment inside the expression records which page is in flight. For example, with
        // pageIndex 2 this sends 3 and sets loadingPageIndex to 3.
        map.put("pageIndex", "" + (loadingPageIndex = pageIndex + 1));
        map.put("type", "" + 0);
        map.put("labels", "" + tags);
        map.put("content", "" + "");
        mPresenter.getSearchInfo(map);
    }

    @Override
    public void getSearchInfo(SearchEntity searchEntity) {
        // An answer with no entity or no data is ignored, so neither the rows nor the page counter
        // change.
        if (searchEntity != null && searchEntity.getData() != null) {
            pageIndex = loadingPageIndex;
            // Page 1 replaces everything. For example, after pages 1 and 2 load, a new page-1
            // answer clears both before adding its rows; page 3 would just append.
            if (pageIndex <= 1) {
                mSearch.clear();
                if (mSearchAdapter != null) {
                    mSearchAdapter.clearData();
                }
                mSearch.addAll(searchEntity.getData());
            } else {
                mSearch.addAll(searchEntity.getData());
            }
            // Notifies for the whole list, since a page-1 answer may have removed rows as well as
            // added them.
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the back and search icons bound in bindEvent: back closes this screen, and search
     * opens the search screen on top of it.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.back_iv:
                    finish();
                    break;
                case R.id.search_iv:
                    baseStartActivity(SelectSearchActivity.class);
                    break;
            }
        }
    };
}
