/*
 * Shows a paged list of the user's subscription records, 40 per page, appending pages as the user
 * pulls up. getData builds the request for UserRecordPresenter, and onSuccess fills the adapter
 * and commits the page number. pageIndex holds the last page loaded and loadingPageIndex the one
 * in flight, so a page counts as loaded only after its result arrives. The total from each
 * response limits onLoadMore, and tapping an item opens its detail screen with recordType's value.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserRecord;
import com.dorvezo.abroad.bean.UserRecordEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.SubRecordDetailActivity;
import com.dorvezo.abroad.ui.adapter.SubscribeRecordAdapter;
import com.dorvezo.abroad.ui.contract.UserRecordContract;
import com.dorvezo.abroad.ui.presenter.UserRecordPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class MonthRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {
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
     * Last page whose data reached the adapter.
     */
    private int pageIndex;
    /**
     * Page requested by the latest getData call, copied into pageIndex on success.
     */
    private int loadingPageIndex;
    private Map<String, String> map;
    /**
     * Total record count from the latest response, kept as a double so total / 40 in onLoadMore
     * divides without truncation.
     */
    private double total;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_week_record;
    }

    @Override
    public void initData() {
        // Starts at page 1 so the first result clears the adapter before adding.
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));


        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity(), R.layout.item_sub_record_list);
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow), 1,
                UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        //初始化empty_view 和error_view
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView error_view_tv = (TextView) errorView.findViewById(R.id.errorView_tv);
        empty_tv.setText(R.string.none_sub_record);

        error_view_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view reloads page 1, which replaces the list instead of
                // appending to it.
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The record type this list asks for.
     */
    protected String recordType() {
        // The same value goes into getData's request and into the bundle for the detail screen; a
        // subclass can override this method to list another type.
        return "1";
    }

    private void getData(int pageindex) {
        map = AbsHashParams.getMap();
        map.put("type", recordType());
        // This page size must stay equal to the 40 in onLoadMore, or the page count there will be
        // wrong.
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(loadingPageIndex = pageindex));
        mPresenter.getSubRecord(map);

    }

    @Override
    public void bindEvent() {
        //上拉加载监听
        swipeToLoadLayout.setOnLoadMoreListener(this);
        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //订阅记录
                Bundle bundle = new Bundle();
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                bundle.putString("common_title_layout", subscribeRecordAdapter.getItem(position).getBookTitle());
                bundle.putString("type", recordType());
                mContext.baseStartActivity(SubRecordDetailActivity.class, bundle);
                // Marks the host activity's result as RESULT_OK after opening the detail screen.
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * 实现上拉加载的监听
     */
    @Override
    public void onLoadMore() {
        // Example: total 85 gives ceil(2.125) = 3, so loading goes on from pages 1 and 2 and stops
        // with the "none more" toast once page 3 is loaded. A total of 0 gives 0 pages, so every
        // pull-up stops at once.
        if (pageIndex < Math.ceil(total / 40)) {
            // pageIndex advances only in onSuccess, so a failed page is asked for again.
            getData(pageIndex + 1);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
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
    public <T> void onSuccess(T result, int method) {
        //加载数据成功
        UserRecordEntity userRecordEntity = (UserRecordEntity) result;
        total = userRecordEntity.getTotal();
        List<UserRecord> data = userRecordEntity.getData();
        pageIndex = loadingPageIndex;


        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(data);

        // The empty view is attached only after a result, so it does not show before the first
        // load finishes.
        swipeTarget.setEmptyView(emptyView);
        // Ends the pull-up loading state that SwipeToLoadLayout started.
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * 界面隐藏时，需要手动判断SwipeToLoadLayout的加载状态，
     * 正在加载时手动设置setLoadingMore(false)
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

}
