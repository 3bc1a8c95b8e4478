/*
 * A pull-to-refresh screen listing modules of completed books. onRefresh asks the presenter for
 * the page. The presenter answers through showCompletePage, which rebuilds the list, and
 * onCompleted, which stops the spinner. The error view shows whenever the network is unavailable,
 * and tapping its text checks the network again and triggers a refresh directly. The search button
 * opens the search screen and the back icon finishes the activity.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ChoiceData;
import com.dorvezo.abroad.bean.ChoiceModulesInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.AllCompletedBookContract;
import com.dorvezo.abroad.ui.presenter.AllCompletedBookPresenter;
import com.dorvezo.abroad.ui.view.ChoiceListView;

import java.util.List;
import java.util.Map;

/**
 * 全部完本
 */

public class AllCompletedBookActivity extends BaseActivity<AllCompletedBookPresenter>
        implements AllCompletedBookContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView scrollView;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.list_layout)
    LinearLayout listLayout;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.error_view)
    View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_complete_book);
    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        // Network state is sampled once here; after that only the retry tap or a successful load
        // changes the error view.
        errorView.setVisibility(!NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The presenter must exist before any refresh, because onRefresh calls mPresenter.
        initPresenter(new AllCompletedBookPresenter(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posting defers the spinner until the layout is attached. It is skipped when offline, and
        // the null check covers the task running after the view fields were cleared.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext)) {
                    if (swipeToLoadLayout != null) swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        ((TextView) errorView.findViewById(R.id.errorView_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setVisibility(!NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);
                // Calls onRefresh directly rather than setRefreshing, so this retry shows no pull
                // spinner.
                onRefresh();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseStartActivity(SelectSearchActivity.class, new Bundle());
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner on pause so it is not left running when the screen returns.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The request carries only the common parameters from AbsHashParams; no paging keys are
        // added.
        Map<String, String> stringMap = AbsHashParams.getMap();
        mPresenter.getCompletePage(stringMap);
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
    public void showCompletePage(ChoiceData data) {
        // A null response leaves the screen unchanged, including the error view.
        if (data != null) {
            if (data.getModules() != null) {
                // Removes only ChoiceListView children and keeps the others. i-- is needed because
                // removal shifts the next child into slot i. Example: with [A, C1, C2], removing
                // C1 at i=1 moves C2 to 1, and i-- then i++ checks index 1 again.
                for (int i = 0; i < listLayout.getChildCount(); i++) {
                    View view = listLayout.getChildAt(i);
                    if (view instanceof ChoiceListView) {
                        listLayout.removeView(view);
                        i--;
                    }
                }
                List<ChoiceModulesInfo> modules = data.getModules();
                // Adds one ChoiceListView per module, in server order, after the children that
                // were kept.
                for (int i = 0; i < modules.size(); i++) {
                    ChoiceListView choiceListView = new ChoiceListView(mContext);
                    choiceListView.setLineVisible(View.GONE);
                    choiceListView.setChoiceModulesInfo(modules.get(i));
                    listLayout.addView(choiceListView);
                }
            }
            // The list becomes visible and the error hides even when modules is null.
            scrollView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

}
