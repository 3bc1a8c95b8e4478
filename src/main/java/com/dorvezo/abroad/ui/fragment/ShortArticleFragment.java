/*
 * Shows a refreshable page built from one payload fetched from the url in the arguments: a
 * WanBenRootFragment child, a hot-book ChoiceListView in a LinearLayout, and a
 * RecommendBookRootFragment child. Loading goes through onRefresh, which bindEvent registers as
 * the swipe layout's listener and which asks WellChosenPresenter for the data. Results come back
 * through showWanBenData, and onCompleted stops the refresh indicator. Each showWanBenData call
 * removes the earlier children by tag and the earlier list view before adding new ones. Login,
 * subscription and purchase events on the EventBus make the current list view reload its special
 * offer list or user info.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ChoiceData;
import com.dorvezo.abroad.bean.ChoiceModulesInfo;
import com.dorvezo.abroad.bean.WanBeanData;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.SpecialOfferBookListActivity;
import com.dorvezo.abroad.ui.contract.WellChosenContract;
import com.dorvezo.abroad.ui.listener.OnItemMoreClickListener;
import com.dorvezo.abroad.ui.presenter.WellChosenPresenter;
import com.dorvezo.abroad.ui.view.ChoiceListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortArticleFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * The data endpoint passed to the presenter on every refresh; it stays null when there are no
     * arguments.
     */
    private String url;

    /**
     * Passed to each new ChoiceListView.
     */
    private String title;

    @BindView(R.id.choice_list_layout)
    LinearLayout mChoiceListLayout;

    private ChoiceListView choiceListView;

    @BindView(R.id.recommend_frame_layout)
    FrameLayout mFrameLayout;

    /**
     * The last loaded payload; null means nothing has loaded yet, which lets a visibility change
     * start a load.
     */
    private WanBeanData mData;

    private FragmentManager mFragmentManager;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_short_article_layout;
    }

    /**
     * Ignored until parentView is set, so hints that arrive before the view exists start no load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (parentView != null) {
            loadData(isVisibleToUser);
        }
    }

    private void loadData(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Starts a refresh only when nothing has loaded and the network is available;
            // returning to a page that has already loaded does nothing.
            if (mData == null && swipeToLoadLayout != null && NetworkUtils.isAvailable(mContext) &&
                    swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void initData() {

        initPresenter(new WellChosenPresenter(this));

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("common_title_layout");
        }

        // When activity_show is true, a refresh starts straight away without waiting for a
        // visibility hint.
        boolean isRefresh = bundle != null ? bundle.getBoolean("activity_show", false) : false;
        if (isRefresh && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void bindEvent() {

        // Guarded because bindEvent can run again for a new view after onDestroyView unregisters,
        // and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the indicator when the page is left, so it does not stay spinning.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * MAIN mode runs the list view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(final MessageEvent messageEvent) {

        // Changes to login state or subscriptions reload the special offer list.
        if (messageEvent.getMessage().equals("RefreshLoginIn")
                || messageEvent.getMessage().equals("RefreshLoginOut")
                || messageEvent.getMessage().equals("RefreshByCode")
                || messageEvent.getMessage().equals("RefreshSubscribe")) {
            if (choiceListView != null) {
                choiceListView.getSpecialOfferBookList();
            }

        } else if (messageEvent.getMessage().equals("RefreshBuySpecialOfferBook")
                && choiceListView != null) {
            // A purchase passes its payload on as a string, or null when it has none, and then
            // user info is reloaded.
            choiceListView.setSpecialOfferBookList(messageEvent.getObject() != null ? String.valueOf(messageEvent.getObject()) : null);
            choiceListView.getUserInfo();

        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getWanBenData(url, AbsHashParams.getMap());
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void showWellChosen(ChoiceData choiceData) {

    }

    @Override
    public void showWanBenData(WanBeanData data) {

        mData = data;

        // The child manager is fetched on the first result and reused after that.
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }

        if (mFragmentManager != null) {
        /* 加入Fragment */
            WanBenRootFragment wanBenRootFragment = WanBenRootFragment.getInstance(data.getWanben());
            // The tag is the class's simple name, so an earlier child of this type is found and
            // removed before the new one is added in a separate transaction.
            Fragment fragment = mFragmentManager.findFragmentByTag(wanBenRootFragment.getClass().getSimpleName());
            if (fragment != null) {
                mFragmentManager.beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
            mFragmentManager.beginTransaction().add(R.id.frame_layout, wanBenRootFragment, wanBenRootFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }

        // The previous list view is dropped before a new one is built, so refreshes do not add
        // duplicates.
        if (choiceListView != null) {
            mChoiceListLayout.removeView(choiceListView);
        }

        // Builds the hot-book module: type 4, extend type 0, showing 3 items taken from
        // getRemendp.
        ChoiceModulesInfo choiceModulesInfo = new ChoiceModulesInfo();
        choiceModulesInfo.setType("4");
        choiceModulesInfo.setExtendType("0");
        choiceModulesInfo.setTitle(mContext.getString(R.string.text_hot_book));
        choiceModulesInfo.setShowCount("3");
        choiceModulesInfo.setItems(mData.getRemendp());
        choiceListView = new ChoiceListView(mContext, title);
        choiceListView.setChoiceModulesInfo(choiceModulesInfo);
        choiceListView.setOnItemMoreClickListener(onItemMoreClickListener);


        // The view is added after 200 ms; the parent check keeps it from being added twice.
        mChoiceListLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (choiceListView.getParent() == null) {
                    mChoiceListLayout.addView(choiceListView);
                }
            }
        }, 200);

        if (mFragmentManager != null) {
       /* 排行展示为推荐信息 */
            RecommendBookRootFragment changxiaozdFragment = RecommendBookRootFragment.getInstance(mData.getChangxiaozd());
            Fragment fragment2 = mFragmentManager.findFragmentByTag(changxiaozdFragment.getClass().getSimpleName());
            if (fragment2 != null) {
                mFragmentManager.beginTransaction()
                        .remove(fragment2)
                        .commitAllowingStateLoss();
            }

            mFragmentManager.beginTransaction()
                    .add(R.id.recommend_frame_layout, changxiaozdFragment, changxiaozdFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void configViews() {

    }

    /**
     * The list's more action opens the special offer list and passes the module title as
     * common_title_layout.
     */
    private OnItemMoreClickListener onItemMoreClickListener = new OnItemMoreClickListener() {

        @Override
        public void onItemMoreClick(String commonTitle) {
            Intent intent = new Intent(getContext(), SpecialOfferBookListActivity.class);
            intent.putExtra("common_title_layout", commonTitle);
            mContext.startActivity(intent);
        }
    };

}
