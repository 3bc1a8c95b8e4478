/*
 * Shows book rankings as a left list of eight rank kinds, a right list of books for the chosen
 * kind, a popup that picks the period and a two-way channel switch. Each choice becomes type,
 * channel and period values, and every request sends them with a page size and a page index to the
 * presenter, whose answer comes back through getTopList. First pages are cached per rank key in
 * firstPageMap, so going back to a rank can show it without a request. requestKey lets getTopList
 * drop answers for a rank that is no longer shown. The load-more listener is attached only when an
 * answer arrives.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.popupwindow.OnPopupWindowClickListener;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowModel;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowView;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RankListInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.RankingListLeftAdapter;
import com.dorvezo.abroad.ui.adapter.RankingListRightAdapter;
import com.dorvezo.abroad.ui.contract.RanklistContract;
import com.dorvezo.abroad.ui.presenter.RankListPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜Activity
 */

public class RankListActivity extends BaseActivity<RankListPresenter> implements RanklistContract.View, OnLoadMoreListener, OnRefreshListener {

    /**
     * Right-hand book list. Its id is the swipe layout's target id, so the refresh and load-more
     * gestures act on this list.
     */
    @BindView(R.id.swipe_target)
    MyRecyclerView mRanklistIvRecycle;
    /**
     * Left-hand list of the eight rank names from rankLists.
     */
    @BindView(R.id.ranklist_tv_recycle)
    MyRecyclerView mRanklistTvRecycle;
    private RankingListLeftAdapter mRankingListLeftAdapter;
    private RankingListRightAdapter mRankingListRightAdapter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.ranking_choice_iv)
    ImageView mRankingChoiceIv;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ranking_list_search)
    ImageView mRankingListSearch;
    /**
     * Period choices offered for the current rank kind; each entry's model key is the oid value it
     * selects. It is rebuilt with one to three entries on every left-row tap.
     */
    private List<PopupWindowModel> popupWindowModels;
    @BindView(R.id.btn_switch)
    View btnSwitch;
    @BindView(R.id.btn_switch_woman)
    TextView btnSwitchWoman;
    @BindView(R.id.btn_switch_man)
    TextView btnSwitchMan;
    /**
     * Passed to the right adapter. Code here only clears and refills it in place and then notifies
     * the adapter; it never replaces the list.
     */
    private List<RankListInfoEntity.DataBean> mDataBeanList = new ArrayList<>();

    // Filled in onCreate: resources are not reachable while the activity is being constructed
    private String[] rankLists;

    /**
     * Set in configViews and used for every request sent from this class.
     */
    private RankListPresenter mPresenter;
    /**
     * Rows asked for per page, sent as pageSize in every request.
     */
    private int pageSize = 20;
    /**
     * 1-based page of the last request. Each fresh request resets it to 1 and onLoadMore raises
     * it, and getTopList uses it to decide between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Row of the chosen period within popupWindowModels, handed to the popup so it can highlight
     * that row.
     */
    private int pos = 0;
    // The period of the tapped popup entry, sent as "oid"; pos is its row, for the highlight.
    private int oid = 0;
    /**
     * Sent as "type". It starts at 1, which is the value for left row 0.
     */
    private int possType = 1;
    private PopupWindowView popupWindowView;
    /**
     * Sent as "channelid". configViews overwrites this starting value from the intent, and the
     * switch sets it to 1 or 2.
     */
    private int channelid = 1;

    /**
     * Filled in getTopList, read on left-row taps and channel switches, and one entry can be
     * removed by the timeout in bindEvent.
     */
    private Map<String, List<RankListInfoEntity.DataBean>> firstPageMap = new HashMap<>();

    // The firstPageMap key of the rank the last request was sent for.
    private String requestKey;

    /** The firstPageMap key of the rank shown now: type, channel and period. */
    private String rankKey() {
        return String.valueOf(possType) + String.valueOf(channelid) + String.valueOf(oid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Index i is left row i, whose type is set in initData's switch, and the same index names
        // that row's analytics event, so this order must match. It is assigned before
        // super.onCreate so that any code reached from there already finds it.
        rankLists = new String[]{getString(R.string.text_rank_list1)
                , getString(R.string.text_rank_list2), getString(R.string.text_rank_list3)
                , getString(R.string.text_rank_list4), getString(R.string.text_rank_list5)
                , getString(R.string.text_rank_list6), getString(R.string.text_rank_list7)
                , getString(R.string.text_rank_list8)};
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rankinglist);
    }

    @Override
    public void configViews() {
        // Falls back to 2 when the intent carries no "ChannelId".
        channelid = getIntent().getIntExtra("ChannelId", 2);
        // Sizes the status_bar placeholder to the system status bar height.
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = UIHelper.getStatusHeight(this);
        mStatusBar.setLayoutParams(layoutParams);

        // The presenter must exist before the request below and before any refresh, load-more or
        // popup handler sends one.
        mPresenter = new RankListPresenter(this);
        initPresenter(mPresenter);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        // The assignment inside the expression resets the page and sends 1 in a single step.
        params.put("pageIndex", (pageIndex = 1) + "");
        if (possType != -1) {
            params.put("type", possType + "");
        }
        // oid is the period key of the popup entry last picked (0, 3 or 4), not its row.
        params.put("oid", String.valueOf(oid));
        params.put("channelid", String.valueOf(channelid));
        // Recorded before sending, so the answer can be checked against the rank shown when it
        // arrives.
        requestKey = rankKey();
        mPresenter.getTopList(params);

        // Channel 1 leaves only the woman label enabled, and channels 0 and 2 leave only the man
        // label enabled. The switch handler in bindEvent sets the same pairing.
        if (channelid == 0) {
            btnSwitchWoman.setEnabled(false);
            btnSwitchMan.setEnabled(true);

        } else {
            btnSwitchWoman.setEnabled(!(channelid == 2));
            btnSwitchMan.setEnabled(channelid == 2);
        }

        mRankingListRightAdapter = new RankingListRightAdapter(mContext, mDataBeanList);
        mRanklistIvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 15)));
        mRanklistIvRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mRanklistIvRecycle.setAdapter(mRankingListRightAdapter);
        mRanklistIvRecycle.setHasFixedSize(true);
        // A row tap opens the book's detail page with its id as "BookId". The size check ignores
        // taps while the list is empty, for example right after a period pick has cleared it.
        mRankingListRightAdapter.setOnItemClickListener(new RankingListRightAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int pos) {
                Bundle bundle = new Bundle();
                if (mDataBeanList != null && mDataBeanList.size() > 0) {
                    bundle.putString("BookId", mDataBeanList.get(pos).getId() + "");
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
    }


    @Override
    public void initData() {
        // These defaults are the choices for left row 0, which matches the starting possType of 1.
        popupWindowModels = new ArrayList<>();
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
        mRankingListLeftAdapter = new RankingListLeftAdapter(mContext, rankLists);
        mRanklistTvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow), 1, 0, UIHelper.dip2px(mContext, 15)));
        mRanklistTvRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mRanklistTvRecycle.setAdapter(mRankingListLeftAdapter);
        mRanklistTvRecycle.setHasFixedSize(true);
        // The handler's pos parameter is the tapped row and hides the field of the same name, so
        // the field is reached as RankListActivity.this.pos.
        mRankingListLeftAdapter.setOnItemClickListener(new RankingListLeftAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int pos) {
                // Maps row to type as 0→1, 1→8, 2→3, 3→7, 4→2, 5→6, 6→4 and 7→5. Each branch also
                // rebuilds the period choices that row offers.
                switch (pos) {
                    case 0:
                        possType = 1;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 1:
                        possType = 8;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 2:
                        possType = 3;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 3:
                        possType = 7;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 4:
                        possType = 2;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        break;
                    case 5:
                        possType = 6;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 6:
                        possType = 4;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 7:
                        possType = 5;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                }

                // Keep the chosen period if this row offers it, else fall back to the row's first one.
                RankListActivity.this.pos = 0;
                // Example: with oid 4 (all) and row 5, which offers month then all, entry 1
                // matches, so pos is 1 and oid stays 4. With oid 0 and row 4, which offers only
                // month, nothing matches, so pos stays 0 and oid becomes 3.
                for (int i = 0; i < popupWindowModels.size(); i++) {
                    if (popupWindowModels.get(i).getModelKey() == oid) {
                        RankListActivity.this.pos = i;
                    }
                }
                // This runs before the key is built, so the cache lookup and any request use a
                // period this row actually offers.
                oid = popupWindowModels.get(RankListActivity.this.pos).getModelKey();

                // Here pos is the tapped row, so the event carries that row's name.
                TCAgentUtils.onEvent(mContext, "排行", rankLists[pos]);
                // The cache key is the type digits, then the channel digits, then the period digits.
                // For example, type 8 with channel 2 and period 0 gives "820". Types 1 to 8, channels
                // 0 to 2 and periods 0, 3 and 4 are single digits, so keys never collide.
                String key = rankKey();
                List<RankListInfoEntity.DataBean> dataBean = firstPageMap.get(key);
                // The shown list is emptied in both cases. If no page is cached, onRefresh asks
                // for page 1. Otherwise the cached page is copied in, and pageIndex is reset so
                // that a later load-more asks for page 2.
                mDataBeanList.clear();
                // A cached page that is empty counts as missing and is requested again.
                if (dataBean == null || dataBean.isEmpty()) {
                    onRefresh();
                } else {
                    mDataBeanList.addAll(dataBean);
                    pageIndex = 1;
                }
                // Highlights the tapped row in the left list.
                mRankingListLeftAdapter.setBackground(pos);
                mRankingListLeftAdapter.notifyDataSetChanged();
                mRankingListRightAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.ranking_list_search, R.id.ranking_choice_iv})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ranking_choice_iv://选择栏
                // Created on the first tap and reused afterwards. The click listener is set again
                // after each show.
                if (popupWindowView == null) {
                    popupWindowView = new PopupWindowView(mContext);
                }
                //弹窗初始化设置
                if (popupWindowModels.size() == 1) {
                    popupWindowView.initView(UIHelper.dip2px(mContext, 122), UIHelper.dip2px(mContext, 55),
                            UIHelper.dip2px(mContext, -1), R.mipmap.gdtk_icon, popupWindowModels);
                    popupWindowView.setPos(pos);
                    popupWindowView.setxOff(UIHelper.dip2px(mContext, 11));
                } else if (popupWindowModels.size() == 2) {
                    popupWindowView.initView(UIHelper.dip2px(mContext, 122), UIHelper.dip2px(mContext, 96),
                            UIHelper.dip2px(mContext, -1), R.mipmap.dtk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(mContext, 10));
                    popupWindowView.setPos(pos);
                } else if (popupWindowModels.size() == 3) {
                    popupWindowView.initView(UIHelper.dip2px(mContext, 122), UIHelper.dip2px(mContext, 135),
                            UIHelper.dip2px(mContext, -1), R.mipmap.tk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(mContext, 8));
                    popupWindowView.setPos(pos);
                }
                popupWindowView.showPopupWindow(v);//显示
                popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
                break;
            case R.id.ranking_list_search:
                baseStartActivity(SelectSearchActivity.class, new Bundle());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A fresh list starts again at page 1, so loading more is enabled again.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        params.put("pageIndex", (pageIndex = 1) + "");
        if (possType != -1) {
            params.put("type", possType + "");
        }
        params.put("oid", String.valueOf(oid));
        params.put("channelid", String.valueOf(channelid));
        requestKey = rankKey();
        mPresenter.getTopList(params);
        // The request is sent whether or not a network is available; only the refresh indicator
        // depends on it.
        if (NetworkUtils.isAvailable(mContext)) {
            mSwipeToLoadLayout.setRefreshing(true);
        } else {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }


    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // A single check, 10 seconds after bindEvent runs. If a refresh is still showing, the
        // cached first page for the current rank is removed so the next visit requests it again,
        // and the layout is set refreshing again.
        mSwipeToLoadLayout.postDelayed((new Runnable() {
            @Override
            public void run() {
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setLoadingMore(false);
                    String key = rankKey();
                    List<RankListInfoEntity.DataBean> dataBean = firstPageMap.get(key);
                    if (dataBean != null) {
                        firstPageMap.remove(key);
                    }
                    mSwipeToLoadLayout.setRefreshing(true);
                }
            }
        }), 10000);

        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The man label's enabled state shows the current side. When it is enabled
                // (channel 0 or 2, as set in configViews), the tap moves to channel 1; otherwise
                // it moves to channel 2.
                if (btnSwitchMan.isEnabled()) {
                    TCAgentUtils.onEvent(mContext, "排行", "女");
                    //女生
                    btnSwitchMan.setEnabled(false);
                    btnSwitchWoman.setEnabled(true);
                    channelid = 1;
                } else {
                    //男生
                    TCAgentUtils.onEvent(mContext, "排行", "男");
                    btnSwitchWoman.setEnabled(false);
                    btnSwitchMan.setEnabled(true);
                    channelid = 2;
                }

                if (mSwipeToLoadLayout != null) {
                    if (mSwipeToLoadLayout.isLoadingMore()) {
                        mSwipeToLoadLayout.setLoadingMore(false);
                    }
                    // The key now includes the new channel. On a cache hit the page is shown at
                    // once with no request. On a miss the list is left as it is and only the
                    // layout is set refreshing, so loading relies on the layout calling its
                    // refresh listener, which is this activity's onRefresh.
                    String key = rankKey();
                    List<RankListInfoEntity.DataBean> dataBean = firstPageMap.get(key);
                    if (dataBean == null) {
                        mSwipeToLoadLayout.setRefreshing(true);
                    } else {
                        mDataBeanList.clear();
                        mDataBeanList.addAll(dataBean);
                        pageIndex = 1;
                        mRankingListRightAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onComplete() {

    }

    @Override
    public <T> void onSuccess(T result, int taskId) {

    }

    @Override
    public void getTopList(RankListInfoEntity rankListInfoEntity) {
        // Attached only here, so loading more becomes possible only after the first answer has
        // arrived.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setRefreshing(false);
        // A response for a rank other than the one shown now is dropped: it neither replaces the
        // list nor is cached under the shown rank's key.
        if (!requestKey.equals(rankKey())) {
            mSwipeToLoadLayout.setLoadingMore(false);
            return;
        }
        // Page 1 replaces the shown list and any higher page is appended. For example, after one
        // onLoadMore pageIndex is 2, so the answer is added after the first 20 rows.
        if (pageIndex <= 1) {
            mDataBeanList.clear();
            if (rankListInfoEntity.getData() != null) {
                mDataBeanList.addAll(rankListInfoEntity.getData());
            }
            String key = rankKey();
            // Only the first page-1 answer for a key is cached; later ones update the list but not
            // the cache. The cache stores the returned list itself, while the shown list is filled
            // by copying, so appending later pages leaves the cached first page unchanged. A null
            // result is stored as well, and lookups treat it as missing.
            if (firstPageMap.get(key) == null) {
                firstPageMap.put(key, rankListInfoEntity.getData());
            }
        } else {
            if (rankListInfoEntity.getData() != null) {
                mDataBeanList.addAll(rankListInfoEntity.getData());
            }
        }
        mRankingListRightAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page-end event in onPause.
        TCAgentUtils.onPageStart(mContext, "榜单");
    }

    @Override
    public void onPause() {
        super.onPause();
        // If a refresh is still showing when the screen pauses, the load-more state is cleared.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        TCAgentUtils.onPageEnd(mContext, "榜单");
    }

    @Override
    protected void onDestroy() {
        // The cache is released before the base class's teardown.
        firstPageMap = null;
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

    /**
     * A period pick records the highlight row and the new oid. It always requests page 1 and never
     * checks firstPageMap.
     */
    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel model) {
            // The popup's highlight is reset here only for row 0; for other rows the popup
            // receives pos on its next show.
            if (position == 0) {
                popupWindowView.setPos(0);
            }
            pos = position;
            oid = model.getModelKey();
            // The list is emptied right away, and the adapter is told at once.
            mDataBeanList.clear();
            mRankingListRightAdapter.notifyDataSetChanged();
            Map<String, String> params = AbsHashParams.getMap();
            params.put("pageSize", pageSize + "");
            params.put("pageIndex", (pageIndex = 1) + "");
            if (possType != -1) {
                params.put("type", possType + "");
            }
            params.put("oid", String.valueOf(oid));
            params.put("channelid", String.valueOf(channelid));
            requestKey = rankKey();
            mPresenter.getTopList(params);
        }
    };

    @Override
    public void onLoadMore() {
        // The page is raised before sending, so after page 1 this asks for page 2, and getTopList
        // appends the answer because pageIndex is above 1.
        pageIndex++;
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        params.put("pageIndex", pageIndex + "");
        if (possType != -1) {
            params.put("type", possType + "");
        }
        params.put("oid", String.valueOf(oid));
        params.put("channelid", String.valueOf(channelid));
        // The rank is unchanged, so this answer is kept only if the user has not switched rank,
        // channel or period before it arrives.
        requestKey = rankKey();
        mPresenter.getTopList(params);
    }
}
