/*
 * Lists the user's special subscription records in pages of 40, with load-more but no
 * pull-to-refresh. getData stores the requested page in loadingPageIndex and asks the presenter.
 * onSuccess copies that page into pageIndex, clears the list on page 1, appends the records and
 * saves total. onLoadMore compares pageIndex with the page count derived from total to decide
 * whether another request is needed. Tapping a record opens the book detail, and the error view's
 * retry reloads page 1.
 */
package com.dorvezo.abroad.ui.activity;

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
 * @desc :特享订阅明细
 */
public class SpecialSubRecordActivity extends BaseActivity<UserRecordPresenter>
        implements UserRecordContract.View,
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
     * Last page shown; it is 0 until initData sets it to 1, and it advances only in onSuccess.
     */
    private int pageIndex;
    private int loadingPageIndex;
    private Map<String, String> map;
    private SubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * Total record count from the last response; it limits how far load-more can go.
     */
    private double total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_record_detail);
    }

    @Override
    public void configViews() {

        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter =
                new SubscribeRecordAdapter(this, R.layout.item_special_sub_record_list);
        subscribeRecordAdapter.setType("chapterMoney");
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(
                new DividerDecoration(
                        ContextCompat.getColor(this, R.color.common_divider_narrow),
                        1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);

        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorViewText = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyText.setText(R.string.none_sub_record);
        errorViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting again from page 1 makes onSuccess clear the list before it adds
                // records.
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    @Override
    public void initData() {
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
                baseStartActivity(BookDetailActivity.class, bundle);
                // RESULT_OK is set on this activity each time an item is tapped, while it stays
                // open.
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
    public <T> void onSuccess(T response, int taskId) {
        UserRecordEntity userRecordEntity = (UserRecordEntity) response;
        // The response is cast without checking taskId, so every success is treated as a record
        // page.
        total = userRecordEntity.getTotal();
        List<UserRecord> userRecordList = userRecordEntity.getData();
        pageIndex = loadingPageIndex;
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(userRecordList);
        // The empty view is attached after the first response.
        swipeTarget.setEmptyView(emptyView);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // total is a double, so the page count rounds up; for example, total 95 gives 95 / 40 =
        // 2.375, rounded to 3 pages, so pageIndex 2 asks for page 3 and pageIndex 3 shows the
        // toast.
        if (pageIndex < Math.ceil(total / 40)) {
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
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void getData(int pageIndex) {
        map = AbsHashParams.getMap();
        map.put("pageSize", "40");
        // The parameter shadows the field; the assignment records it in loadingPageIndex for
        // onSuccess to commit.
        map.put("pageIndex", String.valueOf(loadingPageIndex = pageIndex));
        mPresenter.getSpecialSubRecord(map);
    }

}
