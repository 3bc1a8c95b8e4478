/*
 * Shows the user's auto-subscription records 40 at a time, with load-more paging and a right-side
 * swipe "delete" item per row. Requests go through UserRecordPresenter, and results come back in
 * onSuccess: type 2 is a page of records and type 3 is a finished delete. The title's right text
 * opens ManageSubRecordActivity with the current list, and a RESULT_OK for request code 38 reloads
 * from page 1.
 */
package com.dorvezo.abroad.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserRecord;
import com.dorvezo.abroad.bean.UserRecordEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.AutoSubRecordAdapter;
import com.dorvezo.abroad.ui.contract.UserRecordContract;
import com.dorvezo.abroad.ui.presenter.UserRecordPresenter;
import com.dorvezo.abroad.ui.view.AutoSubRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 自动订阅记录
 */
public class AutoSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener, OnLoadMoreListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    AutoSubRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Rebuilt from AbsHashParams for each request, so keys from one call do not carry into the
     * next.
     */
    private Map<String, String> map;
    /**
     * The last page actually applied to the adapter. It is updated only in onSuccess.
     */
    private int pageIndex;
    /**
     * The page most recently requested. It is copied into pageIndex when that page arrives.
     */
    private int loadingPageIndex;
    /**
     * Total record count from the server. It is a double so that total / 40 in onLoadMore is not
     * integer division.
     */
    private double total;
    private AutoSubRecordAdapter autoSubRecordAdapter;

    /**
     * 滑动菜单参数
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.spacing_dp_60);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setBackgroundColor(getResources().getColor(R.color.color_f25449))
                .setText(R.string.delete)
                .setTextColor(Color.WHITE)
                .setTextSize(13)
                .setWidth(width)
                .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * 滑动菜单点击事件
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                // Remembers the row so the type-3 success branch knows which adapter item to
                // remove.
                position = adapterPosition;
                map = AbsHashParams.getMap();
                map.put("bids", autoSubRecordAdapter.getItem(adapterPosition).getBid());
                mPresenter.delAutoSubRecord(map);
            }
        }
    };

    private int position;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 38 is the request code passed when opening ManageSubRecordActivity in onClick.
        if (requestCode == 38 && resultCode == Activity.RESULT_OK) {
            map = AbsHashParams.getMap();
            // Resetting both counters to 1 makes onSuccess clear the adapter before adding, so the
            // list is replaced, not appended.
            pageIndex = loadingPageIndex = 1;
            map.put("pageSize", "40");
            map.put("pageIndex", String.valueOf(pageIndex));
            mPresenter.getAutoSubRecord(map);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_subcribe);
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        autoSubRecordAdapter = new AutoSubRecordAdapter(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1,
            UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeMenuCreator(swipeMenuCreator);
        swipeTarget.setSwipeMenuItemClickListener(menuItemClickListener);
        // The swipe menu must be set before the adapter (SwipeMenuRecyclerView refuses it after).
        swipeTarget.setAdapter(autoSubRecordAdapter);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_auto_sub_record);
        // The retry tap reloads from page 1, the same as the first load.
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                map = AbsHashParams.getMap();
                pageIndex = loadingPageIndex = 1;
                map.put("pageSize", "40");
                map.put("pageIndex", String.valueOf(pageIndex));
                mPresenter.getAutoSubRecord(map);
            }
        });
    }

    @Override
    public void initData() {
        map = AbsHashParams.getMap();
        pageIndex = loadingPageIndex = 1;
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getAutoSubRecord(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getRightTextTv().setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text_tv:
                // With no records there is nothing to manage, so the tap is ignored.
                if (autoSubRecordAdapter.getList().size() == 0) return;
                Bundle bundle = new Bundle();
                // The cast relies on the adapter's list implementation being Serializable;
                // otherwise it throws ClassCastException.
                bundle.putSerializable("userRecordList", (Serializable) autoSubRecordAdapter.getList());
                baseStartActivityForResult(ManageSubRecordActivity.class, bundle, 38);
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void hideLoading() {
        dismissDialog();
    }

    @Override public void showLoading() {
        showDialog();
    }

    @Override public <T> void onSuccess(T response, int requestType) {
        switch (requestType) {
            case 2:
                UserRecordEntity userRecordEntity = (UserRecordEntity) response;
                total = userRecordEntity.getTotal();
                List<UserRecord> userRecordList = userRecordEntity.getData();
                // The requested page is committed only here, once it has arrived.
                pageIndex = loadingPageIndex;
                // Page 1 replaces the adapter contents; later pages are appended to them.
                if (pageIndex == 1) autoSubRecordAdapter.clear();
                autoSubRecordAdapter.addAll(userRecordList);
                swipeTarget.setEmptyView(emptyView);
                swipeToLoadLayout.setLoadingMore(false);
                break;
            case 3:
                // Removes the row saved in position by the swipe menu click.
                autoSubRecordAdapter.remove(position);
                ToastUtils.showToast(R.string.text_delete_success_record);
                break;
            default:
                break;
        }
    }

    @Override public void onLoadMore() {
        // Example: total 85 gives ceil(2.125) = 3, so page 3 is fetched after page 2 and "no more"
        // is shown after page 3. A total of 0 gives 0, so there is never a next page.
        if (pageIndex < Math.ceil(total / 40)) {
            map = AbsHashParams.getMap();
            map.put("pageSize", "40");
            // The request names the next page; the counter takes it only in onSuccess, so a failed
            // page is asked for again.
            map.put("pageIndex", String.valueOf(loadingPageIndex = pageIndex + 1));
            mPresenter.getAutoSubRecord(map);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the load-more state on pause so the footer is not left stuck.
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
    }
}
