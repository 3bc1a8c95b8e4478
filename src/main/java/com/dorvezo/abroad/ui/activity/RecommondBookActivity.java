/*
 * Shows a paged list of recommended books and opens a book's detail page when an item is tapped.
 * configViews picks the title and the mids filter from the intent. bindEvent creates the adapter
 * over mDataBeanList. initData puts the paging parameters into one shared map and asks
 * MoreRecommondPresenter for page 1. Each result arrives in getMoreRecommondInfo, which appends it
 * and turns load-more on or off. onLoadMore asks for the next page with the same map. onResume and
 * onPause report page start and end under a title built from intent extras.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.MoreRecommondInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.MoreRecommondAdapter;
import com.dorvezo.abroad.ui.contract.MoreRecommondContract;
import com.dorvezo.abroad.ui.presenter.MoreRecommondPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommondBookActivity extends BaseActivity<MoreRecommondPresenter> implements MoreRecommondContract.View, OnLoadMoreListener {
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.empty_view3)
    LinearLayout mRlNodataView;
    @BindView(R.id.nonet_view)
    LinearLayout mRlNonetView;
    /**
     * Page length sent to the server, and also the threshold for deciding whether more pages
     * exist.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * The page most recently requested. pageIndex takes this value only after the page arrives.
     */
    private int loadingPageIndex = 1;
    private String mids;
    /**
     * One parameter map reused for every request, so pageIndex is overwritten in place between
     * pages.
     */
    private Map<String, String> maps;

    private List<MoreRecommondInfoEntity.DataBean> mDataBeanList = new ArrayList<>();
    private MoreRecommondAdapter moreRecommondAdapter;
    private MoreRecommondPresenter mPresenter;
    public static String INTENT_BEAN = "RecommondBookActivity";
    public static String INTENT_BEAN_ID = "RecommondBookActivity_ID";
    private String mBookType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommondbookactivity);
    }

    @Override
    public void configViews() {
        mBookType = getIntent().getStringExtra(INTENT_BEAN);
        int bookId = getIntent().getIntExtra(INTENT_BEAN_ID, 0);

        // A non-zero book id narrows the query to that single id. Without one, the fixed id list
        // below is used.
        if (bookId != 0) {
            mTextView.setText(mBookType);
            mids = bookId + "";
        } else {
            mTextView.setText(mBookType);
            mids = "150,151,152,153,154,155,156,157";
        }

    }

    @Override
    public void bindEvent() {
        mSwipeTarget.setNestedScrollingEnabled(false);
        moreRecommondAdapter = new MoreRecommondAdapter(mContext, mDataBeanList);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 15)));
        mSwipeTarget.setAdapter(moreRecommondAdapter);
        mSwipeTarget.setHasFixedSize(true);
        /**
         * 前往详情页
         */
        moreRecommondAdapter.setOnItemClickListener(new MoreRecommondAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes mDataBeanList, the same list the adapter was built on, so taps
                // map to the row shown.
                bundle.putString("BookId", mDataBeanList.get(position).getId() + "");
                 baseStartActivity(BookDetailActivity.class, bundle, true);
            }

        });
    }

    @Override
    public void initData() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // initData reads mids from configViews and hands the adapter's data to
        // getMoreRecommondInfo, so configViews and bindEvent must have run before it.
        maps = AbsHashParams.getMap();
        mPresenter = new MoreRecommondPresenter(this);
        initPresenter(mPresenter);
        maps.put("pageSize", pageSize + "");
        maps.put("pageIndex", 1 + "");
        pageIndex = 1;
        maps.put("mids", mids + "");
        mPresenter.getMoreRecommondInfo(maps);

    }


    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title reported here must match the one built in onPause so start and end pair up.
        // For example, INTENT_BEAN "Hot" with sex "2" becomes the text_woman string followed by
        // "-Hot". Any other non-empty sex except "0" gets the text_man prefix.
        String moduleTitle = getIntent().getStringExtra(INTENT_BEAN);
        if (!TextUtils.isEmpty(moduleTitle)) {
            String sex = getIntent().getStringExtra("sex");
            if (!TextUtils.isEmpty(sex) && !"0".equals(sex)) {
                Resources res = mContext.getResources();
                String gender = "2".equals(sex) ? res.getString(R.string.text_woman) : res.getString(R.string.text_man);
                moduleTitle = gender + "-" + moduleTitle;
            }
            String pageName = getIntent().getStringExtra("pageName");
            if (!TextUtils.isEmpty(pageName) && "完本".equals(pageName)) {
                moduleTitle = pageName + "-" + moduleTitle;
            }
            TCAgentUtils.onPageStart(mContext, moduleTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An in-flight load-more spinner is stopped on pause so it is not left running.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        String moduleTitle = getIntent().getStringExtra(INTENT_BEAN);
        if (!TextUtils.isEmpty(moduleTitle)) {
            String sex = getIntent().getStringExtra("sex");
            if (!TextUtils.isEmpty(sex) && !"0".equals(sex)) {
                Resources res = mContext.getResources();
                String gender = "2".equals(sex) ? res.getString(R.string.text_woman) : res.getString(R.string.text_man);
                moduleTitle = gender + "-" + moduleTitle;
            }
            String pageName = getIntent().getStringExtra("pageName");
            if (!TextUtils.isEmpty(pageName) && "完本".equals(pageName)) {
                moduleTitle = pageName + "-" + moduleTitle;
            }
            TCAgentUtils.onPageEnd(mContext, moduleTitle);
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
    public <T> void onSuccess(T data, int what) {

    }

    @Override
    public void getMoreRecommondInfo(MoreRecommondInfoEntity data) {
        mSwipeToLoadLayout.setLoadingMore(false);
        mRlNonetView.setVisibility(View.GONE);
        // The empty view shows only when nothing was loaded before and this page is also empty.
        mRlNodataView.setVisibility(mDataBeanList.isEmpty() && data.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // A short page means no more data. For example, 20 rows keep load-more on, while 13 turn
        // it off.
        if (data.getData().size() < pageSize) {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        }
        // On the first load loadingPageIndex is still 1, so pageIndex stays 1.
        pageIndex = loadingPageIndex;
        mDataBeanList.addAll(data.getData());
        moreRecommondAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMore() {
        // pageIndex advances only once the requested page comes back, so a failed request asks for
        // the same page again.
        loadingPageIndex = pageIndex + 1;
        maps.put("pageIndex", loadingPageIndex + "");
        mPresenter.getMoreRecommondInfo(maps);
    }


    @OnClick(R.id.recommondbook_iv)
    public void onClick() {
        // The search icon opens the search screen with an empty bundle.
        baseStartActivity(SelectSearchActivity.class, new Bundle());
    }
}
