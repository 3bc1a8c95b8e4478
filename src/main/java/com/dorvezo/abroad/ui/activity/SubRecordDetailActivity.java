/*
 * Screen that lists subscription records for one book, 40 per page, fetched through
 * UserRecordPresenter with paging driven by swipe-to-load-more. getData stores the page it asks
 * for in loadingPageIndex, and only onSuccess copies it into pageIndex, clearing the list for page
 * 1 and appending otherwise. onLoadMore compares pageIndex with the page count derived from the
 * server's total. Tapping a record opens ReadActivity at that record's chapter.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserRecord;
import com.dorvezo.abroad.bean.UserRecordEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.SubscribeRecordAdapter;
import com.dorvezo.abroad.ui.contract.UserRecordContract;
import com.dorvezo.abroad.ui.presenter.UserRecordPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * 订阅记录详情
 */
public class SubRecordDetailActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    private SubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * Last page that loaded successfully; 1-based.
     */
    private int pageIndex;
    /**
     * Page of the request in flight, committed to pageIndex only when it succeeds.
     */
    private int loadingPageIndex;
    /**
     * Record count reported by the server; as a double, total / 40.0 keeps its fraction for
     * Math.ceil.
     */
    private double total;
    private String type;
    private String bid;
    /**
     * Rebuilt from AbsHashParams.getMap() on every request.
     */
    private Map<String, String> map;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_record_detail);
    }

    @Override
    public void configViews() {
        // Sets mPresenter, which getData needs for every request.
        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter = new SubscribeRecordAdapter(this, R.layout.item_sub_record_detail_list);
        subscribeRecordAdapter.setType("chapterMoney");
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));

        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);

        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        // The error view is wired now, but the empty view only after the first successful load, so
        // an empty state is not shown before any data has come back.
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView errorViewTv = errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_sub_record);
        // Retry restarts from page 1, so a later success replaces the list.
        errorViewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent is null, bid and type stay null and are sent as null values in the
            // request map.
            bid = intent.getStringExtra("BookId");
            type = intent.getStringExtra("type");
            String textTitle = intent.getStringExtra("common_title_layout");
            titleLayout.getTitleTv().setText(textTitle);
        }
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                bundle.putString("BookCid", subscribeRecordAdapter.getItem(position).getCid());
                baseStartActivity(ReadActivity.class, bundle);
                // Setting RESULT_OK lets the caller see that a record was opened.
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public <T> void onSuccess(T response, int requestType) {
        // The cast assumes the presenter returns a UserRecordEntity.
        UserRecordEntity responseBody = (UserRecordEntity) response;

        total = responseBody.getTotal();

        List<UserRecord> userRecords = responseBody.getData();
        // The requested page becomes current only on success.
        pageIndex = loadingPageIndex;

        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(userRecords);

        swipeTarget.setEmptyView(emptyView);

        // Ends the load-more spinner the swipe layout started.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        double i = 40.0;
        // Example: total 95 gives ceil(95 / 40.0) = 3 pages; at pageIndex 2 it asks for page 3,
        // and at 3 it shows the "no more" toast.
        double result = Math.ceil(total / i);
        if (pageIndex < result) {
            // pageIndex advances only in onSuccess, so a failed page is asked for again.
            getData(pageIndex + 1);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void getData(int pageIndex) {
        map = AbsHashParams.getMap();

        map.put("type", type);
        map.put("pageSize", "40");
        map.put("bid", bid);
        // The assignment inside the call records the requested page in loadingPageIndex for
        // onSuccess.
        map.put("pageIndex", String.valueOf(loadingPageIndex = pageIndex));

        mPresenter.getSubRecordDetail(map);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isLoadingMore()) {
            //解决刷新的view 被滑出屏幕 而无法隐藏的问题
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
