/*
 * Shows one book category as a paged list that the user can reorder or narrow through three tabs:
 * latest updates, a popularity sort dialog and a filter dialog. Each tab action writes query
 * fields (type, order, length, state, vip, page) and then calls getData, which hands them to the
 * presenter. Results come back through onSuccess, which clears the adapter on page one and appends
 * on later pages. Both dialogs hold pending picks in some fields and confirmed picks in separate
 * index fields, and their dismiss listeners restore the confirmed picks so unconfirmed choices are
 * dropped. The isSort and isFilter flags are read in the dismiss listeners, so tapping the other
 * tab closes one dialog and opens the other.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ClassifyBean;
import com.dorvezo.abroad.bean.ClassifyListBean;
import com.dorvezo.abroad.bean.ClassifyListEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.ClassifyBookListAdapter;
import com.dorvezo.abroad.ui.adapter.ClassifyPeopleSortAdapter;
import com.dorvezo.abroad.ui.contract.BookClassContract;
import com.dorvezo.abroad.ui.presenter.BookClassPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.LabelFilterLayout;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 书籍分类
 */

public class ClassifyListActivity extends BaseActivity<BookClassPresenter>
        implements View.OnClickListener, BookClassContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.last_update_tv)
    TextView lastUpdateTv;
    @BindView(R.id.filter_tv)
    TextView filterTv;
    @BindView(R.id.filter_iv)
    ImageView filterIv;
    @BindView(R.id.people_sort_iv)
    ImageView peopleSortIv;
    @BindView(R.id.people_sort_tv)
    TextView peopleSortTv;
    @BindView(R.id.people_sort_ll)
    LinearLayout peopleSortLl;
    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    /**
     * Pull-to-refresh and load-more container. onPause and onCompleted both switch its indicators
     * off so none is left spinning.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Attached to the list as its empty view only in onSuccess, after the first response has
     * arrived.
     */
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * Given to the list in configViews; its retry text restarts loading from page one.
     */
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Rows of the popularity sort dialog. clearPeopleSort keeps exactly one row marked selected.
     */
    private ClassifyPeopleSortAdapter peopleSortAdapter;
    /**
     * Subcategory labels for the filter dialog; built only when the intent carries a classifyBean.
     */
    private LabelFilterLayout.Adapter classifyAdapter;
    private LabelFilterLayout.Adapter textCountAdapter;
    private LabelFilterLayout.Adapter statusAdapter;
    private LabelFilterLayout.Adapter vipAdapter;
    private ClassifyBookListAdapter bookListAdapter;
    private DialogPlus peopleSortDialog;
    private LabelFilterLayout classifyRv;
    private LabelFilterLayout textCountRv;
    private LabelFilterLayout statusRv;
    private LabelFilterLayout vipRv;
    private TextView classifyTv;
    private TextView textCountTv;
    private DialogPlus filterDialog;
    /**
     * Set to true once the sort or filter tab has been touched. The latest-update tab uses it to
     * decide whether to recolor the tabs and close an open dialog.
     */
    private boolean isDefault = false;
    /**
     * True while the filter dialog is meant to be open. If it is still true when that dialog is
     * dismissed, the dismiss came from a tap on the sort tab, so the sort dialog opens next.
     */
    private boolean isFilter = false;
    /**
     * Plays the same role as isFilter, but for the popularity sort dialog.
     */
    private boolean isSort = false;
    /**
     * Top margin for both dialogs: the status bar height plus the title and tab bar heights, so
     * the dialogs drop down just below the tabs.
     */
    private int dialogHeight;
    /**
     * Category id sent as the type parameter. It holds the parent category or a chosen
     * subcategory, and is sent as "0" when null.
     */
    private String type;
    /**
     * Total item count from the last response. It is a double so that total / pageSize in
     * onLoadMore divides without truncation.
     */
    private double total;
    private int pageSize = 20;
    /**
     * Last page that was shown successfully. Apart from resets to 1, only onSuccess moves it
     * forward.
     */
    private int pageIndex = 1;
    /**
     * Page currently being requested; getData sends this value, not pageIndex.
     */
    private int loadingPageIndex = 1;
    /**
     * Sort sent to the server. It is 0 for latest update, pos + 1 for a popularity row pos other
     * than 0, 1 when the first row is confirmed, and 3 after a confirmed filter.
     */
    private int order = 0;
    /**
     * Set to 3 while a confirmed filter is in force, otherwise 0. It lets setSelectTab and the
     * sort dismiss listener tell a filter's order 3 apart from a sort's.
     */
    private int filterOrder = 0;
    private ClassifyBean classifyBean;
    private int channelId = 1;
    /**
     * Pending word-count pick: 0 means all, otherwise the label position plus one.
     */
    private int length = 0;
    /**
     * Pending status pick, equal to the status label position.
     */
    private int state = 0;
    /**
     * Pending VIP pick, equal to the label position minus one, so the first label gives -1, the
     * same as this default.
     */
    private int vip = -1;
    /**
     * Pending subcategory pick: 0 means the whole category, otherwise the label position plus one.
     */
    int classifyPos = 0;
    /**
     * This field and the three below hold the confirmed filter picks. They are stored on confirm
     * and reapplied whenever the filter dialog is dismissed. vipIndex holds vip + 1, so it is a
     * label position.
     */
    private int classifyIndex;
    private int textCountIndex;
    private int stateIndex;
    private int vipIndex;
    /**
     * Confirmed popularity row, reapplied each time the sort dialog is dismissed.
     */
    private int peopleIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views exist only after this layout is set; configViews, initData and bindEvent
        // all read them.
        setContentView(R.layout.activity_classify_list);
    }

    /**
     * 统计时长
     */
    @Override
    public void onResume() {
        super.onResume();
        // Builds the page name for the TCAgentUtils start event. onPause builds it the same way
        // for the end event, so the two must stay in step. An empty title skips tracking.
        ClassifyBean classifyBean = getIntent().getParcelableExtra("classifyBean");
        if (classifyBean != null) {
            String title = classifyBean.getTitle();
            if (TextUtils.isEmpty(title)) {
                return;
            }
            String sex = getIntent().getStringExtra("sex");
            String pageTitle;
            // The sex extra decides the name. Empty or "0" uses the bare title. "2" prefixes the
            // woman string, and any other value prefixes the man string; for example, "1" with
            // title X gives the man string, then "-", then X.
            if (TextUtils.isEmpty(sex) || "0".equals(sex)) {
                pageTitle = title;
            } else {
                String s = mContext.getResources().getString("2".equals(sex) ? R.string.text_woman : R.string.text_man);
                pageTitle = s + "-" + title;
            }
            TCAgentUtils.onPageStart(mContext, pageTitle);
        }
    }

    /**
     * 统计时长
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more indicator so none keeps spinning while the page
        // is hidden.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Same page name as in onResume, so this end event pairs with the start event.
        ClassifyBean classifyBean = getIntent().getParcelableExtra("classifyBean");
        if (classifyBean != null) {
            String title = classifyBean.getTitle();
            if (TextUtils.isEmpty(title)) {
                return;
            }
            String sex = getIntent().getStringExtra("sex");
            String pageTitle;
            if (TextUtils.isEmpty(sex) || "0".equals(sex)) {
                pageTitle = title;
            } else {
                String s = mContext.getResources().getString("2".equals(sex) ? R.string.text_woman : R.string.text_man);
                pageTitle = s + "-" + title;
            }
            TCAgentUtils.onPageEnd(mContext, pageTitle);
        }
    }

    @Override
    public void configViews() {
        // The presenter is created here, so getData can only run after configViews.
        initPresenter(new BookClassPresenter(this));
        // Measuring with UNSPECIFIED specs yields the title and tab bar heights before the first
        // layout pass, when their laid-out heights would still be 0.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        titleLayout.measure(w, h);
        filterLayout.measure(w, h);
        int heightDp = UIHelper.getStatusHeight(this);
        // dialogHeight must be set before the dialogs are built below, because setOutMostMargin
        // reads it when each dialog is created.
        dialogHeight = heightDp + titleLayout.getMeasuredHeight() + filterLayout.getMeasuredHeight();

        Intent intent = getIntent();
        if (intent != null) {
            // Must be read before initFilterDialog, which builds the subcategory row from this
            // bean and falls back to it for type.
            classifyBean = intent.getParcelableExtra("classifyBean");
            if (classifyBean != null) {
                titleLayout.getTitleTv().setText(classifyBean.getTitle());
                channelId = classifyBean.getChannelId();
                type = classifyBean.getId();
            }
        }

        bookListAdapter = new ClassifyBookListAdapter(this);
        swipeTarget.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(this, R.color.common_gray_bg),
                UIHelper.dip2px(this, 1.0F), 0, 0));
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(bookListAdapter);
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView tv2 = (TextView) errorView.findViewById(R.id.errorView_tv);
        tv.setText("暂无内容");
        // Retrying from the error view restarts at page one, as a refresh does.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = loadingPageIndex = 1;
                getData();
            }
        });
        initPeopleSortDialog();
        initFilterDialog();
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        Map<String, String> map = AbsHashParams.getMap();
        // When the intent carried no category, the null type is sent as "0".
        map.put("type", type != null ? type : "0");
        map.put("order", String.valueOf(order));
        map.put("length", String.valueOf(length));
        map.put("state", String.valueOf(state));
        map.put("vip", String.valueOf(vip));
        map.put("channelid", String.valueOf(channelId));
        map.put("pageSize", String.valueOf(pageSize));
        // Sends loadingPageIndex, so pageIndex stays unchanged until the response arrives.
        map.put("pageIndex", String.valueOf(loadingPageIndex));
        mPresenter.getBookClassList(map);
    }

    @Override
    public void bindEvent() {
        // Relies on configViews having run first, since bookListAdapter is created there.
        titleLayout.getRightImageIv().setOnClickListener(this);
        peopleSortLl.setOnClickListener(this);
        filterLl.setOnClickListener(this);
        lastUpdateTv.setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        bookListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle b = new Bundle();
                // Opens the book detail screen, passing the tapped book's id as a string under the
                // key BookId.
                b.putString("BookId", String.valueOf(bookListAdapter.getItem(position).getId()));
                baseStartActivity(BookDetailActivity.class, b);
            }
        });
    }

    /**
     * 初始化人气排序dialog
     */
    private void initPeopleSortDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.view_people_sort_dialog, null);
        RecyclerView peopleSortRv = (RecyclerView) inflate.findViewById(R.id.people_sort_rv);
        peopleSortAdapter = new ClassifyPeopleSortAdapter(this);
        peopleSortRv.setAdapter(peopleSortAdapter);
        peopleSortRv.setLayoutManager(new LinearLayoutManager(this));
        peopleSortRv.setHasFixedSize(true);
        // Rows come from a string array. getClassifyData marks the first row selected and gives
        // each row its position as its id.
        List<String> asList = Arrays.asList(getResources().getStringArray(R.array.classify_people_sort));
        if (asList.size() > 0) {
            peopleSortAdapter.addAll(getClassifyData(asList));
        }
        // A tap only moves the highlight and sets order, through clearPeopleSort; nothing is
        // fetched until confirm.
        peopleSortAdapter.setOnItemClickListener(peopleSortItemClick);
        peopleSortDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(inflate))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            // Cancel clears isSort before dismissing so the dismiss listener does
                            // not open the filter dialog. setSelectTab then recolors the tabs from
                            // the confirmed state.
                            case R.id.cancel_tv:
                                isSort = false;
                                dialog.dismiss();
                                setSelectTab();
                                break;
                            case R.id.confirm_tv:
                                // Confirming a sort drops any filter: clearFilter(0) resets all
                                // filter picks and confirmed indexes to their defaults.
                                clearFilter(0);
                                pageIndex = loadingPageIndex = 1;
                                isSort = false;
                                dialog.dismiss();
                                // If the first row was chosen, clearPeopleSort left order at 0,
                                // which would mean latest update, so order becomes 1. peopleIndex
                                // = order - 1 then maps back to the row: row 2 gives order 3 and
                                // peopleIndex 2, and row 0 gives order 1 and peopleIndex 0.
                                if (order == 0) {
                                    order = 1;
                                }
                                peopleIndex = order - 1;
                                // filterOrder 0 marks the sort tab, not the filter, as the source
                                // of the current order.
                                filterOrder = 0;
                                getData();
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // If isSort is still true, the dismiss came from a tap on the filter tab,
                        // so the filter dialog opens in its place and that tab is highlighted.
                        if (isSort) {
                            if (filterDialog != null) {
                                filterDialog.show();
                                isFilter = true;
                                filterIv.setImageResource(R.mipmap.icon_fl_sq);
                                filterTv.setTextColor(getResources().getColor(R.color.color_f25449));
                                peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
                                lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                                isDefault = true;
                            }
                        }
                        peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                        isSort = false;
                        // Both tabs were disabled in onClick while the switch was in progress;
                        // they are re-enabled here.
                        peopleSortLl.setEnabled(true);
                        filterLl.setEnabled(true);
                        // Reselects the confirmed row so any unconfirmed tap is dropped. This also
                        // rewrites order from that row.
                        clearPeopleSort(peopleIndex);
                        // clearPeopleSort has just set order from peopleIndex, which is 0 after a
                        // filter confirm, so a confirmed filter's order 3 is put back here.
                        if (filterOrder == 3) {
                            order = 3;
                        }
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        // A back press or an outside tap behaves like the cancel button.
                        isSort = false;
                        dialog.dismiss();
                        setSelectTab();
                    }
                })
                .setGravity(Gravity.TOP)
                .setOutMostMargin(0, dialogHeight, 0, 0)
                .create();
    }

    private void initFilterDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.view_filter_dialog, null);
        classifyRv = (LabelFilterLayout) inflate.findViewById(R.id.classify_rv);
        textCountRv = (LabelFilterLayout) inflate.findViewById(R.id.text_count_rv);
        statusRv = (LabelFilterLayout) inflate.findViewById(R.id.status_rv);
        vipRv = (LabelFilterLayout) inflate.findViewById(R.id.vip_rv);
        classifyTv = (TextView) inflate.findViewById(R.id.classify_tv);
        textCountTv = (TextView) inflate.findViewById(R.id.text_count_tv);
        // Without a classifyBean, the subcategory row gets no adapter and no click listener.
        if (classifyBean != null) {
            classifyAdapter = new LabelFilterLayout.Adapter(getFilterClassData(classifyBean.getChildren()));
            classifyRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, List<ClassifyBean> data) {
                    changeTextColor(position, classifyRv);
                    classifyTv.setTextColor(getResources().getColor(R.color.gray_black));
                    // Records a pending subcategory pick: type switches to the child's id, and
                    // classifyPos stores position + 1, keeping 0 for the whole-category header.
                    type = data.get(position).getId();
                    classifyPos = position + 1;
                }
            });
            classifyRv.setAdapter(classifyAdapter);
        }
        List<String> asList = Arrays.asList(getResources().getStringArray(R.array.classify_search_font_cont));
        textCountAdapter = new LabelFilterLayout.Adapter(getFilterData(asList));
        textCountRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> data) {
                changeTextColor(position, textCountRv);
                textCountTv.setTextColor(getResources().getColor(R.color.gray_black));
                // The first label sends 1, which leaves 0 for the all header.
                length = position + 1;
            }
        });
        textCountRv.setAdapter(textCountAdapter);
        List<String> asList1 = Arrays.asList(getResources().getStringArray(R.array.classify_search_state));
        statusAdapter = new LabelFilterLayout.Adapter(getClassifyData(asList1));
        statusRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> data) {
                changeTextColor(position, statusRv);
                // The first label, 0, is the one getClassifyData preselects.
                state = position;
            }
        });
        statusRv.setAdapter(statusAdapter);

        List<String> asList2 = Arrays.asList(getResources().getStringArray(R.array.classify_search_vip));
        vipAdapter = new LabelFilterLayout.Adapter(getClassifyData(asList2));
        vipRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> data) {
                changeTextColor(position, vipRv);
                // Labels 0, 1 and 2 send -1, 0 and 1, so the first label matches the default -1.
                vip = position - 1;
            }
        });
        vipRv.setAdapter(vipAdapter);
        filterDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(inflate))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.classify_tv:
                                // Tapping the header resets the subcategory row: every label turns
                                // gray, the header turns red, type goes back to the parent
                                // category and classifyPos becomes 0.
                                for (int i = 0; i < classifyRv.getChildCount(); i++) {
                                    TextView itemView = (TextView) classifyRv.getChildAt(i);
                                    itemView.setTextColor(getResources().getColor(R.color.gray_black));
                                }
                                classifyTv.setTextColor(getResources().getColor(R.color.color_f25449));
                                if (classifyBean != null) {
                                    type = classifyBean.getId();
                                }
                                classifyPos = 0;
                                break;
                            case R.id.cancel_tv:
                                // Works like the sort cancel: clearing isFilter first keeps the
                                // dismiss listener from opening the sort dialog.
                                isFilter = false;
                                dialog.dismiss();
                                setSelectTab();
                                break;
                            case R.id.confirm_tv:
                                // The fetch runs with the pending picks before they are confirmed
                                // below.
                                filterOrder = 3;
                                order = 3;
                                pageIndex = loadingPageIndex = 1;
                                getData();
                                isFilter = false;
                                dialog.dismiss();
                                // Resets the sort dialog to its first row. clearPeopleSort(0) sets
                                // order to 0, so order is set to 3 again afterwards.
                                clearPeopleSort(0);
                                peopleIndex = 0;
                                order = 3;
                                // Confirms the pending picks. vip + 1 turns the sent value back
                                // into a label position; for example, vip 0 gives vipIndex 1.
                                classifyIndex = classifyPos;
                                textCountIndex = length;
                                stateIndex = state;
                                vipIndex = vip + 1;
                                break;
                            case R.id.text_count_tv:
                                // Tapping the word-count header turns every label gray and the
                                // header red, and sets length to 0.
                                for (int i = 0; i < textCountRv.getChildCount(); i++) {
                                    TextView itemView = (TextView) textCountRv.getChildAt(i);
                                    itemView.setTextColor(getResources().getColor(R.color.gray_black));
                                }
                                textCountTv.setTextColor(getResources().getColor(R.color.color_f25449));
                                length = 0;
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // If isFilter is still true, a tap on the sort tab closed this dialog, so
                        // the sort dialog opens in its place.
                        if (isFilter) {
                            if (peopleSortDialog != null) {
                                peopleSortDialog.show();
                                peopleSortIv.setImageResource(R.mipmap.icon_fl_sq);
                                isSort = true;
                                peopleSortTv.setTextColor(getResources().getColor(R.color.color_f25449));
                                lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                                filterTv.setTextColor(getResources().getColor(R.color.gray_black));
                                isDefault = true;
                            }
                        }
                        filterIv.setImageResource(R.mipmap.icon_fl_zk);
                        isFilter = false;
                        peopleSortLl.setEnabled(true);
                        filterLl.setEnabled(true);
                        // Reapplies the confirmed picks, so labels tapped without confirming are
                        // reverted, both in color and in the fields getData sends.
                        saveFilterClass(classifyIndex);
                        saveTextCountClass(textCountIndex);
                        saveState(stateIndex);
                        saveVip(vipIndex);
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        isFilter = false;
                        dialog.dismiss();
                        setSelectTab();
                    }
                })
                .setGravity(Gravity.TOP)
                .setOutMostMargin(0, dialogHeight, 0, 0)
                .create();
    }

    /**
     * 人气排序列表
     */
    private RecyclerArrayAdapter.OnItemClickListener peopleSortItemClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Only the highlight and order change on a tap. peopleIndex stays as it was until
            // confirm, so dismissing without confirming restores the old row.
            clearPeopleSort(position);
        }
    };

    /**
     * Colors the child at position red and every other child gray. Each child must be a TextView,
     * and a position outside the range leaves all children gray.
     */
    private void changeTextColor(int position, LabelFilterLayout rv) {
        int count = rv.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = (TextView) rv.getChildAt(i);
            if (position == i) {
                itemView.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                itemView.setTextColor(getResources().getColor(R.color.gray_black));
            }
        }
    }

    /**
     * 人气排序，状态，VIP
     */
    public ArrayList<ClassifyBean> getClassifyData(List<String> stringList) {
        // Builds labels whose id is their position as a string, with the first entry starting out
        // selected. An empty list gives an empty result.
        ArrayList<ClassifyBean> classifyBeen = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            ClassifyBean classify = new ClassifyBean();
            if (i == 0) {
                classify.setSelected(true);
            } else {
                classify.setSelected(false);
            }
            classify.setId(String.valueOf(i));
            classify.setTitle(stringList.get(i));
            classify.setChannelId(0);
            classifyBeen.add(classify);
        }
        return classifyBeen;
    }

    /**
     * 总字数
     */
    public ArrayList<ClassifyBean> getFilterData(List<String> stringList) {
        // Like getClassifyData, but no entry is preselected, because the word-count row's all
        // choice is the separate header.
        ArrayList<ClassifyBean> classifyBeen = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            ClassifyBean classify = new ClassifyBean();
            classify.setSelected(false);
            classify.setId(String.valueOf(i));
            classify.setTitle(stringList.get(i));
            classify.setChannelId(0);
            classifyBeen.add(classify);
        }
        return classifyBeen;
    }

    public ArrayList<ClassifyBean> getFilterClassData(List<ClassifyBean> stringList) {
        // A null child list gives null rather than an empty list.
        if (null == stringList) {
            return null;
        }
        ArrayList<ClassifyBean> classifyBeen = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            // Copies id, title and channelId into fresh unselected beans, so setting selection on
            // the copies leaves the category's own children untouched.
            ClassifyBean classify = new ClassifyBean();
            classify.setSelected(false);
            classify.setId(stringList.get(i).getId());
            classify.setTitle(stringList.get(i).getTitle());
            classify.setChannelId(stringList.get(i).getChannelId());
            classifyBeen.add(classify);
        }
        return classifyBeen;
    }

    private void clearPeopleSort(int pos) {
        // Clears every row, selects pos and sets order. pos 0 gives order 0 (latest update), and
        // any other pos gives pos + 1; for example, pos 1 gives order 2. pos is expected to be a
        // valid row index.
        int peopleCount = peopleSortAdapter.getItemCount();
        for (int i = 0; i < peopleCount; i++) {
            ClassifyBean classify = peopleSortAdapter.getItem(i);
            classify.setSelected(false);
        }
        peopleSortAdapter.getItem(pos).setSelected(true);
        peopleSortAdapter.notifyDataSetChanged();
        if (pos != 0) {
            order = pos + 1;
        } else {
            order = 0;
        }
    }

    /**
     * Resets every filter row to its default. Each view is guarded because the dialog may not be
     * built yet. Both callers pass 0, so state becomes 0 and vip becomes -1.
     */
    private void clearFilter(int position) {
        if (classifyRv != null && classifyTv != null) {
            for (int i = 0; i < classifyRv.getChildCount(); i++) {
                TextView itemView = (TextView) classifyRv.getChildAt(i);
                itemView.setTextColor(getResources().getColor(R.color.gray_black));
            }
            classifyTv.setTextColor(getResources().getColor(R.color.color_f25449));
            if (classifyBean != null) {
                type = classifyBean.getId();
            }
        }
        if (textCountRv != null && textCountTv != null) {
            for (int i = 0; i < textCountRv.getChildCount(); i++) {
                TextView itemView = (TextView) textCountRv.getChildAt(i);
                itemView.setTextColor(getResources().getColor(R.color.gray_black));
            }
            textCountTv.setTextColor(getResources().getColor(R.color.color_f25449));
            length = 0;
        }
        if (statusRv != null) {
            changeTextColor(position, statusRv);
            state = position;
        }
        if (vipRv != null) {
            changeTextColor(position, vipRv);
            vip = position - 1;
        }
        // The confirmed indexes are zeroed as well, so the next filter dismissal reapplies these
        // defaults.
        classifyPos = 0;
        classifyIndex = 0;
        textCountIndex = 0;
        stateIndex = 0;
        vipIndex = 0;
    }

    /**
     * Reapplies a confirmed subcategory pick. 0 selects the header and the parent id; any other
     * value n selects label n - 1 and that child's id, so 2 picks the second child.
     */
    private void saveFilterClass(int position) {
        classifyPos = position;
        if (classifyRv != null && classifyTv != null) {
            if (position == 0) {
                for (int i = 0; i < classifyRv.getChildCount(); i++) {
                    TextView itemView = (TextView) classifyRv.getChildAt(i);
                    itemView.setTextColor(getResources().getColor(R.color.gray_black));
                }
                classifyTv.setTextColor(getResources().getColor(R.color.color_f25449));
                if (classifyBean != null) {
                    type = classifyBean.getId();
                }
            } else {
                for (int i = 0; i < classifyRv.getChildCount(); i++) {
                    TextView itemView = (TextView) classifyRv.getChildAt(i);
                    if (position - 1 == i) {
                        itemView.setTextColor(getResources().getColor(R.color.color_f25449));
                    } else {
                        itemView.setTextColor(getResources().getColor(R.color.gray_black));
                    }
                }
                classifyTv.setTextColor(getResources().getColor(R.color.gray_black));
                if (classifyBean != null) {
                    // position - 1 indexes the category's children, the same list the labels were
                    // copied from.
                    type = classifyBean.getChildren().get(position - 1).getId();
                }
            }
        }
    }

    /**
     * Works like saveFilterClass for word counts: 0 selects the header and sends length 0, while n
     * selects label n - 1 and sends n as length.
     */
    private void saveTextCountClass(int position) {
        if (textCountRv != null && textCountTv != null) {
            if (position == 0) {
                for (int i = 0; i < textCountRv.getChildCount(); i++) {
                    TextView itemView = (TextView) textCountRv.getChildAt(i);
                    itemView.setTextColor(getResources().getColor(R.color.gray_black));
                }
                textCountTv.setTextColor(getResources().getColor(R.color.color_f25449));
                length = 0;
            } else {
                for (int i = 0; i < textCountRv.getChildCount(); i++) {
                    TextView itemView = (TextView) textCountRv.getChildAt(i);
                    if (position - 1 == i) {
                        itemView.setTextColor(getResources().getColor(R.color.color_f25449));
                    } else {
                        itemView.setTextColor(getResources().getColor(R.color.gray_black));
                    }
                }
                textCountTv.setTextColor(getResources().getColor(R.color.gray_black));
                length = position;
            }
        }
    }

    /**
     * Applies stateIndex both as the highlighted status label and as state.
     */
    private void saveState(int position) {
        if (statusRv != null) {
            changeTextColor(stateIndex, statusRv);
            state = stateIndex;
        }
    }

    /**
     * Highlights label vipIndex and sets vip to vipIndex - 1, undoing the shift made on confirm.
     */
    private void saveVip(int position) {
        if (vipRv != null) {
            changeTextColor(vipIndex, vipRv);
            vip = vipIndex - 1;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //搜索
            case R.id.right_image_iv:
                Intent intent = new Intent(mContext, SelectSearchActivity.class);
                startActivity(intent);
                break;
            //最近更新
            case R.id.last_update_tv:
                // Latest update resets sort and filter to their defaults and reloads page one on
                // every tap, even when this tab is already active.
                filterOrder = 0;
                order = 0;
                pageIndex = loadingPageIndex = 1;
                clearPeopleSort(0);
                peopleIndex = 0;
                clearFilter(0);
                getData();
                // Only when another tab was used are the tabs recolored and any open dialog
                // closed. isFilter and isSort are cleared before each dismiss so the dismiss
                // listeners do not open the other dialog.
                if (isDefault) {
                    peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
                    lastUpdateTv.setTextColor(getResources().getColor(R.color.color_f25449));
                    filterTv.setTextColor(getResources().getColor(R.color.gray_black));
                    filterIv.setImageResource(R.mipmap.icon_fl_zk);
                    peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                    isDefault = false;

                    if (filterDialog != null && isFilter) {
                        isFilter = false;
                        filterDialog.dismiss();
                    }

                    if (peopleSortDialog != null && isSort) {
                        isSort = false;
                        peopleSortDialog.dismiss();
                    }
                }
                break;
            //人气排序
            case R.id.people_sort_ll:
                // Both tabs are disabled during the switch so repeated taps cannot start another
                // one; the dismiss listeners enable them again.
                peopleSortLl.setEnabled(false);
                filterLl.setEnabled(false);
                isDefault = true;
                // When the filter dialog is open, only that dialog is dismissed; its dismiss
                // listener sees isFilter and opens the sort dialog.
                if (isFilter) {
                    if (filterDialog != null && filterDialog.isShowing()) {
                        filterDialog.dismiss();
                    }
                } else {
                    if (peopleSortDialog != null) {
                        // Otherwise the tab toggles. A closed sort dialog opens and the tabs are
                        // re-enabled at once; an open one is dismissed with isSort cleared, so
                        // nothing else opens.
                        if (!peopleSortDialog.isShowing()) {
                            peopleSortDialog.show();
                            peopleSortLl.setEnabled(true);
                            filterLl.setEnabled(true);
                            peopleSortIv.setImageResource(R.mipmap.icon_fl_sq);
                            isSort = true;
                        } else {
                            isSort = false;
                            peopleSortDialog.dismiss();
                            peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                        }
                        peopleSortTv.setTextColor(getResources().getColor(R.color.color_f25449));
                        lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                        filterIv.setImageResource(R.mipmap.icon_fl_zk);
                        filterTv.setTextColor(getResources().getColor(R.color.gray_black));
                    }
                }
                break;
            //筛选
            case R.id.filter_ll:
                filterLl.setEnabled(false);
                peopleSortLl.setEnabled(false);
                isDefault = true;
                // Mirrors the sort tab: when the sort dialog is open, dismissing it lets its
                // listener open the filter dialog.
                if (isSort) {
                    if (peopleSortDialog != null && peopleSortDialog.isShowing()) {
                        peopleSortDialog.dismiss();
                    }
                } else {
                    if (filterDialog != null) {
                        if (!filterDialog.isShowing()) {
                            filterDialog.show();
                            peopleSortLl.setEnabled(true);
                            filterLl.setEnabled(true);
                            isFilter = true;
                            filterIv.setImageResource(R.mipmap.icon_fl_sq);
                        } else {
                            isFilter = false;
                            filterDialog.dismiss();
                            filterIv.setImageResource(R.mipmap.icon_fl_zk);
                        }
                        filterTv.setTextColor(getResources().getColor(R.color.color_f25449));
                        peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
                        peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                        lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recolors the tabs from the confirmed query after a cancel. filterOrder 3 marks the filter
     * tab; otherwise order 0 marks latest update and any other order marks the sort tab. Every
     * arrow shows the closed icon.
     */
    private void setSelectTab() {
        if (filterOrder == 3) {
            filterTv.setTextColor(getResources().getColor(R.color.color_f25449));
            filterIv.setImageResource(R.mipmap.icon_fl_zk);
            peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
            peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
            lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
        } else {
            if (order == 0) {
                lastUpdateTv.setTextColor(getResources().getColor(R.color.color_f25449));
                filterTv.setTextColor(getResources().getColor(R.color.gray_black));
                peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
                filterIv.setImageResource(R.mipmap.icon_fl_zk);
                peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
            } else {
                peopleSortTv.setTextColor(getResources().getColor(R.color.color_f25449));
                peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                filterIv.setImageResource(R.mipmap.icon_fl_zk);
                filterTv.setTextColor(getResources().getColor(R.color.gray_black));
            }
        }
    }

    @Override
    public <T> void onSuccess(T t, int flag) {
        // Stops the refresh or load-more indicator before the list changes.
        onCompleted();
        // The flag argument is ignored, and every response is cast to ClassifyListEntity.
        ClassifyListEntity entity = (ClassifyListEntity) t;
        total = entity.getTotal();
        List<ClassifyListBean> classifyListBeen = entity.getData();
        // Confirms the requested page. On page one the old rows are cleared and the list scrolls
        // to the top; later pages are appended.
        pageIndex = loadingPageIndex;
        if (pageIndex == 1) {
            bookListAdapter.clear();
            swipeTarget.scrollToPosition(0);
        }
        bookListAdapter.addAll(classifyListBeen);
        // The empty view is attached only here, so it cannot show before the first response.
        swipeTarget.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {
        // Also called at the start of onSuccess; it only switches the indicators off.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // The division keeps fractions, so a partial last page counts. With total 45 and pageSize
        // 20, ceil(2.25) = 3 pages, so page 3 is requested from page 2, and from page 3 the
        // no-more toast shows. A total of 0 gives 0 pages and goes straight to the toast.
        if (pageIndex < Math.ceil(total / pageSize)) {
            // pageIndex advances only once the page comes back, so a failed page is asked for again.
            loadingPageIndex = pageIndex + 1;
            getData();
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current sort and filter and reloads from page one.
        pageIndex = loadingPageIndex = 1;
        getData();
    }
}
