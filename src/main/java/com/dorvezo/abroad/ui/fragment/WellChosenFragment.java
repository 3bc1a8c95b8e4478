/*
 * Shows one tab of curated content: an auto-cycling banner above a stack of module views, both
 * built from ChoiceData. That data comes either from the fragment arguments or from a presenter
 * fetch. A fetch starts only when the tab becomes visible with no data. onRefresh asks the
 * presenter, showWellChosen stores the result, and updateView rebuilds the banner and modules from
 * it. EventBus messages about login, subscription and purchases go to the module of type "4" kept
 * in specialOfferBook. Analytics page start and end calls are paired through visibility, onResume
 * and onPause.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BannerInfo;
import com.dorvezo.abroad.bean.ChoiceData;
import com.dorvezo.abroad.bean.ChoiceModulesInfo;
import com.dorvezo.abroad.bean.WanBeanData;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.WellChosenContract;
import com.dorvezo.abroad.ui.presenter.WellChosenPresenter;
import com.dorvezo.abroad.ui.view.ChoiceListView;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.imagecycle.ImageCycleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WellChosenFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View,
        OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.choice_list_layout)
    LinearLayout mChoiceListLayout;
    @BindView(R.id.image_cycle_view)
    ImageCycleView mImageCycleView;

    /**
     * Current page data. Null means nothing is loaded yet, which is the only state in which
     * loadData starts a fetch.
     */
    private ChoiceData choiceData;
    private String title;
    private String url;
    /**
     * Module view of type "4" from the latest updateView, or null. The EventBus handler updates
     * only this view.
     */
    private ChoiceListView specialOfferBook = null;

    /**
     * Sex value copied onto every module in updateView; it stays "0" until initData reads the
     * arguments.
     */
    private String sex = "0";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_well_chosen_layout;
    }

    /**
     * When the view exists, becoming visible loads data if needed and opens an analytics page, and
     * becoming hidden closes it. If parentView is still null, the load is retried once after 100
     * ms and only acts if the views are bound by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (parentView != null) {
            if (isVisibleToUser) {
                loadData();
                TCAgentUtils.onPageStart(mContext, title);
            } else {
                TCAgentUtils.onPageEnd(mContext, title);
            }
        } else {
            if (isVisibleToUser) {/*切换至当前页面*/
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 100);
            }
        }
    }

    /**
     * 无数据时开始刷新，无网络时隐藏列表
     */
    private void loadData() {
        // Existing data, from the arguments or an earlier fetch, suppresses another request. The
        // null check covers calls made before view binding. Turning refreshing on starts the
        // refresh whose listener, onRefresh, is set in bindEvent.
        if (choiceData == null && swipeToLoadLayout != null) {
            if (NetworkUtils.isAvailable(mContext)) {
                mChoiceListLayout.setVisibility(View.VISIBLE);
                swipeToLoadLayout.setRefreshing(true);
            } else {
                // When offline, the module list is hidden and any indicator is stopped instead of
                // sending a request.
                mChoiceListLayout.setVisibility(View.GONE);
                swipeToLoadLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void configViews() {
        mImageCycleView.setFocusable(true);
        mImageCycleView.requestFocus();
        mImageCycleView.setFocusableInTouchMode(true);
        // The banner stays hidden until updateView finds a non-empty banner list.
        mImageCycleView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The presenter must exist before any refresh calls mPresenter.getWellChosen.
        initPresenter(new WellChosenPresenter(this));
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("common_title_layout");
            url = bundle.getString("url");
            sex = bundle.getString("sex");
            // Page data passed in the arguments is rendered at once, so loadData later finds
            // choiceData set and skips the network request.
            choiceData = bundle.getParcelable("pageData");
            updateView();
        }
    }

    @Override
    public void bindEvent() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded. It
        // is undone in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            TCAgentUtils.onPageStart(mContext, title);
        }
    }

    @Override
    public void onPause() {
        // Stops a pending refresh indicator so it is not left spinning when the page returns.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // Closes the analytics page only if it was opened for a visible page, keeping start and
        // end calls paired.
        if (isVisibleToUser) {
            TCAgentUtils.onPageEnd(mContext, title);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Events arrive on the main thread, so module views can be updated directly. The four refresh
     * messages reload the special offer list. A purchase message passes its object as a string, or
     * null when there is none, then reloads user info. All messages are ignored when no type "4"
     * module exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)/*用于订阅事件*/
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RefreshLoginIn") || messageEvent.getMessage().equals
                ("RefreshLoginOut") || messageEvent.getMessage().equals
                ("RefreshByCode") || messageEvent.getMessage().equals
                ("RefreshSubscribe")) {
            if (specialOfferBook != null) {
                specialOfferBook.getSpecialOfferBookList();
            }
        } else if (messageEvent.getMessage().equals("RefreshBuySpecialOfferBook")) {
            if (specialOfferBook != null) {
                specialOfferBook.setSpecialOfferBookList(messageEvent.getObject() != null ? String.valueOf(
                         messageEvent.getObject()) : null);
                specialOfferBook.getUserInfo();
            }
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

    @Override
    public void showWanBenData(WanBeanData wanBeanData) {
    }

    /**
     * The result arrives in showWellChosen; the request uses the url from the arguments and the
     * shared base parameters.
     */
    @Override
    public void onRefresh() {
        mPresenter.getWellChosen(url, AbsHashParams.getMap());
    }

    @Override
    public void showWellChosen(ChoiceData requestData) {
        // The indicator is stopped even on a null result, and a null result keeps the previous
        // data and views.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (requestData != null) {
            choiceData = requestData;
            updateView();
        }
    }

    /**
     * Rebuilds the page from choiceData. The banner is filled and started only for a non-empty
     * list. The modules replace every ChoiceListView child and leave other children of the layout
     * in place.
     */
    public void updateView() {
        if (choiceData != null) {
            final List<BannerInfo> bannerInfos = choiceData.getBannerList();
            if (bannerInfos != null && !choiceData.getBannerList().isEmpty()) {
                mImageCycleView.setImageResources(title, choiceData.getBannerList(), mAdCycleViewListener);
                mImageCycleView.setVisibility(View.VISIBLE);
                mImageCycleView.startImageCycle();
            }

            if (choiceData.getModules() != null) {
                // Reset before rebuilding so that events never reach a removed view.
                specialOfferBook = null;
                // Decrementing m after a removal rechecks the same index, because later children
                // shift left. With children [list, list, other], m=0 removes the first list, the
                // second moves to index 0 and is removed next, and the other child stays.
                for (int m = 0; m < mChoiceListLayout.getChildCount(); m++) {
                    View itemView = mChoiceListLayout.getChildAt(m);
                    if (itemView instanceof ChoiceListView) {
                        mChoiceListLayout.removeView(itemView);
                        m--;
                    }
                }
                List<ChoiceModulesInfo> choiceModulesInfos = choiceData.getModules();
                for (int i = 0; i < choiceModulesInfos.size(); i++) {
                    // Modules of type "7" or "1" get no view, but index i still counts them.
                    if ("7".equals(choiceModulesInfos.get(i).getType()) || "1".equals(choiceModulesInfos.get(i).getType
                            ())) {
                        continue;
                    }
                    if (choiceModulesInfos.get(i).getTitle() != null && choiceModulesInfos.get(i).getTitle().equals
                            (getString(R.string.text_tjdp))) {
                        choiceModulesInfos.get(i).setTitle(getString(R.string.text_jxdp));
                    }
                    ChoiceListView choiceListView = new ChoiceListView(mContext, title);
                    choiceModulesInfos.get(i).setSex(sex);
                    choiceListView.setChoiceModulesInfo(choiceModulesInfos.get(i));
                    // If several modules have type "4", the last one is kept.
                    if ("4".equals(choiceModulesInfos.get(i).getType())) {
                        specialOfferBook = choiceListView;
                    }
                    // On the text_sign_free page, each module's sex is overwritten after the
                    // module was handed to its view. Modules at i=0 and i=1 get "2", and i=2
                    // onward get "1".
                    if (getString(R.string.text_sign_free).equals(title)) {
                        choiceModulesInfos.get(i).setSex(i < 2 ? "2" : "1");
                    }

                    mChoiceListLayout.addView(choiceListView);
                }
            }
            // After a rebuild, the home page handler receives message 4 one second later, if that
            // fragment and its handler exist.
            if (HomePageFragment.newInstance() != null && HomePageFragment.newInstance().getUiHandler() != null) {
                HomePageFragment.newInstance().getUiHandler().sendEmptyMessageDelayed(4, 1000);
            }
        }
    }

    /**
     * For type "0" a banner opens book details with extendData as the book id. Any other type
     * opens a web page at extendData, with the navigation bar for "1", action isPay for "2" and
     * action game for "4". A null banner does nothing.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            if (info != null) {
                if ("0".equals(info.getType())) {
                    jumpToBookDetail(info.getExtendData());
                } else {
                    Intent intent = new Intent(getActivity(), WebH5Activity.class);
                    if ("1".equals(info.getType())) {
                        intent.putExtra("showNavigationBar", true);
                    } else if ("2".equals(info.getType())) {
                        intent.setAction("isPay");
                    } else if ("4".equals(info.getType())) {
                        intent.setAction("game");
                    }
                    intent.putExtra("url", info.getExtendData());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Values without "http" are treated as relative paths and prefixed with the resource
            // host; "https" values also contain "http" and pass through unchanged. The default
            // banner image serves as both placeholder and error image.
            GlideUtils.load(imageURL.contains("http") ? imageURL : "https://res.bookstore.example/" + imageURL, R.mipmap
                    .yk_default_banner, R.mipmap.yk_default_banner, null, imageView);
        }
    };

    public void jumpToBookDetail(final String bid) {
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bid);
        mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
    }

}
