/*
 * Lists the user's recharge records in pages of 40 fetched through UserRecordPresenter, with the
 * balance passed in the intent shown as colored text above the list. initData requests page 1.
 * Pulling up at the bottom calls onLoadMore, which asks for the next page while the server's total
 * count says more exist. onSuccess replaces the list on page 1 and appends otherwise, and tapping
 * the error view retries from page 1. Page views are reported to TCAgentUtils on resume and pause.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.dorvezo.abroad.ui.adapter.PayRecordAdapter;
import com.dorvezo.abroad.ui.contract.UserRecordContract;
import com.dorvezo.abroad.ui.presenter.UserRecordPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * 充值记录页面
 */
public class PayRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View,
        OnLoadMoreListener {

    @BindView(R.id.account_money_tv)
    TextView           accountMoneyTv;
    @BindView(R.id.swipe_target)
    MyRecyclerView     swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout  swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View               emptyView;
    @BindView(R.id.error_view)
    View               errorView;
    /**
     * pageIndex is the last page shown. loadingPageIndex is the page of the request in flight, and
     * only onSuccess copies it into pageIndex.
     */
    private   int                   pageIndex;
    private   int                   loadingPageIndex;
    private   Map<String, String>   map;
    /**
     * The record count from the last response, which sets the page limit in onLoadMore.
     */
    private   double                total;
    private   PayRecordAdapter      payRecordAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgentUtils.onPageStart(mContext, "\u5145\u503c\u8bb0\u5f55");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A load-more spinner still running at pause is stopped, so it is not left on when the
        // screen returns.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        TCAgentUtils.onPageEnd(mContext, "\u5145\u503c\u8bb0\u5f55");
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        payRecordAdapter = new PayRecordAdapter(this);
        swipeTarget.setAdapter(payRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow),
                1,
                UIHelper.dip2px(this, 15),
                UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTextView = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyTextView.setText(R.string.none_pay_record);
        errorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry rebuilds the same first-page request as initData and resets both indexes
                // to 1, so a successful answer clears the list before adding.
                map = AbsHashParams.getMap();
                pageIndex = loadingPageIndex = 1;
                map.put("type", "1");
                map.put("pageSize", "40");
                map.put("pageIndex", String.valueOf(pageIndex));
                mPresenter.getPayRecord(map);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String vipMoney = intent.getStringExtra("vipMoney");
            String extcredits2 = intent.getStringExtra("extcredits2");
            // Both amounts must be non-empty; otherwise the header keeps its layout text.
            if (!TextUtils.isEmpty(vipMoney) && !TextUtils.isEmpty(extcredits2)) {
                String str1 = vipMoney + " " + getString(R.string.text_zaldavia_money) + " + ";
                String str2 = extcredits2 + " " + getString(R.string.text_read_money1);
                SpannableString spannableString = new SpannableString(str1 + str2);
                // The text is the first amount, its label with " + ", then the second amount and
                // its label. With vipMoney "12" and extcredits2 "5", characters 0–1 ("12") and the
                // single character "5" after str1 are red, while both labels and " + " are grey.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4534B")), 0, vipMoney
                        .length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), vipMoney
                        .length(), str1.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4534B")), str1
                        .length(), (str1 + extcredits2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), (str1 + extcredits2)
                        .length(), (str1 + str2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                accountMoneyTv.setText(spannableString);
            }
        }
        // The page size 40 here must match the 40d divisor in onLoadMore, or the last-page check
        // counts the wrong number of pages.
        map = AbsHashParams.getMap();
        pageIndex = loadingPageIndex = 1;
        map.put("type", "1");
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getPayRecord(map);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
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
    public <T> void onSuccess(T response, int requestCode) {
        // The response is cast without checking requestCode, so every result reaching this view
        // must be a UserRecordEntity.
        UserRecordEntity data = (UserRecordEntity) response;
        total = data.getTotal();
        List<UserRecord> payRecords = data.getData();
        // The requested page becomes current only on success. Page 1 clears the adapter first, so
        // a reload or retry replaces the list instead of duplicating it.
        pageIndex = loadingPageIndex;
        if (pageIndex == 1) {
            payRecordAdapter.clear();
        }
        payRecordAdapter.addAll(payRecords);
        swipeTarget.setEmptyView(emptyView);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // total is a double, so the division is in floating point. For example, total 85 gives
        // ceil(85/40) = 3 pages: from pageIndex 2, page 3 is requested, and at pageIndex 3 the
        // no-more toast shows.
        if (pageIndex < Math.ceil(total / 40d)) {//如果小于最大页数
            map = AbsHashParams.getMap();
            map.put("type", "1");
            map.put("pageSize", "40");
            // The map carries the next page number; pageIndex takes it only in onSuccess, so a
            // failed request asks for the same page again.
            loadingPageIndex = pageIndex + 1;
            map.put("pageIndex", String.valueOf(loadingPageIndex));
            mPresenter.getPayRecord(map);
        } else {
            // With no further page, the spinner is stopped here because no response will arrive to
            // stop it.
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
