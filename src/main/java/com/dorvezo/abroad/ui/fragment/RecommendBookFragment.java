/*
 * Shows one tab page of special-offer books for a single class id, taking its first list from the
 * arguments and later lists from the presenter. Books are bought from a dialog whose button reads
 * login, recharge or subscribe, chosen from the user info that onResume fetches. The click handler
 * acts on the button's label. After a purchase it posts "RefreshBuySpecialOfferBook", fetches the
 * user info again and disables the bought item. The post also reaches this fragment's own EventBus
 * subscriber, which reloads the list. The fragment registers on EventBus while its view is created
 * and unregisters in onDestroyView.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SpecialOfferBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookInfo;
import com.dorvezo.abroad.bean.SpecialOfferBookListEntity;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.adapter.SpecialOfferBookListAdapter;
import com.dorvezo.abroad.ui.contract.SpecialOfferBookListContract;
import com.dorvezo.abroad.ui.listener.OnBuyBookClickListener;
import com.dorvezo.abroad.ui.presenter.SpecialOfferBookListPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerGridDecoration;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendBookFragment extends Fragment implements SpecialOfferBookListContract.View {

    MyRecyclerView mRecyclerView;
    private View mView;
    private Context mContext;
    private SpecialOfferBookListAdapter listAdapter;
    private SpecialOfferBookListPresenter specialOfferBookListPresenter;
    /**
     * Current book list; after a successful load it is replaced, not merged.
     */
    private ArrayList<SpecialOfferBookInfo> mData;
    /**
     * Null until getUserInfo returns, and reset to null in onResume when the "guide_activity" flag
     * is off; the buy dialog reads null as logged out.
     */
    private UserInfo userInfo;
    /**
     * Set only when a purchase is sent, and read in showBuySpecialOfferBook to find the item to
     * disable.
     */
    private String selectBid;
    /**
     * Read by the parent pager through hasData() to decide whether selecting this page must call
     * loadData.
     */
    private boolean hasData;
    /**
     * Sent as "tclassid" on every list request.
     */
    private int classId;

    public static RecommendBookFragment getInstance(int classId, ArrayList<SpecialOfferBookInfo> data) {
        RecommendBookFragment fragment = new RecommendBookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putParcelableArrayList("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle onSaveInstance) {
        // Inflated with the container but not attached, so the fragment manager can attach the
        // view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_recommend_book_item_layout, container, false);
        mRecyclerView = mView.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Divider colour, a 0.5dp size and two 5dp values, all converted to pixels for this
        // screen.
        DividerGridDecoration decoration = new DividerGridDecoration(ContextCompat.getColor(mContext, R.color
                .color_E8E8E8), UIHelper.dip2px(mContext, 0.5f), UIHelper.dip2px(mContext, 5),
                UIHelper.dip2px(mContext, 5));
        mRecyclerView.addItemDecoration(decoration);
        listAdapter = new SpecialOfferBookListAdapter(mContext, true);
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setHasFixedSize(true);

        // Runs after the adapter exists because bindData fills listAdapter through mRecyclerView.
        initData();
        initEvent();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched only when the presenter exists and the "guide_activity" flag is
        // set; otherwise it is cleared so that the buy dialog asks for login.
        if (specialOfferBookListPresenter != null&&SharedPreferencesUtil.getInstance().getBoolean(
        "guide_activity")) {
            specialOfferBookListPresenter.getUserInfo(AbsHashParams.getMap());
        }else{
            userInfo=null;
        }
    }

    private void initData() {
        // onCreateView can run again on the same instance after onDestroyView, so registration is
        // checked first to avoid registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        specialOfferBookListPresenter = new SpecialOfferBookListPresenter(this);
        Bundle bundle = getArguments();
        if (mData != null) {
            mData = null;
        }
        if (bundle != null) {
            // When the arguments carry no list, mData stays null and hasData stays false.
            mData = bundle.getParcelableArrayList("data");
            classId = bundle.getInt("classId");

        }
        // An empty list leaves hasData false, so the parent pager calls loadData when this page is
        // selected.
        if (mData != null && mData.size() > 0) {
            hasData = true;
            bindData();
        }
    }

    private void bindData() {
        // Fills the list after 800 ms; clearing first means repeated calls replace the rows and do
        // not append to them.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listAdapter.clear();
                listAdapter.addAll(mData);
            }
        },800);
    }


    /**
     * 初始化点击事件
     */
    private void initEvent() {
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SpecialOfferBookInfo specialOfferBookItemList = listAdapter.getItem(position);
                // Items with an empty bid do not open a detail page.
                if (!TextUtils.isEmpty(specialOfferBookItemList.getBid())) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("BookId", specialOfferBookItemList.getBid());
                    mContext.startActivity(intent);
                }
            }
        });

        listAdapter.setOnBuyBookClickListener(new OnBuyBookClickListener() {
            @Override
            public void onBuyBookClick(int position) {
                SpecialOfferBookInfo info = listAdapter.getItem(position);
                if (info != null && !TextUtils.isEmpty(info.getBid())) {
                    TCAgentUtils.onEvent(mContext, "\u77ed\u7bc7", "\u8ba2\u8d2d");
                    int bid;
                    int money;
                    // Both values must parse as integers: bid "1024" with price "30" leads to
                    // subscribedTips(1024, 30), while a price such as "9.9" stops here and no
                    // dialog opens.
                    try {
                        bid = Integer.parseInt(info.getBid());
                        money = Integer.parseInt(info.getSpecialPrice());
                    } catch (NumberFormatException e) {
                        // Items whose bid or price is not a whole number cannot be ordered here.
                        return;
                    }
                    subscribedTips(bid, money);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initData, so events stop arriving once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Any of these five messages reloads the list, including the one
     * this fragment posts itself after a purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Any of these five messages reloads the list.
        if (messageEvent.getMessage().equals("RefreshLoginIn") || messageEvent.getMessage().equals
                ("RefreshLoginOut") || messageEvent.getMessage().equals("RefreshByCode")
                || messageEvent.getMessage().equals("RefreshBuySpecialOfferBook") || messageEvent
                .getMessage()
                .equals("RefreshSubscribe")) {
            loadData();
        }

    }

    public boolean hasData() {
        return hasData;
    }

    /**
     * Creates the presenter when initData has not run yet, then requests this class id's list; the
     * reply arrives in showSpecialOfferBookListByDuanPian.
     */
    public void loadData() {
        if (specialOfferBookListPresenter == null) {
            specialOfferBookListPresenter = new SpecialOfferBookListPresenter(this);
        }
        Map<String, String> map = AbsHashParams.getMap();
        map.put("tclassid", String.valueOf(classId));
        specialOfferBookListPresenter.getSpecialOfferBookListByDuanPian(map);
    }

    /**
     * Opens the purchase dialog. The button's label is decided here and read back when the button
     * is tapped.
     */
    public void subscribedTips(final int bid, final int price) {
        TCAgentUtils.onPageStart(mContext, "\u8ba2\u8d2d\u5f39\u7a97");
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.book_subscirbe_dialog_view, null);
        final Dialog dialog = DialogManager.getInstance().initDialog(mContext, view, null);
        dialog.show();
        TextView priceText = view.findViewById(R.id.text_price);
        priceText.setText(String.valueOf(price));
        TextView moneyText = view.findViewById(R.id.text_money);
        final TextView subscribeText = view.findViewById(R.id.text_btn);
        subscribeText.setText(getResources().getString(R.string.text_book_subscribe_btn));
        // With vipMoney "12.5" and price 30, the balance is lower than the price, so the button
        // offers recharge; with "40" it keeps the subscribe label.
        if (userInfo != null && userInfo.getData() != null) {
            moneyText.setText(userInfo.getData().getVipMoney());
            if (Float.parseFloat(userInfo.getData().getVipMoney()) < price) {
                subscribeText.setText(getResources().getString(R.string.text_subscribe_book_recharge));
            }
        } else {
            subscribeText.setText(getResources().getString(R.string.text_subscribe_login));
        }
        subscribeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TCAgentUtils.onPageEnd(mContext, "\u8ba2\u8d2d\u5f39\u7a97");
                // The action depends only on the label set above, so the login and recharge labels
                // must stay different from the subscribe label.
                String tv = subscribeText.getText().toString().trim();
                if (tv.equals(getResources().getString(R.string.text_subscribe_login))) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);

                } else if (tv.equals(getResources().getString(R.string.text_subscribe_book_recharge))) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.setAction("pay");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                } else {
                    Map<String, String> map = AbsHashParams.getMap();
                    // Remembers the bid before the request so that showBuySpecialOfferBook can
                    // find the bought item.
                    map.put("bid", selectBid = String.valueOf(bid));
                    specialOfferBookListPresenter.buySpecialOfferBook(map);
                }
            }
        });
    }

    @Override
    public void showSpecialOfferBookList(SpecialOfferBookEntity data) {

    }

    /**
     * A null reply keeps the user info that was there before.
     */
    @Override
    public void showUserInfo(UserInfo data) {
        if (data != null) {
            userInfo = data;
        }
    }

    @Override
    public void showBuySpecialOfferBook() {
        // This fragment also receives its own post, which triggers loadData through the subscriber
        // above.
        EventBus.getDefault().post(new MessageEvent("RefreshBuySpecialOfferBook", selectBid));
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            specialOfferBookListPresenter.getUserInfo(AbsHashParams.getMap());
        }
        if (!TextUtils.isEmpty(selectBid)) {
            SpecialOfferBookInfo info;
            // Disables only the first item whose bid matches; the loop ends at the first match.
            for (int i = 0; i < listAdapter.getCount(); i++) {
                info = listAdapter.getItem(i);
                if (selectBid.equals(info.getBid())) {
                    info.setEnabled(false);
                    break;
                }
            }
            // Runs whenever selectBid is set, even when no item matched.
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSpecialOfferBookListByDuanPian(SpecialOfferBookListEntity data) {
        // A null or empty result leaves the current list and hasData as they were.
        if (data.getData() != null && data.getData().size() > 0) {
            mData = (ArrayList<SpecialOfferBookInfo>) data.getData();
            bindData();
            hasData = true;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {

    }
}
