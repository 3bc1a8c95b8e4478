/*
 * Runs a book search screen that offers three ways to start a query: hot-search labels, local
 * search-history labels, and the typed text box, plus an optional tag passed in the launching
 * intent. Every search goes through SearchPresenter with a parameter map kept in maps, and results
 * come back in getSearchInfo, which replaces or appends pages and picks the string the result
 * adapter highlights from flags and posFlags. HotSearchPresenter fills the hot labels and the
 * "everyone is reading" list in getHotSearchInfo. GetWordsPresenter reports the searched keyword
 * and returns an sid in onSuccess, which is sent once with the next clicked book id. The tag path
 * in initData uses mSearchPresenter, so configViews must have run before it.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.db.SqliteManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.LabelLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.bean.HotSearchEntity;
import com.dorvezo.abroad.bean.SearchDetail;
import com.dorvezo.abroad.bean.SearchEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.SearchAdapter;
import com.dorvezo.abroad.ui.adapter.SelectSearchAdapter;
import com.dorvezo.abroad.ui.contract.GetWordsContract;
import com.dorvezo.abroad.ui.contract.HotSearchContract;
import com.dorvezo.abroad.ui.contract.SearchContract;
import com.dorvezo.abroad.ui.presenter.GetWordsPresenter;
import com.dorvezo.abroad.ui.presenter.HotSearchPresenter;
import com.dorvezo.abroad.ui.presenter.SearchPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for three presenters: the hot-search one registered as mPresenter, plus
 * separate search and keyword presenters that call back into the matching contract methods below.
 */
public class SelectSearchActivity extends BaseActivity<HotSearchPresenter>
        implements HotSearchContract.View, SearchContract.View, GetWordsContract.View, OnLoadMoreListener {

    @BindView(R.id.select_book_close_iv)
    ImageView mSelectBookClose;
    @BindView(R.id.title_text_center)
    EditText mTitleTextCenter;
    @BindView(R.id.select_book_tv)
    ImageView mSelectBookTv;
    @BindView(R.id.labellayout)
    LabelLayout mLabellayout;
    @BindView(R.id.labellayout2)
    LabelLayout mLabellayout2;
    @BindView(R.id.select_ll1)
    LinearLayout mSelectLl1;
    @BindView(R.id.select_ll2)
    LinearLayout mSelectLl2;
    @BindView(R.id.selectsearch_history_rl)
    RelativeLayout mSelectSearchHistory;
    @BindView(R.id.select_lishi)
    View mJudgeView;
    @BindView(R.id.select_search_tv)
    TextView mSelectSearchTv;
    @BindView(R.id.rc_allsee)
    RecyclerView mRcAllsee;
    @BindView(R.id.select_search_ll)
    LinearLayout mRLSelectSearch;
    @BindView(R.id.choice_zblj_rl)
    RelativeLayout mChoiceZbljRl;
    @BindView(R.id.ivSuccess)
    ImageView mIvSuccess;
    @BindView(R.id.tvJudgeView)
    TextView mTvJudgeView;
    @BindView(R.id.selectsearch_ll)
    LinearLayout mSelectsearchLl;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.tvLoadMore)
    TextView mTvLoadMore;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.nonet_view)
    LinearLayout mRlNonetView;
    @BindView(R.id.empty_view3)
    LinearLayout mRlNodataView;
    /**
     * Adapter of the hot-search labels, rebuilt each time a hot-search response arrives.
     */
    private LabelLayout.Adapter mAdapter;
    /**
     * Raw pieces of the semicolon-separated hot string before they are copied into viewss2.
     */
    private String[] views;
    /**
     * Search history as read from SqliteManager, backing mLabellayout2; cleared in place when
     * history is deleted.
     */
    private List<String> viewss;
    private List<String> viewss2;
    /**
     * Parameters of the current search, kept between calls so onLoadMore can change only pageIndex
     * and resend the same query.
     */
    private Map<String, String> maps;
    /**
     * Label passed in the intent extra "tag"; when present a label search starts at once.
     */
    private String tags;
    private String content;

    private SearchAdapter mSearchAdapter;
    private List<SearchDetail> mSearch = new ArrayList<>();
    private SelectSearchAdapter mSelectSearchAdapter;
    /**
     * Whole hot-search response; the "everyone is reading" click handler indexes its book list by
     * row position.
     */
    HotSearchEntity mHotSearch;
    //标识点击了什么
    private int flags = -1;

    /**
     * Page size sent with every search request.
     */
    private int pageSize = 20;
    /**
     * One-based page number; each new search resets it to 1 and onLoadMore increments it.
     */
    private int pageIndex = 1;
    /**
     * Label list and position of the last tapped hot label (datasFlag2, posFlags2) and history
     * label (datasFlag1, posFlags1), read back in getSearchInfo to choose the highlight string.
     */
    private List<String> datasFlag2 = new ArrayList<>();
    private List<String> datasFlag1 = new ArrayList<>();
    private int posFlags2 = -1;
    private int posFlags1 = -1;
    /**
     * "1" for typed searches and "2" for label taps; sent as word_type by getHotWords.
     */
    private String searchType = "1";
    /**
     * Keyword reported by getHotWords; an empty value means there is nothing to report.
     */
    private String searchData = "";
    private SqliteManager sqliteManager;
    /**
     * Value returned by the keyword presenter in onSuccess, consumed by the next book click.
     */
    private String sid;
    private HotSearchPresenter mHotSearchPresenter;
    private SearchPresenter mSearchPresenter;
    private GetWordsPresenter getWordsPresenter;

    @Override
    public void configViews() {
        // Three presenters are created, but only the hot-search one is registered through
        // initPresenter and reachable as mPresenter.
        mHotSearchPresenter = new HotSearchPresenter(this);
        mSearchPresenter = new SearchPresenter(this);
        getWordsPresenter = new GetWordsPresenter(this);
        initPresenter(mHotSearchPresenter);
        // Fires the hot-search request; the labels and book list are built when the answer reaches
        // getHotSearchInfo.
        mPresenter.getHotSearchInfo(AbsHashParams.getMap());
        // Caps the query box at 20 characters.
        mTitleTextCenter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Focus and keyboard opening are posted to run 500 ms later rather than immediately.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTitleTextCenter.requestFocus();
                openKeybord(mTitleTextCenter, mContext);
            }
        }, 500);//显示软键盘
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the label from whether a fixed external package is installed; doing it in onResume
        // refreshes it when the user comes back, and onClick compares this text to decide between
        // opening and downloading.
        if (AppUtils.checkApkExist(mContext, "com.luochu.reader")) {
            mTvJudgeView.setText(getString(R.string.text_open));
        } else {
            mTvJudgeView.setText(getString(R.string.text_download));
        }
        // Page timing event, paired with onPageEnd in onPause.
        TCAgentUtils.onPageStart(mContext, "搜索页");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        TCAgentUtils.onPageEnd(mContext, "搜索页");
    }

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        // Both showSoftInput and toggleSoftInput are called with SHOW_FORCED to bring up the
        // keyboard for the given field.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void initData() {
        // With a tag extra the tag is saved to history, flags becomes 3, and a search is sent with
        // labels set to the tag and no content key.
        tags = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tags)) {
            sqliteManager = new SqliteManager(mContext);
            if (!TextUtils.isEmpty(tags)) sqliteManager.addRecords(tags);
            flags = 3;
            mSelectLl1.setVisibility(View.GONE);
            mSelectLl2.setVisibility(View.VISIBLE);
            maps = AbsHashParams.getMap();
            maps.put("pageSize", pageSize + "");
            maps.put("pageIndex", pageIndex + "");
            maps.put("type", "0");
            maps.put("labels", tags);
            mTitleTextCenter.setText(tags);
            mTitleTextCenter.setSelection(tags.length());
            mSearchPresenter.getSearchInfo(maps);
        }

        // Loads stored history; when it is empty the history header, marker and label row are all
        // hidden.
        sqliteManager = new SqliteManager(mContext);
        viewss = sqliteManager.getRecordsList();
        if (viewss.size() == 0) {
            mJudgeView.setVisibility(View.GONE);
            mLabellayout2.setVisibility(View.GONE);
            mSelectSearchHistory.setVisibility(View.GONE);
        } else {
            mJudgeView.setVisibility(View.VISIBLE);
            mLabellayout2.setVisibility(View.VISIBLE);
            mSelectSearchHistory.setVisibility(View.VISIBLE);
        }
        mLabellayout2.setAdapter(new LabelLayout.Adapter(viewss));
        mLabellayout2.setLinePadding(5);
        // A history tap searches by content for the tapped label, resets to page 1 and remembers
        // the list and position for highlighting.
        mLabellayout2.setOnItemClickListener(new LabelLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> data) {
                searchType = "2";
                searchData = data.get(position);
                datasFlag1 = data;
                flags = 1;
                posFlags1 = position;
                pageIndex = 1;
                mSelectSearchTv.setText(R.string.text_search_title);
                mSelectLl1.setVisibility(View.GONE);
                mSelectLl2.setVisibility(View.VISIBLE);
                maps = AbsHashParams.getMap();
                maps.put("pageSize", pageSize + "");
                maps.put("pageIndex", pageIndex + "");
                maps.put("labels", "");
                maps.put("type", "0");
                maps.put("content", data.get(position));
                mTitleTextCenter.setText(data.get(position));
                mTitleTextCenter.setSelection(data.get(position).length());
                mSearchPresenter.getSearchInfo(maps);
            }
        });
    }

    @Override
    public void bindEvent() {
        // Shows the clear icon whenever the box holds at least one character and hides it when
        // empty.
        mTitleTextCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >0){
                    mSelectBookClose.setVisibility(View.VISIBLE);
                }else {
                    mSelectBookClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Enter is handled on key-up so search runs once per press; the listener returns false so
        // the field still receives the key.
        mTitleTextCenter.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏键盘
                    imm.hideSoftInputFromWindow(SelectSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                return false;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectsearch);
        // Registers this screen with ReadActivity's static instance when one exists.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void getHotSearchInfo(HotSearchEntity hotSearch) {
        // Nested scrolling is turned off on the "everyone is reading" list.
        mRcAllsee.setNestedScrollingEnabled(false);
        mHotSearch = hotSearch;
        // Splits the hot string on ';', so "a;b;c" yields three labels; Java's split drops
        // trailing empty pieces, so a final ';' adds no empty label.
        views = mHotSearch.getData().getHot().split(";");
        viewss2 = new ArrayList<>();
        viewss2.clear();
        for (int i = 0; i < views.length; i++) {
            viewss2.add(views[i]);
        }
        //初始化热门搜索标签的adapter
        mAdapter = new LabelLayout.Adapter(viewss2);
        mLabellayout.setAdapter(mAdapter);
        // A hot-label tap sets flags to 2, searches by content for the label, and also records the
        // label in search history.
        mLabellayout.setOnItemClickListener(new LabelLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> data) {
                TCAgentUtils.onEvent(mContext, "搜索页", "热门搜索");
                searchType = "2";
                searchData = data.get(position);
                datasFlag2 = data;
                mSelectSearchTv.setText(R.string.text_search_title);
                mSelectLl1.setVisibility(View.GONE);
                mSelectLl2.setVisibility(View.VISIBLE);
                flags = 2;
                posFlags2 = position;
                pageIndex = 1;
                maps = AbsHashParams.getMap();
                maps.put("pageSize", pageSize + "");
                maps.put("pageIndex", pageIndex + "");
                maps.put("labels", "");
                maps.put("type", "0");
                maps.put("content", data.get(position));
                mSearchPresenter.getSearchInfo(maps);
                if (!TextUtils.isEmpty(data.get(position)))
                    sqliteManager.addRecords(data.get(position));//搜索记录
                mTitleTextCenter.setText(data.get(position));
                mTitleTextCenter.setSelection(data.get(position).length());
            }
        });
        //设置两者的边距
        mLabellayout.setLinePadding(5);
        // This adapter receives the whole hot-search response; row positions from its clicks index
        // mHotSearch.getData().getBook().
        mSelectSearchAdapter = new SelectSearchAdapter(mContext, mHotSearch);
        //设置分割线
        mRcAllsee.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 5f)));
        mRcAllsee.setLayoutManager(new LinearLayoutManager(mContext));

        mRcAllsee.setAdapter(mSelectSearchAdapter);
        mRcAllsee.setHasFixedSize(true);

        // The result adapter is created only here, and getSearchInfo calls it directly, so results
        // are displayed through an adapter built when hot search answered.
        mSearchAdapter = new SearchAdapter(mContext);
        //设置分割线
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 5f)));
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeTarget.setAdapter(mSearchAdapter);
        mSwipeTarget.setHasFixedSize(true);

        //都在看-书籍 点击事件
        mSelectSearchAdapter.setOnItemClickListener(new SelectSearchAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                // The event name uses a one-based row number, so the first row logs as 1.
                TCAgentUtils.onEvent(mContext, "搜索页", "大家都在看" + (position + 1));
                Bundle bundle = new Bundle();
                bundle.putString("BookId",String.valueOf(mHotSearch.getData().getBook().get(position).getId()));
                baseStartActivity(BookDetailActivity.class, bundle, false);
                // The sid is sent with this book id once and then emptied, so later clicks send
                // nothing until onSuccess provides a new one.
                if (sid != null && !sid.equals("")) {
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("sid", sid);
                    map.put("bid", String.valueOf(mHotSearch.getData().getBook().get(position).getId()));
                    getWordsPresenter.getWordsHids(map);
                    sid = "";
                }

            }
        });
    }


    @Override
    public void noData() {
        // Switches to the no-data view while keeping the hot-search section visible, then reports
        // the keyword with isResult "0".
        mSelectsearchLl.setVisibility(View.GONE);
        mSelectLl1.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setVisibility(View.GONE);
        mRlNonetView.setVisibility(View.GONE);
        mRlNodataView.setVisibility(View.VISIBLE);
        getHotWords("0");
    }

    /**
     * Reports the last keyword and its type; isResult is "1" after results arrive and "0" on no
     * data. Skipped when searchData is empty, as it is after onSuccess.
     */
    private void getHotWords(String isResult) {
        if (!searchData.equals("")) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("key_word", searchData);
            map.put("word_type", searchType);
            map.put("isResult", isResult);
            getWordsPresenter.getWords(map);
        }
    }

    @Override
    public void onComplete() {
        // Stops whichever refresh or load-more indicator is still running; tolerates a null
        // layout.
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }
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

    @OnClick({R.id.select_book_close_iv, R.id.select_book_tv, R.id.select_search_delete, R.id.select_search_tv, R.id.tvJudgeView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_book_tv://返回键
                finish();
                break;
            case R.id.select_book_close_iv://清除图标
                // setText("") fires the text watcher, which hides the icon as GONE; the next line
                // then leaves it INVISIBLE.
                mTitleTextCenter.setText("");
                mSelectBookClose.setVisibility(View.INVISIBLE);
                break;
            case R.id.select_search_delete://删除搜索记录
                // Clears history in three places: the database, the in-memory list shared with the
                // label adapter, and the label views themselves.
                sqliteManager.deleteAllRecords();
                viewss.clear();
                mLabellayout2.setAdapter(new LabelLayout.Adapter(viewss));
                mLabellayout2.removeAllViewsInLayout();
                mLabellayout2.removeAllViews();
                mSelectSearchHistory.invalidate();
                mSelectSearchHistory.setVisibility(View.GONE);
                mLabellayout2.setVisibility(View.GONE);
                break;
            case R.id.select_search_tv:
                // Only the search button resets searchType to "1"; the Enter-key path calls
                // search() and keeps the current value.
                searchType = "1";
                search();
                break;
            case R.id.tvJudgeView:
                // The action is chosen by comparing the visible label with the "open" string set
                // in onResume.
                if (TextUtils.equals(mTvJudgeView.getText().toString().trim(), getString(R.string.text_open))) {
                    AppUtils.openApp("com.luochu.reader");
                } else {
                    AppUtils.downLoadApk(mContext, "com.luochu.reader");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 点击搜索按钮
     */
    public void search() {
        // A blank or whitespace-only query shows a tip toast and sends no request.
        if (TextUtils.isEmpty(mTitleTextCenter.getText().toString().trim())) {
            ToastUtils.showToast(R.string.text_search_tips);
        } else {
            mSelectSearchTv.setText(R.string.text_search_title);
            sqliteManager = new SqliteManager(mContext);
            content = mTitleTextCenter.getText().toString().trim();
            // The keyword's stored row is deleted before it is added again, so repeating the same
            // search re-adds it instead of simply inserting it once more.
            sqliteManager.delRecords(content);//删除之前的关键字信息
            sqliteManager.addRecords(content);//对文本框的内容添加到数据库中
            searchData = mTitleTextCenter.getText().toString().trim();
            pageIndex = 1;
            flags = 3;
            mSelectLl1.setVisibility(View.GONE);
            mSelectLl2.setVisibility(View.VISIBLE);
            // A fresh map is built for each typed search so keys left by a label or tag search,
            // such as labels or a later pageIndex, do not carry over.
            maps = AbsHashParams.getMap();
            maps.put("pageSize", pageSize + "");
            maps.put("pageIndex", pageIndex + "");
            maps.put("labels", "");
            maps.put("type", "0");
            maps.put("content", mTitleTextCenter.getText().toString().trim());
            mSearchPresenter.getSearchInfo(maps);
        }
    }

    @Override
    public void getSearchInfo(SearchEntity searchInfo) {
        // Stops both the refresh and the load-more indicators before the new data is shown.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        mRlNonetView.setVisibility(View.GONE);
        mRlNodataView.setVisibility(View.GONE);
        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Load more is enabled when the page holds at least 10 items, although 20 are requested: a
        // page of 15 keeps it on, a page of 9 turns it off.
        if (searchInfo.getData() != null && searchInfo.getData().size() >= 10) {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        mSwipeToLoadLayout.setLoadingMore(false);
        // pageIndex 1 means a fresh search, so old results are dropped. Any higher page is
        // appended. Every new search resets pageIndex to 1.
        if (pageIndex <= 1) {
            mSearch.clear();
            if (mSearchAdapter != null) {
                mSearchAdapter.clearData();
            }
            if (searchInfo.getData() != null) {
                mSearch.addAll(searchInfo.getData());
            }
        } else if (searchInfo.getData() != null) {
            mSearch.addAll(searchInfo.getData());
        }
        mSearchAdapter.setData(mSearch);
        // Chooses the highlight string from what started the search; case 3 reads the text box at
        // response time, so text edited after searching is what gets highlighted.
        switch (flags) {
            case 1:
                mSearchAdapter.setSimple(datasFlag1.get(posFlags1));
                break;
            case 2:
                mSearchAdapter.setSimple(datasFlag2.get(posFlags2));
                break;
            case 3:
                mSearchAdapter.setSimple(mTitleTextCenter.getText().toString().trim());
                break;
        }
        mSearchAdapter.notifyDataSetChanged();
        //搜索书籍 点击事件
        mSearchAdapter.setOnItemClickListener(new SearchAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                // Ignores positions past the current list, such as a footer row.
                if (position < mSearch.size()
                        && mSearch != null && mSearch.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + mSearch.get(position).getId());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
                // sid comes from onSuccess. It is sent with the clicked book id once and then
                // cleared, so later clicks send nothing until a new sid arrives.
                if (sid != null && !sid.equals("") && mSearch != null && mSearch.size() > position) {
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("sid", sid);
                    map.put("bid", String.valueOf(mSearch.get(position).getId()));
                    getWordsPresenter.getWordsHids(map);
                    sid = "";
                }
            }
        });

        mSwipeToLoadLayout.setLoadingMore(false);
        // Reports the keyword after each result page, load-more pages included, until onSuccess
        // clears searchData; after that later pages report nothing.
        getHotWords("1");
    }

    @Override
    public void onLoadMore() {
        // Reuses the last query map and changes only the page, so after page 1 the same content is
        // requested with pageIndex 2.
        pageIndex++;
        maps.put("pageIndex", pageIndex + "");
        mSearchPresenter.getSearchInfo(maps);
    }

    /**
     * On a touch-down outside the focused text field the keyboard is hidden before normal
     * dispatch; other actions go to the window first and fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds taken from getLocationInWindow; the tests
     * are strict, so a touch exactly on an edge, such as x equal to left plus width, counts as
     * outside and returns true. Views that are not an EditText always return false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }


    @Override
    public void onSuccess(FeedBackEntity entity) {
        // Stores the sid for the next book click, clears searchData so getHotWords stops
        // reporting, and resets the search type to typed.
        sid = entity.getData();
        searchData = "";
        searchType = "1";
    }
}
