/*
 * Shows a pull-to-refresh list of fans for one book. `initData` reads the book id from the host
 * activity's intent. `bindEvent` registers this fragment as the refresh and load-more listener and
 * posts a refresh, which runs `onRefresh` and sends `bid` and `iType` to the presenter's
 * `getMoreProp`. `showMoreProp` replaces the adapter contents with a non-empty result, and
 * `onCompleted` stops the indicators and toggles the empty text. Subclasses change only the
 * adapter type and the `iType` value.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.FansInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.FansListAdapter;
import com.dorvezo.abroad.ui.contract.FansListContract;
import com.dorvezo.abroad.ui.presenter.FansListPresenter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class FansListFragment extends BaseFragment<FansListPresenter> implements FansListContract.View, OnRefreshListener,
        OnLoadMoreListener {
    /**
     * Stays empty when the intent has no `BookId` extra, and is sent as `bid` either way.
     */
    String bookId="";


    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    MyRecyclerView myRecyclerView;

    @BindView(R.id.tvRewardEmpty)
    TextView tvRewardEmpty;


    FansListAdapter fansListAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void configViews() {
        initPresenter(new FansListPresenter(mContext, this));
        fansListAdapter = new FansListAdapter(mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_2);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        myRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5),
                1, UIHelper.dip2px(getActivity(), 15.0F), UIHelper.dip2px(getActivity(), 15.0F)));
        myRecyclerView.setAdapter(fansListAdapter);
        myRecyclerView.setHasFixedSize(true);
        // Hidden until the first completed request decides whether the list is empty.
        tvRewardEmpty.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        // Reads from the hosting activity's intent, so this fragment needs an attached activity
        // when `initData` runs.
        if(getActivity().getIntent().hasExtra("BookId"))
            bookId = getActivity().getIntent().getStringExtra("BookId");
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posting defers the refresh until the layout has been attached, and setting it to
        // refreshing starts the first load through `onRefresh`.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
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
    public void onPause() {
        super.onPause();
        // Stops any running indicator so it is not left spinning while the page is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off on each refresh, and `onLoadMore` does nothing.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("iType", "1");
        mPresenter.getMoreProp(params);
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // The empty text appears only when the adapter holds no items after a request completes.
        // It is hidden again once the adapter holds items.
        tvRewardEmpty.setVisibility(fansListAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showMoreProp(FansInfoEntity entity) {
        // A null or empty response leaves the existing items in place. After a refresh that
        // returns nothing, earlier fans stay listed and the empty text stays hidden.
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            fansListAdapter.clear();
            fansListAdapter.addAll(entity.getData());
        }
    }
}
