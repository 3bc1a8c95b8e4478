/*
 * Lists the user's consumption records from UserRecordPresenter, 40 per request, with load-more
 * paging, an empty view and a tappable error view. initData requests page 1. onSuccess commits
 * loadingPageIndex into pageIndex, replaces or appends the adapter's items and stores the server
 * total. onLoadMore uses that total to decide whether another page exists. Tapping the error text
 * repeats the page-1 request.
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
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.CustomerLogEntity;
import com.dorvezo.abroad.bean.CustomerLogInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.PayLogRecordAdapter;
import com.dorvezo.abroad.ui.contract.UserRecordContract;
import com.dorvezo.abroad.ui.presenter.UserRecordPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * Describe：消费记录
 */
public class CustomerRecordActivity extends BaseActivity<UserRecordPresenter>
        implements UserRecordContract.View, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    private PayLogRecordAdapter payRecordAdapter;
    /**
     * Rebuilt from AbsHashParams.getMap() before every request.
     */
    private Map<String, String> map;
    /**
     * Last page applied by onSuccess; loadingPageIndex is the page currently requested, and both
     * start at 1.
     */
    private int pageIndex;
    private int loadingPageIndex;
    /**
     * Record count from the last response; onLoadMore divides it by 40 to get the number of pages.
     */
    private double total;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_record);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgentUtils.onPageStart(mContext, "消费记录");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any load-more indicator still running is cleared when the screen pauses.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        TCAgentUtils.onPageEnd(mContext, "消费记录");
    }
    
    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        payRecordAdapter = new PayLogRecordAdapter(this);
        swipeTarget.setAdapter(payRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow),
                1, UIHelper.dip2px(this, 15f), UIHelper.dip2px(this, 15f)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTV = (TextView) errorView.findViewById(R.id.errorView_tv);
        tv.setText(R.string.none_customer_record);

        // Retrying resets both indices to 1 and sends the same page-1 request as initData.
        errorTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map = AbsHashParams.getMap();
                pageIndex = loadingPageIndex = 1;
                map.put("pageSize", "40");
                map.put("pageIndex", String.valueOf(pageIndex));
                mPresenter.getPayLog(map);
            }
        });
    }

    @Override
    public void initData() {
        map = AbsHashParams.getMap();
        pageIndex = loadingPageIndex = 1;
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getPayLog(map);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(T response, int what) {
        CustomerLogEntity customerLog = (CustomerLogEntity) response;
        total = customerLog.getTotal();
        List<CustomerLogInfo> list = customerLog.getData();
        pageIndex = loadingPageIndex;
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            payRecordAdapter.clear();
        }

        payRecordAdapter.addAll(list);
        // The empty view is attached only after the first successful response.
        swipeTarget.setEmptyView(emptyView);
        swipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public void onLoadMore() {
        // Total is a double, so the division keeps its fraction: 95 records give ceil(2.375) = 3
        // pages, and at pageIndex 3 the toast shows instead of a request.
        if (pageIndex < Math.ceil(total / 40)) {
            map = AbsHashParams.getMap();
            map.put("pageSize", "40");
            // The request asks for the next page; pageIndex takes it only in onSuccess, so a failed
            // page is asked for again.
            map.put("pageIndex", String.valueOf(loadingPageIndex = pageIndex + 1));
            mPresenter.getPayLog(map);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
