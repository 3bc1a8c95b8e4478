/*
 * Shows a paged list of single-book subscription records, 40 per page, with pull-up loading of
 * more pages. Each resume and each error retry resets pageIndex to 1 and asks the presenter for
 * that page. onSuccess clears the adapter only when pageIndex is 1 and appends otherwise, so
 * pageIndex and total are the state that links requests to their responses. onLoadMore works out
 * the page count from total before asking for the next page. Tapping a row opens the book detail
 * screen for that record's book.
 */
package com.dorvezo.abroad.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.adapter.SubscribeRecordAdapter;
import com.dorvezo.abroad.ui.contract.UserRecordContract;
import com.dorvezo.abroad.ui.presenter.UserRecordPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * <p>
 *  单本订阅记录
 */

public class SpecialSubRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {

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
     * 1-based; onResume and the retry click set it to 1, and only onLoadMore raises it, by one,
     * before sending its request.
     */
    private int pageIndex; //当前页码
    /**
     * Total record count from the latest response; onLoadMore divides it by the page size to get
     * the page count.
     */
    private double total;

    /**
     * Replaced with a fresh map on every getData call, so parameters never carry over between
     * requests.
     */
    private Map<String, String> map;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sub_record_detail;
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));

        subscribeRecordAdapter = new SubscribeRecordAdapter(mContext, R.layout.item_special_sub_record_list);
        subscribeRecordAdapter.setType("chapterMoney"); //根据type不同展示,显示章节字段
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow),
                1, UIHelper.dip2px(mContext, 15.0F), UIHelper.dip2px(mContext, 15.0F)));
        swipeTarget.setHasFixedSize(true);

        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView textView01 = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView textView02 = (TextView) errorView.findViewById(R.id.errorView_tv);

        textView01.setText(R.string.none_sub_record);

        textView02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to page 1 makes onSuccess clear the list instead of appending the
                // retried page to stale rows.
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading from page 1 on every resume replaces any further pages that were loaded before
        // the fragment left the screen.
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转详情.
                Bundle bundle = new Bundle();
                // The tapped record's bid goes to the detail screen under the key "BookId".
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                mContext.baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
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
    public <T> void onSuccess(T data, int requestCode) {
        // The cast expects the presenter to deliver a UserRecordEntity; requestCode is not used,
        // as this screen makes only one kind of request.
        UserRecordEntity userRecordEntity = (UserRecordEntity) data;
        total = userRecordEntity.getTotal();
        List<UserRecord> list = userRecordEntity.getData();
        // Page 1 means a fresh load, so old rows are dropped; without this, each resume would
        // duplicate the list.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(list);
        swipeTarget.setEmptyView(emptyView);
        // Stops the load-more indicator whether this response came from a load-more or a
        // first-page request.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        //翻页才加载更多
        if (pageIndex < Math.ceil(total / 40.0)) {
            getData(++pageIndex);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 获取数据
     *
     * @param index
     */
    private void getData(int index) {
        // The page size sent here has to match the 40.0 divisor in onLoadMore, or the page count
        // will be wrong.
        map = AbsHashParams.getMap();
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(index));
        mPresenter.getSpecialSubRecord(map);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a load-more indicator still showing when the user leaves, so it is not left
        // spinning after the fragment returns.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
