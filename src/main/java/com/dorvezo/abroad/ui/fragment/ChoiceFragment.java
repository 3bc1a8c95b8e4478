/*
 * Builds the home picks screen: a pull-to-refresh drives ChoicePresenter.getChoice, and the answer
 * arrives in showChoice, which stores it and posts message 1 to mHandler, which then fills the
 * banner carousel and rebuilds one ChoiceListView per module. A refresh is started by setting
 * swipeToLoadLayout to refreshing, whether on first display, from the retry text, or from a
 * login/purchase event on the EventBus; onRefresh is the listener for that. initData also
 * schedules a VIP-expiry check after 1 s and a limited-book check after 2 s through
 * CheckLimitBookPresenter. The answers to those checks come back through limitBookContract, which
 * shows dialogs and marks expired free books in the local bookcase database.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.BannerInfo;
import com.dorvezo.abroad.bean.CheckExpireData;
import com.dorvezo.abroad.bean.ChoiceData;
import com.dorvezo.abroad.bean.ChoiceModulesInfo;
import com.dorvezo.abroad.bean.ExpireData;
import com.dorvezo.abroad.bean.ExpireDataEntity;
import com.dorvezo.abroad.bean.GrayBabyEntity;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.ui.activity.AllCompletedBookActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.FreePageActivity;
import com.dorvezo.abroad.ui.activity.RankListActivity;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.ChoiceContract;
import com.dorvezo.abroad.ui.contract.GrayBabyContract;
import com.dorvezo.abroad.ui.contract.LimitBookContract;
import com.dorvezo.abroad.ui.presenter.CheckLimitBookPresenter;
import com.dorvezo.abroad.ui.presenter.ChoicePresenter;
import com.dorvezo.abroad.ui.presenter.GrayBabyPresenter;
import com.dorvezo.abroad.ui.view.ChoiceListView;
import com.dorvezo.abroad.view.TranslucentScrollView;
import com.dorvezo.abroad.view.imagecycle.ImageCycleView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页精选
 */
public class ChoiceFragment extends BaseFragment<ChoicePresenter> implements ChoiceContract.View, OnRefreshListener, GrayBabyContract.View {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The scroll view is the layout's swipe target, so pulling it down is what starts a refresh.
     */
    @BindView(R.id.swipe_target)
    TranslucentScrollView bookDetailScroll;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.category_layout)
    View categoryLayout;
    @BindView(R.id.error_view)
    View errorView;

    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.choice_list_layout)
    LinearLayout mChoiceListLayout;
    @BindView(R.id.image_cycle_view)
    ImageCycleView mImageCycleView;
    /**
     * One shared fragment, created on first use; newInstance hands back this same object on every
     * later call until the fragment is destroyed.
     */
    private static ChoiceFragment instance;


    /**
     * Latest screen data, read later by mHandler, so it must be assigned before message 1 is sent.
     */
    private ChoiceData choiceData;

    /**
     * Delay in milliseconds before mHandler applies new data. It is 0 normally and 1000 after a
     * login/purchase event. mHandler resets it to 0, so only one render is delayed.
     */
    private int delayedTime = 0;

    private GrayBabyPresenter grayBabyPresenter;
    /**
     * Created in initData; the delayed check runnables and limitBookContract call into it.
     */
    private CheckLimitBookPresenter checkLimitBookPresenter;

    public static ChoiceFragment newInstance() {
        if (instance == null) {
            instance = new ChoiceFragment();
        }
        return instance;
    }

    /**
     * Only message 1 is handled: it applies choiceData to the banner, the module list and the
     * visibility of the toolbar, content and error view.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                delayedTime = 0;
                if (choiceData.getBannerList() != null) {
                    mImageCycleView.setImageResources("", choiceData.getBannerList(), mAdCycleViewListener);
                    mImageCycleView.startImageCycle();
                    mImageCycleView.setVisibility(View.VISIBLE);
                }
                if (choiceData.getModules() != null) {
                    // 清掉原有的view
                    for (int i = 0; i < mChoiceListLayout.getChildCount(); i++) {
                        View view = mChoiceListLayout.getChildAt(i);
                        if (view instanceof ChoiceListView) {
                            mChoiceListLayout.removeView(view);
                            // Removing a child shifts the later ones left, so i is stepped back to
                            // re-examine the same index. For example, with children [X, L1, L2],
                            // L1 is removed at i = 1, L2 moves to index 1, and i-- followed by i++
                            // checks it; without it L2 would stay. Children that are not
                            // ChoiceListView are kept.
                            i--;
                        }
                    }
                    List<ChoiceModulesInfo> choiceModulesList = choiceData.getModules();
                    // Appends one view per module, in list order, after whatever non-module
                    // children remain.
                    for (int i = 0; i < choiceModulesList.size(); i++) {
                        ChoiceListView choiceListView = new ChoiceListView(mContext);
                        choiceListView.setChoiceModulesInfo(choiceModulesList.get(i));
                        mChoiceListLayout.addView(choiceListView);
                    }
                }


                // Data has arrived, so the content is shown and the error view hidden, whether or
                // not the banner or module list was null.
                toolBarLl.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.VISIBLE);
                bookDetailScroll.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Banner taps are routed by info.getType(). Type "0" treats extendData as a book id and opens
     * the detail page. Every other type opens WebH5Activity with extendData as the url. Type "1"
     * adds the navigation bar flag, type "2" sets the action "isPay", and type "3" or an unknown
     * type adds nothing more. A null info does nothing.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            if (info != null) {
                if ("0".equals(info.getType())) {/*书籍ID*/
                    jumpToBookDetail(info.getExtendData());
                } else {
                    Intent intent = new Intent(getActivity(), WebH5Activity.class);
                    if ("1".equals(info.getType())) {/*地址*/
                        intent.putExtra("showNavigationBar", true);
                    } else if ("2".equals(info.getType())) { /*充值中心*/
                        intent.setAction("isPay");
                    } else if ("3".equals(info.getType())) {/*活动专题中心*/

                    }
                    intent.putExtra("url", info.getExtendData());
                    startActivity(intent);
                }
            }

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Image paths that do not contain "http" are treated as relative and prefixed with the
            // fixed resource host. The same default banner serves as both the placeholder and the
            // error image.
            String url = imageURL.contains("http") ? imageURL : "https://res.bookapp.example/" + imageURL;
            GlideUtils.load(url, R.mipmap.yk_default_banner, R.mipmap.yk_default_banner, null, imageView);
        }
    };

    /**
     * 按钮点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each listed button id opens one screen; any other id falls through and does nothing.
            switch (v.getId()) {
                case R.id.btn_ranking: // 书城排名
                    mContext.baseStartActivity(RankListActivity.class, false);
                    break;
                case R.id.btn_free: // 限免书籍
                    mContext.baseStartActivity(FreePageActivity.class, true);
                    break;
                case R.id.btn_grab_baby: // 抢新一代宝贝
                    Intent intent2 = new Intent(getContext(), WebH5Activity.class);
                    intent2.putExtra("url", "https://client.v4.bookapp.example/h5/login.aspx");
                    intent2.putExtra("showNavigationBar", true);
                    startActivity(intent2);
                    break;
                case R.id.btn_book_all: //完结书籍
                    mContext.baseStartActivity(AllCompletedBookActivity.class, true);
                    break;
                case R.id.btn_search: // 搜索
                    mContext.baseStartActivity(SelectSearchActivity.class, new Bundle());
                    break;
                case R.id.btn_vip://插入VIP中心地址
                    Intent intent = new Intent(getContext(), WebH5Activity.class);
                    intent.setAction("monthly");
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Comma-joined book ids written by onSuccess(ExpireDataEntity) and read by
     * onSuccess(BaseEntity), so the update answer relies on that earlier call having stored them.
     */
    private String expireBids;
    private LimitBookContract.View limitBookContract = new LimitBookContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showCheckResult(CheckExpireData data) {
            // Nothing is shown unless the server says so, and nothing is shown if the host
            // activity or its fragment manager is gone. commitAllowingStateLoss lets the dialog be
            // added even after the activity has saved its state.
            if (data.isShow()) {
                if (mContext == null || mContext.getSupportFragmentManager() == null)
                    return;
                FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
                VipExpireDialogFragment dialogFragment = VipExpireDialogFragment.newInstance(String.valueOf(data.getDays()));
                transaction.add(dialogFragment, dialogFragment.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }

        @Override
        public void onSuccess(ExpireDataEntity entity) {
            // A null entity, null list or empty list ends here with no dialog and no update.
            if (entity == null || entity.getData() == null || entity.getData().size() <= 0)
                return;
            List<ExpireData> expireList = entity.getData();
            // Only the first expired book is offered in the dialog, but all of them are sent for
            // the limit update below.
            ExpireData data = expireList.get(0);
            if (activity != null && activity.getSupportFragmentManager() != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                ReceiveBookDialogFragment receiveBookDialogFragment =
                        ReceiveBookDialogFragment.newInstance(data.getBid(), data.getCover(), data.getTitle(), data.getDays(), false);
                transaction.add(receiveBookDialogFragment, receiveBookDialogFragment.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
            }
            // The ids are joined only when the "guide_activity" flag is set. For example, bids 12
            // and 34 give "12,34", and a single bid 12 gives "12" with no comma.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                Map<String, String> map = AbsHashParams.getMap();
                StringBuilder builder = new StringBuilder(32);
                for (int i = 0; i < expireList.size(); i++) {
                    builder.append(expireList.get(i).getBid());
                    if (i < expireList.size() - 1) {
                        builder.append(",");
                    }
                }
                expireBids = builder.toString();
                map.put("bids", expireBids);
                //书籍限制处理
                checkLimitBookPresenter.updateBookLimit(map);
            }
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // With commas, each id is updated separately; without one, the whole string is a
            // single id. Afterwards "Update_Book_Category" is posted so other subscribers reload
            // the bookcase.
            if (expireBids.contains(",")) {
                String[] split = expireBids.split(",");
                if (split.length > 0) {
                    for (String id : split) {
                        updateBook(id);
                    }
                }
            } else {
                updateBook(expireBids);
            }
            EventBus.getDefault().post(new MessageEvent("Update_Book_Category"));
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choice;
    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        // The toolbar and the banner stay hidden until mHandler has data to show.
        toolBarLl.setVisibility(View.GONE);

        mImageCycleView.setFocusable(true);
        mImageCycleView.requestFocus();
        mImageCycleView.setFocusableInTouchMode(true);
        mImageCycleView.setVisibility(View.GONE);

        bookDetailScroll.setTransView(toolBarLl, R.color.color_f25449);
        bookDetailScroll.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int transAlpha) {
                // The top divider appears only once the toolbar is fully opaque (alpha 255). Any
                // scroll change also stops a running refresh indicator.
                if (transAlpha >= 255) {
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    topLine.setVisibility(View.GONE);
                }

                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });

        // Shows the error view at startup when there is no network; mHandler hides it again once
        // data arrives.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        initPresenter(new ChoicePresenter(this));
        BookApi.setInstanceUrl();

        grayBabyPresenter = new GrayBabyPresenter(this);
        // limitBookContract, not the fragment, receives the limit-check answers.
        checkLimitBookPresenter = new CheckLimitBookPresenter(limitBookContract);

        // The guard keeps a repeated initData on the shared instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        swipeToLoadLayout.setOnRefreshListener(this);
        // Posted so that it runs after layout. It starts a refresh only when the network is
        // available and the view is still bound.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The VIP-expiry check runs only when "Show_Vip_Expire_Dialog" (true by default)
                // and "guide_activity" are both true; its answer arrives in showCheckResult.
                if (SharedPreferencesUtil.getInstance().getBoolean("Show_Vip_Expire_Dialog", true) && SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    check();
                }
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2 s after start, one second after the expiry check; checkLimitBook itself
                // also requires "guide_activity".
                checkLimitBook();
            }
        }, 2000);
    }

    @Override
    public void bindEvent() {
        ((TextView) errorView.findViewById(R.id.errorView_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-reads the network state before asking for new data.
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                onRefresh();
            }
        });

        (parentView.findViewById(R.id.btn_ranking)).setOnClickListener(onClickListener);
        parentView.findViewById(R.id.btn_vip).setOnClickListener(onClickListener);
        parentView.findViewById(R.id.btn_free).setOnClickListener(onClickListener);
        parentView.findViewById(R.id.btn_grab_baby).setOnClickListener(onClickListener);
        parentView.findViewById(R.id.btn_book_all).setOnClickListener(onClickListener);
        (btnSearch).setOnClickListener(onClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the indicator so it is not left spinning when the user returns.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the registration made in initData, so events stop reaching a fragment that has no
        // views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (grayBabyPresenter != null) {
            grayBabyPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only if it is this fragment, so the next newInstance builds a
        // fresh one.
        if (instance == this) {
            instance = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent event) {
        // Five session or purchase messages trigger a reload. delayedTime = 1000 makes mHandler
        // wait 1 s before rendering the new data.
        if (event.getMessage().equals("RefreshLoginIn")
                || event.getMessage().equals("RefreshLoginOut")
                || event.getMessage().equals("RefreshBuySpecialOfferBook")
                || event.getMessage().equals("RefreshByCode")
                || event.getMessage().equals("RefreshSubscribe")) {

            if (swipeToLoadLayout != null) {
                delayedTime = 1000;
                swipeToLoadLayout.setRefreshing(true);
            }

        }
    }

    @Override
    public void onRefresh() {
        // Sends the request, then arms a 5000 ms timer that clears the indicator if it is still
        // spinning (0 * 1000 + 5000 = 5000).
        mPresenter.getChoice(AbsHashParams.getMap());
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        }, 0 * 1000 + 5000);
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
    public void showChoice(ChoiceData choiceData) {
        // A null answer is ignored and the current display stays; otherwise rendering goes through
        // mHandler after delayedTime.
        if (choiceData != null) {
            this.choiceData = choiceData;
            mHandler.sendEmptyMessageDelayed(1, delayedTime);
        }
    }

    @Override
    public void onCompleted() {
        // Called when the request finishes, whether or not data arrived.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 跳转到书籍详情页面
     *
     * @param bookId
     */
    public void jumpToBookDetail(String bookId) {
        // BookDetailActivity reads the id under the key "BookId".
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
    }

    @Override
    public <T> void onSuccess(T t, int code) {

        // The result is cast to GrayBabyEntity. A page opens only when it carries data, and that
        // data supplies the url.
        GrayBabyEntity entity = (GrayBabyEntity) t;
        if (entity.getData() != null) {
            Intent intent2 = new Intent(getContext(), WebH5Activity.class);
            intent2.putExtra("url", entity.getData().getUrl());
            intent2.putExtra("showNavigationBar", true);
            startActivity(intent2);
        }
    }

    private void check() {
        Map<String, String> map = AbsHashParams.getMap();
        // The answer comes back through limitBookContract.showCheckResult.
        checkLimitBookPresenter.check(map);
    }

    private void checkLimitBook() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            Map<String, String> map = AbsHashParams.getMap();
            // Requests the limited-book list; the results arrive through limitBookContract.
            checkLimitBookPresenter.checkLimitBook(map);
        }
    }

    private void updateBook(String id) {
        // Ids not found in the local bookcase are skipped. A book that is found loses its free
        // status and has its free days set to zero.
        RecommendBook expireBook = BookCaseDBManager.getInstance().isExist(id);
        if (expireBook != null) {
            expireBook.setFreeDays(0);
            expireBook.setFree(false);
            BookCaseDBManager.getInstance().update(expireBook);
        }
    }
}
