/*
 * Shows a pull-to-refresh list of content modules fetched through FreePagePresenter. configViews
 * reads the page title and an optional "sex" extra from the launching intent. initData attaches
 * the presenter, which onRefresh needs, and sets the layout refreshing once it has been laid out.
 * onRefresh picks one of two presenter requests; the presenter answers through showFreePage, which
 * rebuilds the rows, and onCompleted, which stops the spinner. onResume and onPause bracket page
 * tracking under the intent title, or a fixed name when that title is empty.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorvezo.abroad.ui.contract.FreePageContract;
import com.dorvezo.abroad.ui.presenter.FreePagePresenter;
import com.dorvezo.abroad.ui.view.ChoiceListView;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.List;
import java.util.Map;

public class FreePageActivity extends BaseActivity<FreePagePresenter> implements FreePageContract.View,
        OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView scrollView;
    @BindView(R.id.list_layout)
    LinearLayout listLayout;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Intent title kept for the module rows; it may be null, and the header then falls back to a
     * string resource.
     */
    private String title;
    /**
     * Stays null until configViews reads the extra; a non-empty value switches onRefresh to the
     * filtered request.
     */
    private String sex = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_complete_book);
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getIntent().getStringExtra("common_title_layout");
        TCAgentUtils.onPageStart(mContext, TextUtils.isEmpty(title) ? "免费" : title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears a refresh still running when the page leaves the foreground, so the spinner is
        // not left showing.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        title = getIntent().getStringExtra("common_title_layout");
        TCAgentUtils.onPageEnd(mContext, TextUtils.isEmpty(title) ? "免费" : title);
    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        title = getIntent().getStringExtra("common_title_layout");
        textTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.text_chapter_is_not_vip) : title);
        // The error view reflects the network state only at this moment; the retry text is the
        // only place it is checked again.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
        sex = getIntent().getStringExtra("sex");
    }

    @Override
    public void initData() {
        initPresenter(new FreePagePresenter(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posting defers the change until the layout has been attached and measured; the null
        // check covers the view being unbound before the runnable runs.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext)) {
                    if (swipeToLoadLayout != null) {
                        swipeToLoadLayout.setRefreshing(true);
                    }
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        ((TextView) errorView.findViewById(R.id.errorView_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-checks the network to show or hide the error view, then refreshes even when
                // still offline.
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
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
    public void onRefresh() {
        // For example, with sex "1" the base parameter map gains sex=1 and goes to getMoreFree;
        // with a null or empty sex the plain base map goes to getFreePage.
        if (!TextUtils.isEmpty(sex)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("sex", sex);
            mPresenter.getMoreFree(params);
        } else {
            mPresenter.getFreePage(AbsHashParams.getMap());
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
    public void showFreePage(ChoiceData data) {
        if (data != null) {
            if (data.getModules() != null) {
                // 移除旧的列表视图
                for (int i = 0; i < listLayout.getChildCount(); i++) {
                    View view = listLayout.getChildAt(i);
                    if (view instanceof ChoiceListView) {
                        listLayout.removeView(view);
                        i--;
                    }
                }
                List<ChoiceModulesInfo> lists = data.getModules();
                for (int i = 0; i < lists.size(); i++) {
                    // Each module gets its own new row built with the page title; the old rows
                    // were removed above, so a refresh never stacks duplicates.
                    ChoiceListView choiceListView = new ChoiceListView(mContext, title);
                    choiceListView.setLineVisible(View.GONE);
                    choiceListView.setChoiceModulesInfo(lists.get(i));
                    listLayout.addView(choiceListView);
                }
            }
            // A null result leaves every view as it was, while null modules keep the old rows but
            // still reveal the list and hide the error view.
            scrollView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        // Only turns the spinner off if it is still on, so a completion after onPause has cleared
        // it does nothing.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

}
