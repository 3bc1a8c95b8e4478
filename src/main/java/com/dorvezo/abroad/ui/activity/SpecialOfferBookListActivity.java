/*
 * Shows a paged list of special-offer books with a countdown, and lets the user open a book or buy
 * it through a confirm dialog. Refresh and load-more build a request map with pageIndex and a page
 * size of 20. When type is 0 they ask the presenter for the book list; otherwise they ask for the
 * short-article list filtered by price. Book-list results reach showSpecialOfferBookList, which
 * copies loadingPageIndex into pageIndex and then either replaces or extends the adapter. Buying
 * runs from the adapter's buy callback into subscribedTips, which picks login, recharge or order
 * from the balance in userInfo; a finished order disables the item whose bid equals selectBid.
 * EventBus messages restart the refresh while the activity is registered, from initData until
 * onDestroy.
 */
package com.dorvezo.abroad.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SpecialOfferBookData;
import com.dorvezo.abroad.bean.SpecialOfferBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookInfo;
import com.dorvezo.abroad.bean.SpecialOfferBookListEntity;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.SpecialOfferBookListAdapter;
import com.dorvezo.abroad.ui.contract.SpecialOfferBookListContract;
import com.dorvezo.abroad.ui.listener.OnBuyBookClickListener;
import com.dorvezo.abroad.ui.presenter.SpecialOfferBookListPresenter;
import com.dorvezo.abroad.ui.view.LimitedCountDownView;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerGridDecoration;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc :限时特惠列表界面
 */
public class SpecialOfferBookListActivity extends BaseActivity<SpecialOfferBookListPresenter>
        implements SpecialOfferBookListContract.View,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    /**
     * Visible only while the latest non-empty book page carries a totalSec value.
     */
    @BindView(R.id.limited_count_down)
    LimitedCountDownView limitedCountDownView;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.text_title)
    TextView tvTitle;
    @BindView(R.id.text_special_title)
    TextView textSpecialTitle;
    /**
     * Shown when no network is available; its errorView_tv child acts as a retry button.
     */
    @BindView(R.id.error_view)
    View errorView;

    /**
     * One-based page number of the last page shown. onRefresh resets it to 1, and a non-empty
     * page that onLoadMore asked for (loadingPageIndex) advances it. showSpecialOfferBookList
     * clears the adapter only when it is 1.
     */
    private int pageIndex = 1;
    /**
     * Page number of the request in flight. onLoadMore sets it to pageIndex + 1, and pageIndex
     * only catches up when that page comes back non-empty, so an empty or failed page leaves
     * pageIndex unchanged and the next load-more asks for the same page again.
     */
    private int loadingPageIndex = 1;
    private final int pageSize = 20;
    /**
     * Read from the "type" extra, defaulting to 0. A value of 0 requests the book list; any other
     * value requests the short-article list and also sends price.
     */
    private int type;
    /**
     * The "price" extra, added to the request only when type is non-zero; it stays null if the
     * extra is absent.
     */
    private String price;
    /**
     * The "common_title_layout" extra; when it is empty or absent, both title views fall back to
     * text_book_all_special.
     */
    private String titleText;
    private SpecialOfferBookListAdapter listAdapter;
    /**
     * Bid of the last order sent from the dialog. showBuySpecialOfferBook uses it to find the list
     * item to disable.
     */
    private String selectBid;

    /**
     * Latest non-null user info from the presenter. While it is null, the buy dialog offers login
     * instead of ordering.
     */
    private UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer_book_list);
    }

    @Override
    public void configViews() {
        setStatusBarHeight();

        //获取通过intent需要的变量
        Intent intent = getIntent();
        // Without an intent, type stays 0 and price and titleText stay null, so the default title
        // and the book list are used.
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            titleText = intent.getStringExtra("common_title_layout");
            price = intent.getStringExtra("price");
        }

        String title;
        if (TextUtils.isEmpty(titleText)) {
            title = getString(R.string.text_book_all_special);
        } else {
            title = titleText;
        }

        tvTitle.setText(title);
        textSpecialTitle.setText(title);

        //设置无网络时视图状态
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ?
                View.GONE : View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerGridDecoration decoration = new DividerGridDecoration(ContextCompat.getColor(mContext, R.color.color_E8E8E8),
                UIHelper.dip2px(mContext, 0.5f), UIHelper.dip2px(mContext, 5),
                UIHelper.dip2px(mContext, 5));

        mRecyclerView.addItemDecoration(decoration);
        // bindEvent attaches its click listeners to this adapter, so configViews has to run before
        // bindEvent.
        listAdapter = new SpecialOfferBookListAdapter(this, true);

        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setHasFixedSize(true);


    }

    @Override
    public void initData() {
        // onRefresh calls mPresenter, so the presenter must exist before the refresh posted below
        // can start.
        initPresenter(new SpecialOfferBookListPresenter(this));
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //刷新触发的监听
        swipeToLoadLayout.setOnRefreshListener(this);
        //加载更多的监听
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posted so the refresh starts once the layout is attached. setRefreshing(true) starts the
        // layout's refresh, which reaches onRefresh through the listener set above. Without a
        // network, no first load is made and the error view stays visible.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                //判断网络是否可用
                if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });

    }

    @Override
    public void bindEvent() {
        // The retry checks the network again and then calls onRefresh directly, whether or not the
        // network is now available.
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                onRefresh();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStartActivity(SelectSearchActivity.class, new Bundle());
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listAdapter.setOnBuyBookClickListener(new OnBuyBookClickListener() {
            @Override
            public void onBuyBookClick(int position) {
                // The bid and special price are parsed before the dialog opens, because
                // subscribedTips takes them as ints.
                SpecialOfferBookInfo info = listAdapter.getItem(position);
                int bid;
                int money;
                try {
                    bid = Integer.parseInt(info.getBid());
                    money = Integer.parseInt(info.getSpecialPrice());
                } catch (NumberFormatException e) {
                    // Items whose bid or price is not a whole number cannot be ordered here.
                    return;
                }
                subscribedTips(bid, money);
            }
        });

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SpecialOfferBookInfo info = listAdapter.getItem(position);
                // Items with an empty bid do not open the detail page.
                if (!TextUtils.isEmpty(info.getBid())) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("BookId", info.getBid());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Both indicators are stopped so they do not keep spinning after the user leaves; a response
     * that arrives later still updates the list.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initData, so no events reach this activity after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * 登录、退出、购买或订阅后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only these four messages restart the list; all others are ignored. The handler runs on
        // the main thread.
        if (event.getMessage().equals("RefreshLoginIn") || event.getMessage().equals("RefreshLoginOut")
                || event.getMessage().equals("RefreshBuySpecialOfferBook")
                || event.getMessage().equals("RefreshSubscribe")) {
            // Starting the layout's refresh reloads page 1 and, under the same condition as
            // onRefresh, the user info.
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        }

    }

    @Override
    public void onRefresh() {
        Map<String, String> map = AbsHashParams.getMap();
        // Both counters go back to 1, so the first page that arrives clears the adapter before it
        // adds items.
        pageIndex = loadingPageIndex = 1;
        if (type == 0) {
            map.put("pageIndex", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            mPresenter.getSpecialOfferBookList(map);
        } else {
            map.put("price", price);
            map.put("pageIndex", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            mPresenter.getSpecialOfferShortArticleList(map);
        }
        // User info is only requested when the "guide_activity" preference is true; otherwise
        // userInfo keeps its old value and may stay null.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
        // Fallback that hides the refresh spinner after 5 seconds if no response has hidden it
        // already. The null check covers views that were unbound in the meantime.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        }, 5000);


    }

    @Override
    public void onLoadMore() {
        Map<String, String> map = AbsHashParams.getMap();
        // Only the requested page moves on; for example, with pageIndex 3 this asks for page 4,
        // and pageIndex becomes 4 only if page 4 comes back non-empty.
        loadingPageIndex = pageIndex + 1;
        if (type == 0) {
            map.put("pageIndex", String.valueOf(loadingPageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            mPresenter.getSpecialOfferBookList(map);
        } else {
            map.put("price", price);
            map.put("pageIndex", String.valueOf(loadingPageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            mPresenter.getSpecialOfferShortArticleList(map);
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
    public void showSpecialOfferBookListByDuanPian(SpecialOfferBookListEntity entity) {

    }

    @Override
    public void showSpecialOfferBookList(SpecialOfferBookEntity entity) {
        // The refresh spinner stops on every response. A null or empty list shows the none_more
        // toast and leaves the adapter and pageIndex as they were, so an empty refresh keeps the
        // old items.
        SpecialOfferBookData data = entity.getData();
        swipeToLoadLayout.setRefreshing(false);
        if (data != null && data.getList().size() > 0) {
            if (limitedCountDownView != null) {
                // With an empty totalSec, the countdown is hidden and set to 0; otherwise totalSec
                // is parsed as whole seconds.
                limitedCountDownView.setVisibility(!TextUtils.isEmpty(data.getTotalSec()) ? View.VISIBLE : View.GONE);
                limitedCountDownView.setCountDown(!TextUtils.isEmpty(data.getTotalSec()) ?
                        Integer.parseInt(data.getTotalSec()) : 0);
            }
            // The requested page is now committed; page 1 replaces the list, and any later page is
            // appended.
            pageIndex = loadingPageIndex;
            if (pageIndex == 1) {
                listAdapter.clear();
            }
            listAdapter.addAll(data.getList());
        } else {
            ToastUtils.showToast(getString(R.string.none_more));
        }
        // The load-more indicator is stopped in both branches.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // A null result is ignored, so the previous user info is kept.
        if (info != null) {
            userInfo = info;
        }
    }


    @Override
    public void showBuySpecialOfferBook() {
        // Reloads the user info after a purchase so the balance shown in the next dialog is
        // current.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
        // Only the first item whose bid matches is disabled, and the whole list is then redrawn.
        // If no order has been sent, nothing changes.
        if (!TextUtils.isEmpty(selectBid)) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                SpecialOfferBookInfo b = listAdapter.getItem(i);
                if (selectBid.equals(b.getBid())) {
                    b.setEnabled(false);//购买书后，book不能购买
                    break;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {
        // Clears whichever indicator is still active, whether the request came from refresh or
        // load-more.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);

        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * The button text decides what happens on tap. With no user data it reads login; with a
     * balance below the price it reads recharge; otherwise it keeps the subscribe text and sends
     * an order. For example, a balance of "12.5" with money 20 gives recharge, and the same
     * balance with money 10 gives order. The page start recorded here is ended when the button is
     * tapped.
     */
    public void subscribedTips(int bid, int money) {
        TCAgentUtils.onPageStart(mContext, "订购弹窗");
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.book_subscirbe_dialog_view, null);
        final Dialog alertDialog = DialogManager.getInstance().initDialog(mContext, dialogView, null);
        alertDialog.show();
        TextView dialogTextPriceView = (TextView) dialogView.findViewById(R.id.text_price);
        dialogTextPriceView.setText(String.valueOf(money));
        final TextView dialogTextRemainingView = (TextView) dialogView.findViewById(R.id.text_money);
        final TextView dialogTextBtn = (TextView) dialogView.findViewById(R.id.text_btn);
        dialogTextBtn.setText(getResources().getString(R.string.text_book_subscribe_btn));
        if (userInfo != null && userInfo.getData() != null) {
            // The balance is shown as the raw vipMoney string and compared as a float against the
            // int price.
            dialogTextRemainingView.setText(userInfo.getData().getVipMoney());
            if (Float.parseFloat(userInfo.getData().getVipMoney()) < money) {
                dialogTextBtn.setText(getResources().getString(R.string.text_subscribe_book_recharge));
            }
        } else {
            dialogTextBtn.setText(getResources().getString(R.string.text_subscribe_login));
        }

        dialogTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                TCAgentUtils.onPageEnd(mContext, "订购弹窗");
                // The action is chosen by comparing the button's current text with the string
                // resources, so the login, recharge and subscribe strings must all differ; any
                // other text falls through to ordering.
                String btnString = dialogTextBtn.getText().toString().trim();
                if (btnString.equals(getResources().getString(R.string.text_subscribe_login))) {

                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing login screen to the front
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);

                } else if (btnString.equals(getResources().getString(R.string.text_subscribe_book_recharge))) {
                    // 充值页面
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.setAction("pay");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                } else {
                    // 订购
                    Map<String, String> map = AbsHashParams.getMap();
                    // selectBid is set just before the order so that showBuySpecialOfferBook can
                    // find the item to disable.
                    map.put("bid", selectBid = String.valueOf(bid));
                    mPresenter.buySpecialOfferBook(map);
                }
            }
        });
    }
}
