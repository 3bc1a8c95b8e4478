/*
 * Lists the push messages held by CollectionsManager and opens a reader or a web page when one is
 * tapped. configViews builds the adapter, fills it from the "pushList" store and sets up the
 * empty-state view. initData then attaches the click listener to that adapter, so it relies on
 * configViews having run first.
 */
package com.dorvezo.abroad.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.manager.CollectionsManager;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.adapter.PushMsgAdapter;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

public class PushMessageFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.push_msg_rv)
    MyRecyclerView pushMsgRv;
    @BindView(R.id.empty_view)
    View emptyView;
    private PushMsgAdapter pushMsgAdapter;

    public PushMessageFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_message;
    }

    @Override
    public void initData() {
        pushMsgAdapter.setOnItemClickListener(this);
    }

    @Override
    public void configViews() {
        // The adapter must exist before initData runs, because initData calls
        // setOnItemClickListener on it.
        pushMsgAdapter = new PushMsgAdapter(getActivity());
        pushMsgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        pushMsgRv.setAdapter(pushMsgAdapter);
        // Adds a divider in the narrow common divider colour; the remaining arguments are 1, 0 and
        // 0.
        pushMsgRv.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(activity, R.color.common_divider_narrow), 1, 0, 0));
        pushMsgRv.setHasFixedSize(true);
        // The list is loaded only once, when the views are set up; messages added later show up
        // only after the view is configured again.
        pushMsgAdapter.setAll(CollectionsManager.getInstance().getPushList(getActivity(), "pushList"));
        pushMsgRv.setEmptyView(emptyView);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        // Sets the icon and text shown inside the empty view.
        emptyIv.setBackgroundResource(R.mipmap.wxtxx_icon);
        emptyTv.setText(R.string.text_none_push_message);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        String type = pushMsgAdapter.getItem(position).getType();
        if ("0".equals(type)) {
            bundle.putString("BookId", pushMsgAdapter.getItem(position).getBid());
            bundle.putString("BookCid", pushMsgAdapter.getItem(position).getCid());
            mContext.baseStartActivity(ReadActivity.class, bundle);
        } else if ("1".equals(type)) {
            bundle.putString("url", pushMsgAdapter.getItem(position).getValue());
            mContext.baseStartActivity(WebH5Activity.class, bundle, false);
        }
    }

}
