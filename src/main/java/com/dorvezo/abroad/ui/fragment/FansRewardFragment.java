/*
 * Reuses all of `FansListFragment`'s binding, lifecycle and result handling. It changes only the
 * adapter mode to `FANS_TYPE_1` and sends `iType` "0" on refresh, which the parent sends as "1".
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.FansListAdapter;
import com.dorvezo.abroad.ui.presenter.FansListPresenter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class FansRewardFragment extends FansListFragment {

    @Override
    public void configViews() {
        initPresenter(new FansListPresenter(mContext, this));
        // Replaces the parent's `configViews` entirely, so every setup step is repeated here with
        // only the adapter type changed.
        fansListAdapter = new FansListAdapter(mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_1);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        myRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5),
                1, UIHelper.dip2px(mContext, 15.0F), UIHelper.dip2px(mContext, 15.0F)));
        myRecyclerView.setAdapter(fansListAdapter);
        myRecyclerView.setHasFixedSize(true);
        tvRewardEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        swipeToLoadLayout.setLoadMoreEnabled(false);
        Map<String, String> params= AbsHashParams.getMap();
        params.put("bid", bookId);
        // This value is the only request difference from the parent. `bid` is still the id read by
        // the inherited `initData`.
        params.put("iType", "0");
        mPresenter.getMoreProp(params);
    }
}
