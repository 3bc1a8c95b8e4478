/*
 * Shows a paged list of the user's subscription records of type "2", 40 per page, with load-more,
 * an empty view and a tap-to-retry error view. getData sends a request through UserRecordPresenter
 * and remembers the requested page. onSuccess makes that page current, clears the list for page 1
 * and appends the records. onLoadMore compares the current page with the page count derived from
 * the server total. Tapping an item opens its detail screen and sets the host activity's result to
 * OK.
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

public class YearRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View,
        OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.error_view)
    View errorView;

    /**
     * Last page that loaded successfully; loadingPageIndex holds the page last requested.
     */
    private int pageIndex;
    private int loadingPageIndex;
    /**
     * Total record count reported by the server. It is 0 until the first success, so a load-more
     * before then stops at once.
     */
    private double total;

    private Map<String, String> map;

    private SubscribeRecordAdapter subscribeRecordAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_week_record;
    }

    @Override
    public void configViews() {

        // Created here because the first request in initData already uses mPresenter.
        initPresenter(new UserRecordPresenter(this));

        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity(), R.layout.item_sub_record_list);
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration itemDecoration = new DividerDecoration(ContextCompat.getColor(getActivity(), R.color
                .common_divider_narrow), 1, UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15));
        swipeTarget.addItemDecoration(itemDecoration);
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        //定义一个空页面
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_sub_record);

        //点击加载失败布局
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                getData(pageIndex);
            }
        });

    }

    /**
     * A fresh parameter map is built for each request. The assignment inside valueOf records the
     * requested page for onSuccess.
     */
    private void getData(int pageIndex) {
        map = AbsHashParams.getMap();
        map.put("type", "2");
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(loadingPageIndex = pageIndex));
        mPresenter.getSubRecord(map);
    }

    @Override
    public void initData() {

        pageIndex = 1;
        getData(pageIndex);

    }

    @Override
    public void bindEvent() {
        //加载更多监听
        swipeToLoadLayout.setOnLoadMoreListener(this);

        //item的点击事件
        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                bundle.putString("common_title_layout", subscribeRecordAdapter.getItem(position).getBookTitle());
                bundle.putString("type", "2");
                mContext.baseStartActivity(SubRecordDetailActivity.class, bundle);
                getActivity().setResult(Activity.RESULT_OK);
            }
        });

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public <T> void onSuccess(T t, int code) {
        UserRecordEntity userRecordEntity = (UserRecordEntity) t;

        total = userRecordEntity.getTotal();

        List<UserRecord> userRecords = userRecordEntity.getData();
        pageIndex = loadingPageIndex;

        // Page 1 replaces the list, and later pages append to it.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }

        subscribeRecordAdapter.addAll(userRecords);

        swipeTarget.setEmptyView(emptyView);

        swipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //加载更多的回调
    @Override
    public void onLoadMore() {

        // The page count is total divided by the page size, rounded up in floating point. A total
        // of 85 gives 3 pages, so pageIndex 2 asks for page 3 and pageIndex 3 shows the no-more
        // toast. A total of 0 gives 0 pages.
        if ((pageIndex) < Math.ceil(total / 40)) {
            // pageIndex advances only in onSuccess, so a failed page is asked for again.
            getData(pageIndex + 1);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending load-more indicator when the page is left.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
