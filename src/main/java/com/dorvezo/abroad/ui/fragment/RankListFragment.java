/*
 * Shows a two-pane ranking screen: a left list picks the rank type and the periods it offers, a
 * popup picks the period, a toggle picks the channel, and the right list shows matching books page
 * by page. Every request is built from the shared fields possType, channelid, oid and pageIndex,
 * sets requestKey, and goes through mPresenter.getTopList. The presenter answers through
 * getTopList(RankListInfoEntity), which drops stale answers, then either replaces or extends
 * mDataBeanList. The click handlers use the presenter and right adapter that configViews creates,
 * so it must have run before any of them fire.
 */
package com.dorvezo.abroad.ui.fragment;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.popupwindow.OnPopupWindowClickListener;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowModel;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowView;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RankListInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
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
 * Ranking screen with rank categories on the left and a paged book list on the right. The first
 * page of each rank, channel and period is cached in firstPageMap, so switching back shows it
 * without a new request.
 */
public class RankListFragment extends BaseFragment<RankListPresenter> implements RanklistContract.View, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.ranklist_tv_recycle)
    MyRecyclerView mRanklistTvRecycle;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRanklistIvRecycle;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.btn_back)
    ImageView backIv;
    @BindView(R.id.btn_switch)
    View btnSwitch;
    @BindView(R.id.btn_switch_man)
    TextView btnSwitchMan;
    @BindView(R.id.btn_switch_woman)
    TextView btnSwitchWoman;

    private RankListPresenter mPresenter;
    private RankingListLeftAdapter mRankingListLeftAdapter;
    private RankingListRightAdapter mRankingListRightAdapter;

    //排行列表左边
    private String[] rankLists;

    /**
     * Backing list of the right adapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private List<RankListInfoEntity.DataBean> mDataBeanList = new ArrayList<>();

    /**
     * Rows asked for per page. pageIndex is the last page requested; 1 means the next answer
     * replaces the list instead of extending it.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Row of the current period in popupWindowModels, passed to the popup so it can highlight that
     * entry.
     */
    private int pos = 0;
    // The period of the tapped popup entry, sent as "oid"; pos is its row, for the highlight.
    private int oid = 0;
    /**
     * Rank type sent as "type". It is set from the tapped left row; the start value 1 is the type
     * of row 0.
     */
    private int possType = 1;
    // 频道 1女频 2男频
    private int channelid = 1;

    /**
     * Key is possType, channelid and oid as text. For example, type 8 on channel 2 with period 3
     * gives "823". Types and periods are single digits and channels are 1 or 2, so keys stay distinct.
     */
    private Map<String, List<RankListInfoEntity.DataBean>> firstPageMap = new HashMap<>();

    // The firstPageMap key of the rank the last request was sent for.
    private String requestKey;

    /** The firstPageMap key of the rank shown now: type, channel and period. */
    private String rankKey() {
        return String.valueOf(possType) + String.valueOf(channelid) + String.valueOf(oid);
    }

    /**
     * Periods offered for the current rank type. They are rebuilt on each left-row tap, and their
     * count picks the popup's size.
     */
    private List<PopupWindowModel> popupWindowModels;

    /**
     * Created the first time the period popup opens, then reused.
     */
    private PopupWindowView popupWindowView;

    /**
     * type is the row of the tapped entry; its model key is the period sent as "oid": 0 week,
     * 3 month, 4 all. A new period always restarts from page 1 with an emptied list.
     */
    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int type, PopupWindowModel popupWindowModel) {
            if(type==0){
                popupWindowView.setPos(0);
            }
            pos = type;
            oid = popupWindowModel.getModelKey();
            // Empties the shown list at once, so the old period's rows are not visible while the
            // new page loads. This path always sends a request and does not read firstPageMap.
            mDataBeanList.clear();
            mRankingListRightAdapter.notifyDataSetChanged();
            Map<String, String> params = AbsHashParams.getMap();
            params.put("pageSize", pageSize + "");
            pageIndex = 1;
            params.put("pageIndex", pageIndex + "");
            if (possType != -1) {
                params.put("type", possType + "");
            }
            params.put("oid", String.valueOf(oid));
            params.put("channelid", String.valueOf(channelid));
            // Set after oid changes, so the answer's key matches rankKey() and is not dropped.
            requestKey = rankKey();
            mPresenter.getTopList(params);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rankinglist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rankinglist, container, false);
    }


    @Override
    public void configViews() {
        // Forces channel 2 before the first request, so the first load is type 1, channel 2,
        // period 0, which is key "120".
        channelid = 2;
        backIv.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = UIHelper.getStatusHeight(mContext);
        mStatusBar.setLayoutParams(layoutParams);
        mPresenter = new RankListPresenter(this);
        initPresenter(mPresenter);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        pageIndex = 1;
        params.put("pageIndex", pageIndex + "");
        if (possType != -1) {
            params.put("type", possType + "");
        }
        params.put("oid", String.valueOf(oid));
        params.put("channelid", String.valueOf(channelid));
        requestKey = rankKey();
        mPresenter.getTopList(params);

        // With channelid 2, btnSwitchMan ends up enabled and btnSwitchWoman disabled. The toggle
        // in bindEvent reads btnSwitchMan's enabled state to choose the next channel.
        if (channelid == 0) {
            btnSwitchWoman.setEnabled(false);
            btnSwitchMan.setEnabled(true);
        } else {
            btnSwitchWoman.setEnabled(channelid != 2);
            btnSwitchMan.setEnabled(channelid == 2);
        }

        // The right adapter wraps mDataBeanList itself, so notifyDataSetChanged is enough after
        // any change to that list.
        mRankingListRightAdapter = new RankingListRightAdapter(mContext, mDataBeanList);
        mRanklistIvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 15)));
        mRanklistIvRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mRanklistIvRecycle.setAdapter(mRankingListRightAdapter);
        mRanklistIvRecycle.setHasFixedSize(true);
        // A tapped book opens its detail screen, with the id passed as text under "BookId". The
        // size check keeps an empty list from being indexed.
        mRankingListRightAdapter.setOnItemClickListener(new RankingListRightAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                if (mDataBeanList != null && mDataBeanList.size() > 0) {
                    bundle.putString("BookId", "" + mDataBeanList.get(position).getId());
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Eight left-row labels. The array index equals the left row position, and the label is
        // also sent as the analytics value for that row.
        rankLists = new String[]{getString(R.string.text_rank_list1), getString(R.string.text_rank_list2), getString(R.string.text_rank_list3), getString(R.string.text_rank_list4), getString(R.string.text_rank_list5), getString(R.string.text_rank_list6), getString(R.string.text_rank_list7), getString(R.string.text_rank_list8)};
        popupWindowModels = new ArrayList<>();
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
        // The month and all entries carry oid values 3 and 4, not list indexes. The popup passes
        // back the row position; the listener sends the entry's model key as oid.
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));

        mRankingListLeftAdapter = new RankingListLeftAdapter(mContext, rankLists);
        mRanklistTvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow), 1, 0, UIHelper.dip2px(mContext, 15)));
        mRanklistTvRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mRanklistTvRecycle.setAdapter(mRankingListLeftAdapter);
        mRanklistTvRecycle.setHasFixedSize(true);
        mRankingListLeftAdapter.setOnItemClickListener(new RankingListLeftAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                // Maps the left row to a rank type and its periods: rows 0 to 7 give types 1, 8,
                // 3, 7, 2, 6, 4, 5. Row 3 offers only "all", row 4 only "month", row 5 "month" and
                // "all", and the rest offer all three.
                switch (position) {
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
                    default:
                        break;
                }
                // Keeps the current period if the new type offers it, and otherwise falls back to
                // the first entry. For example, with oid 0 (week), tapping row 4 (month only)
                // finds no match, so pos becomes 0 and oid becomes 3.
                pos = 0;
                for (int i = 0; i < popupWindowModels.size(); i++) {
                    if (popupWindowModels.get(i).getModelKey() == oid) {
                        pos = i;
                    }
                }
                oid = popupWindowModels.get(pos).getModelKey();
                TCAgentUtils.onEvent(mContext, "排行", rankLists[position]);
                String hashKey = rankKey();
                // A cached, non-empty first page is shown without a request. Otherwise onRefresh
                // loads page 1 for the new key.
                List<RankListInfoEntity.DataBean> dataBeanList = firstPageMap.get(hashKey);
                mDataBeanList.clear();
                if (dataBeanList == null || dataBeanList.isEmpty()) {
                    onRefresh();
                } else {
                    pageIndex = 1;
                    mDataBeanList.addAll(dataBeanList);
                }
                // Moves the left highlight to the tapped row. Both adapters are notified last,
                // after the list has been refilled or cleared.
                mRankingListLeftAdapter.setBackground(position);
                mRankingListLeftAdapter.notifyDataSetChanged();
                mRankingListRightAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bindEvent() {
        // Pull-to-refresh calls onRefresh. The load-more listener is attached later, in
        // getTopList.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Runs once, 10 seconds after bindEvent. If the layout is still refreshing, it stops any
        // load-more, drops the cached first page for the shown key so that key is fetched again,
        // and keeps the refreshing state set.
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setLoadingMore(false);
                    String hashKey = rankKey();
                    List<RankListInfoEntity.DataBean> dataBeanList = firstPageMap.get(hashKey);
                    if (dataBeanList != null) {
                        firstPageMap.remove(hashKey);
                    }
                    mSwipeToLoadLayout.setRefreshing(true);
                }
            }
        }, 10000);
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An enabled btnSwitchMan means channel 2 is current, so the toggle moves to
                // channel 1; otherwise it moves to channel 2. The button states are swapped to
                // match.
                if (btnSwitchMan.isEnabled()) {
                    TCAgentUtils.onEvent(mContext, "排行", "女");
                    btnSwitchMan.setEnabled(false);
                    btnSwitchWoman.setEnabled(true);
                    channelid = 1;
                } else {
                    TCAgentUtils.onEvent(mContext, "排行", "男");
                    btnSwitchWoman.setEnabled(false);
                    btnSwitchMan.setEnabled(true);
                    channelid = 2;
                }
                if (mSwipeToLoadLayout != null) {
                    // Stops any pending load-more spinner. getTopList drops the late page, since
                    // its channel is no longer the one shown.
                    if (mSwipeToLoadLayout.isLoadingMore()) {
                        mSwipeToLoadLayout.setLoadingMore(false);
                    }
                    String hashKey = rankKey();
                    List<RankListInfoEntity.DataBean> dataBeanList = firstPageMap.get(hashKey);
                    // Only a missing key starts a refresh; a cached page, even an empty one, is
                    // shown as is, with pageIndex back at 1 so the next load-more asks for page 2.
                    if (dataBeanList == null) {
                        mSwipeToLoadLayout.setRefreshing(true);
                    } else {
                        pageIndex = 1;
                        mDataBeanList.clear();
                        mDataBeanList.addAll(dataBeanList);
                        mRankingListRightAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void getTopList(RankListInfoEntity dataList) {
        // Load-more is only enabled once an answer has arrived, so scrolling cannot ask for page 2
        // before page 1 is in.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setRefreshing(false);
        // A response for a rank other than the one shown now is dropped: it neither replaces the
        // list nor is cached under the shown rank's key.
        if (!requestKey.equals(rankKey())) {
            mSwipeToLoadLayout.setLoadingMore(false);
            return;
        }
        // For example, after the first answer (pageIndex 1) the 20 rows replace the list; after
        // onLoadMore sets pageIndex to 2, the next 20 are appended after them.
        if (pageIndex <= 1) {
            mDataBeanList.clear();
            if (dataList.getData() != null) {
                mDataBeanList.addAll(dataList.getData());
            }
            // Only the first answer for a key is cached; a later page-1 answer for that key
            // updates the screen but not firstPageMap. The stored object is the answer's own list,
            // and mDataBeanList holds its own copy of the references, so later appends do not
            // change the cached page.
            String hashKey = rankKey();
            List<RankListInfoEntity.DataBean> dataBeanList = firstPageMap.get(hashKey);
            if (dataBeanList == null) {
                firstPageMap.put(hashKey, dataList.getData());
            }
        } else {
            if (dataList.getData() != null) {
                mDataBeanList.addAll(dataList.getData());
            }
        }
        // Called for both replace and append, then the load-more spinner is stopped.
        mRankingListRightAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgentUtils.onPageStart(mContext, "榜单");
    }

    @Override
    public void onPause() {
        super.onPause();
        // If a refresh is still running when the screen is paused, any load-more state is stopped
        // along with it.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        TCAgentUtils.onPageEnd(mContext, "榜单");
    }

    @Override
    public void onDestroy() {
        // Drops the cache of first pages before the base teardown.
        firstPageMap = null;
        super.onDestroy();
    }

    @Override
    public <T> void onSuccess(T body, int flag) {

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request is sent. For example, after pages 1 and 2 have
        // loaded, this sends pageIndex=3 for the same type, period and channel.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        pageIndex++;
        params.put("pageIndex", pageIndex + "");
        if (possType != -1) {
            params.put("type", possType + "");
        }
        params.put("oid", String.valueOf(oid));
        params.put("channelid", String.valueOf(channelid));

        requestKey = rankKey();
        mPresenter.getTopList(params);
    }


    @RequiresApi(api = 23)
    @OnClick({R.id.ranking_choice_iv, R.id.ranking_list_search,R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ranking_choice_iv:
                // A single popup instance is kept, and initView reconfigures it on every open.
                if (popupWindowView == null) {
                    popupWindowView = new PopupWindowView(mContext);
                }
                // The entry count picks the popup's height, icon and x offset. For example, type 2
                // offers only "month", so it gets the 55dp layout with an 11dp offset.
                if (popupWindowModels.size() == 1) {
                    popupWindowView.initView(UIHelper.dip2px(mContext, 122), UIHelper.dip2px(mContext, 55), UIHelper.dip2px(mContext, -1), R.mipmap.gdtk_icon, popupWindowModels);
                    popupWindowView.setPos(pos);
                    popupWindowView.setxOff(UIHelper.dip2px(mContext, 11));
                } else if (popupWindowModels.size() == 2) {
                    popupWindowView.initView(UIHelper.dip2px(mContext, 122), UIHelper.dip2px(mContext, 96), UIHelper.dip2px(mContext, -1), R.mipmap.dtk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(mContext, 10));
                    popupWindowView.setPos(pos);
                } else if (popupWindowModels.size() == 3) {
                    popupWindowView.initView(UIHelper.dip2px(mContext, 122), UIHelper.dip2px(mContext, 135), UIHelper.dip2px(mContext, -1), R.mipmap.tk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(mContext, 8));
                    popupWindowView.setPos(pos);
                }
                popupWindowView.showPopupWindow(view);
                // The listener is attached after showing. It reads pos, oid and possType when
                // tapped, not when attached.
                popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
                break;
            case R.id.ranking_list_search:
                mContext.baseStartActivity(SelectSearchActivity.class, new Bundle());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // 设置加载更多可用
        mSwipeToLoadLayout.setLoadMoreEnabled(true);

        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        // Each refresh restarts at page 1 for the current type, period and channel, so the answer
        // replaces the list.
        pageIndex = 1;
        params.put("pageIndex", pageIndex + "");
        if (possType != -1) {
            params.put("type", possType + "");
        }
        params.put("oid", String.valueOf(oid));
        params.put("channelid", String.valueOf(channelid));
        requestKey = rankKey();
        mPresenter.getTopList(params);
        // The request is sent whether or not the network is up. The spinner stays only when a
        // network is available, so offline it is cleared at once.
        if (NetworkUtils.isAvailable(mContext)) {
            mSwipeToLoadLayout.setRefreshing(true);
        } else {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }
}
