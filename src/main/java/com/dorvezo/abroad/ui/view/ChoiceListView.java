/*
 * Renders one module of a book-selection page and sends taps on it to the matching screens.
 * setChoiceModulesInfo is the main entry: from the module's type and extendType it picks one of
 * four layouts (a header plus item grid, a carousel, a featured top book, or a grid of
 * hot-category tags) and fills the two adapters. Click handlers check the network, log an
 * analytics event through TCAgentUtils, and then open a book, category, free-reading,
 * recommendation or web screen. A presenter is created during construction; its results come back
 * through the contract's show methods, which replace adapter contents. Every constructor inflates
 * and binds the views, so the fields used by setChoiceModulesInfo exist before it can be called.
 */
package com.dorvezo.abroad.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ChoiceHotData;
import com.dorvezo.abroad.bean.ChoiceInfo;
import com.dorvezo.abroad.bean.ChoiceModulesInfo;
import com.dorvezo.abroad.bean.ClassifyBean;
import com.dorvezo.abroad.bean.LikeBookEntity;
import com.dorvezo.abroad.bean.MaleInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.ClassifyListActivity;
import com.dorvezo.abroad.ui.activity.FreePageActivity;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.RecommondBookActivity;
import com.dorvezo.abroad.ui.activity.ShortArticleActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.adapter.ChoiceListAdapter;
import com.dorvezo.abroad.ui.adapter.HotBookTagAdapter;
import com.dorvezo.abroad.ui.contract.ChoiceListViewContract;
import com.dorvezo.abroad.ui.listener.OnItemMoreClickListener;
import com.dorvezo.abroad.ui.presenter.ChoiceListViewPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerGridDecoration;
import com.dorvezo.abroad.view.viewswitcher.CarouselView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract's View, so the presenter built in initData can push results back into this
 * layout. Holds the current module in choiceModulesInfo, which the header button, item clicks and
 * layout decisions all read.
 */
public class ChoiceListView extends BaseFrameLayout<ChoiceListViewPresenter> implements ChoiceListViewContract.View {

    /**
     * The context passed to the constructor, stored by setContentView and used for strings,
     * toasts, resources and starting activities.
     */
    protected Context mContext;
    /**
     * LayoutInflater.inflate with a non-null root attaches the layout to that root and returns the
     * root, so this refers to this view itself.
     */
    protected View parentView;
    /**
     * The main item list; its layout manager and spacing are applied only in setGridLayoutManager,
     * not in configViews.
     */
    protected MeasureRecyclerView mRecyclerView;
    /**
     * A six-column grid of hot-category tags, kept hidden until tag data arrives for a type 10
     * module.
     */
    protected MeasureRecyclerView hotBookView;
    private HotBookTagAdapter hotBookTagAdapter;
    private ChoiceListAdapter choiceListAdapter;
    /**
     * The module being shown; null until setChoiceModulesInfo runs, and the more-button handler
     * does nothing while it is null.
     */
    private ChoiceModulesInfo choiceModulesInfo;
    /**
     * Set only by the two-argument constructor, so it stays null otherwise; used as the analytics
     * page name and compared with the text_sign_free string.
     */
    private String pageName;

    private View svLine;
    private View carouseLayout;
    private CarouselView carouselView;
    private View choiceTopLayout;
    private View commonLayout;
    private TextView tvTitle;
    private TextView tvDesc;
    private View btnMore;
    private TextView maleTitle;
    private LimitedCountDownView limitedCountDownView;
    /**
     * Optional; when set, a more-button tap on a type 4 module goes to this listener instead of
     * opening ShortArticleActivity.
     */
    private OnItemMoreClickListener onItemMoreClickListener = null;

    /**
     * Like every constructor here, it delegates to setContentView so the views and presenter exist
     * as soon as the object is built.
     */
    public ChoiceListView(Context context) {
        super(context);
        setContentView(context);
    }

    public ChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public ChoiceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    /**
     * pageName is assigned before setContentView, so it is already available when the click
     * handlers are bound.
     */
    public ChoiceListView(Context context, String pageName) {
        super(context);
        this.pageName = pageName;
        setContentView(context);
    }

    /**
     * Inflates, looks up views, creates the presenter and attaches listeners, in that order.
     * bindEvent needs btnMore and choiceListAdapter, which configViews creates; running it first
     * would dereference null fields.
     */
    public void setContentView(final Context mContext) {
        this.mContext = mContext;
        parentView = LayoutInflater.from(mContext).inflate(R.layout.view_choice_layout, this);
        configViews();
        initData();
        bindEvent();
    }

    /**
     * Releases the presenter's subscriptions when the view leaves the window; mPresenter is
     * checked for null before unSubscribe is called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Looks up every child view and builds both adapters. The tag adapter gets its click listener
     * here, but the item adapter and the more button get theirs in bindEvent.
     */
    public void configViews() {
        svLine = parentView.findViewById(R.id.sv_line);
        carouseLayout = (View) parentView.findViewById(R.id.carouse_layout);
        carouselView = (CarouselView) parentView.findViewById(R.id.carouse_view);
        carouselView.addView(R.layout.view_carouse_switcher);

        commonLayout = (View) parentView.findViewById(R.id.common_layout);
        tvTitle = (TextView) parentView.findViewById(R.id.tv_title);
        tvDesc = (TextView) parentView.findViewById(R.id.tv_desc);
        btnMore = parentView.findViewById(R.id.btn_more);
        limitedCountDownView = (LimitedCountDownView) parentView.findViewById(R.id.limited_count_down);
        maleTitle = (TextView) parentView.findViewById(R.id.maleTitle);
        choiceTopLayout = parentView.findViewById(R.id.choice_top_layout);

        mRecyclerView = (MeasureRecyclerView) parentView.findViewById(R.id.recycler_view);
        choiceListAdapter = new ChoiceListAdapter(getContext());
        mRecyclerView.setAdapter(choiceListAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Disabling nested scrolling lets an enclosing scrolling parent handle drags instead of
        // this inner list.
        mRecyclerView.setNestedScrollingEnabled(false);
        UIHelper.closeDefaultAnimator(mRecyclerView);

        hotBookView = (MeasureRecyclerView) parentView.findViewById(R.id.hot_book_view);
        hotBookTagAdapter = new HotBookTagAdapter(getContext());
        hotBookView.setLayoutManager(new GridLayoutManager(mContext, 6, GridLayoutManager.VERTICAL, false));
        hotBookView.setAdapter(hotBookTagAdapter);
        hotBookView.setHasFixedSize(true);
        hotBookView.setNestedScrollingEnabled(false);
        // Shown later, either by setChoiceModulesInfo for a type 10 module or by
        // showBookClassHotList when the reply carries tags.
        hotBookView.setVisibility(View.GONE);
        UIHelper.closeDefaultAnimator(hotBookView);
        // The onItemClickListener field is initialised when it is declared, and field initialisers
        // run before the constructor body, so it is already non-null here.
        hotBookTagAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void initData() {
        initPresenter(new ChoiceListViewPresenter(this));
    }

    /**
     * type is passed straight to setVisibility, so it must be one of View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    public void setLineVisible(int type) {
        svLine.setVisibility(type);
    }

    public void setOnItemMoreClickListener(OnItemMoreClickListener clickListener) {
        onItemMoreClickListener = clickListener;
    }

    /**
     * Binds the more button and item taps. Both handlers check the network first and show a toast
     * and stop when it is unavailable.
     */
    public void bindEvent() {
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isAvailable(mContext)) {
                    ToastUtils.showToast(mContext.getString(R.string.network_not_connect));
                    return;
                }

                if (choiceModulesInfo != null) {
                    String strLog = "";
                    String strTitle = mContext.getString(R.string.text_btn_more);

                    // Builds the analytics label. Extend types 7 and 8, or a page named
                    // text_sign_free, prefix a gender string: 8 picks text_female and anything
                    // else text_male. Extend type 5 swaps the suffix to text_btn_change. Example:
                    // extendType "8" with title "Top" logs text_female + "Top" + text_btn_more.
                    if ("7".equals(choiceModulesInfo.getExtendType()) || "8".equals(choiceModulesInfo.getExtendType()) || (pageName != null && pageName.equals(mContext.getString(R.string.text_sign_free)))) {
                        strLog = "8".equals(choiceModulesInfo.getExtendType()) ? mContext.getString(R.string.text_female) : mContext.getString(R.string.text_male);
                    } else if ("5".equals(choiceModulesInfo.getExtendType())) {
                        strTitle = mContext.getString(R.string.text_btn_change);
                    }
                    TCAgentUtils.onEvent(mContext, pageName, strLog + choiceModulesInfo.getTitle() + strTitle);

                    // The first matching branch wins. For example, a type "4" module with
                    // extendType "3" opens FreePageActivity, because the extendType 3/4 test comes
                    // before the type 4 test.
                    if ("1".equals(choiceModulesInfo.getType()) && "1".equals(choiceModulesInfo.getExtendType())) {
                        Intent intent = new Intent(getContext(), FreePageActivity.class);
                        mContext.startActivity(intent);
                    } else if ("2".equals(choiceModulesInfo.getType()) && "1".equals(choiceModulesInfo.getExtendType())) {
                        if (!TextUtils.isEmpty(choiceModulesInfo.getExtendData())) {
                            // The category is rebuilt from the module's extendData string; if that
                            // returns null, nothing is opened and no toast is shown.
                            ClassifyBean classifyBean = ClassifyBean.objectFromData(choiceModulesInfo.getExtendData());
                            if (classifyBean != null) {
                                classifyBean.setTitle(choiceModulesInfo.getTitle());
                                Intent classIntent = new Intent(getContext(), ClassifyListActivity.class);
                                classIntent.putExtra("classifyBean", classifyBean);
                                classIntent.putExtra("sex", choiceModulesInfo.getSex());
                                mContext.startActivity(classIntent);
                            }
                        }
                    } else if ("3".equals(choiceModulesInfo.getExtendType()) || "4".equals(choiceModulesInfo.getExtendType())) {
                        Intent intent = new Intent(getContext(), FreePageActivity.class);
                        // The title extra depends on sex: "0" uses the module title, "2" uses the
                        // women's limited-free string, and any other value the men's string. The
                        // sex extra is "2" for extendType 4 and "1" for extendType 3.
                        if (!choiceModulesInfo.getSex().equals("0")) {
                            intent.putExtra("common_title_layout", (choiceModulesInfo.getSex().equals("2") ? mContext.getString(R.string.text_limit_free_woman) : mContext.getString(R.string.text_limit_free_man)));
                        } else {
                            intent.putExtra("common_title_layout", choiceModulesInfo.getTitle());
                        }
                        intent.putExtra("sex", ("4".equals(choiceModulesInfo.getExtendType()) ? "2" : "1"));
                        mContext.startActivity(intent);
                    } else if ("4".equals(choiceModulesInfo.getType())) {
                        if (onItemMoreClickListener != null) {
                            onItemMoreClickListener.onItemMoreClick(choiceModulesInfo.getTitle());
                        } else {
                            Intent intent = new Intent(getContext(), ShortArticleActivity.class);
                            intent.putExtra("common_title_layout", choiceModulesInfo.getTitle());
                            mContext.startActivity(intent);
                        }

                    } else if ("3".equals(choiceModulesInfo.getType())) {
                        // Type 3 does not open an activity; it switches the main activity's pager
                        // to item 3.
                        MainActivity.getInstance().setCurrentItem(3);
                    } else if (!TextUtils.isEmpty(choiceModulesInfo.getExtendData())) {
                        // Reached for any module not matched above whose extendData is non-empty;
                        // extendData is parsed as the integer recommendation id passed to
                        // RecommondBookActivity.
                        int recommendId = Integer.parseInt(choiceModulesInfo.getExtendData());
                        String title = choiceModulesInfo.getTitle();

                        Intent intent = new Intent(getContext(), RecommondBookActivity.class);
                        intent.putExtra("pageName", pageName);
                        intent.putExtra("sex", choiceModulesInfo.getSex());
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, recommendId);
                        mContext.startActivity(intent);
                    } else if ("9".equals(choiceModulesInfo.getType())) {
                        if (mPresenter != null) {
                            rotateAnim(view.findViewById(R.id.icon_more), 0, 700);
                            // Spins the more icon and asks for liked books; the reply lands in
                            // showLikesBookList, which replaces the list with at most three
                            // entries.
                            mPresenter.getLikesBookList(AbsHashParams.getMap());
                        }
                    } else if ("10".equals(choiceModulesInfo.getType())) {
                        if (mPresenter != null) {
                            rotateAnim(view.findViewById(R.id.icon_more), 0, 700);
                            // The reply lands in showBookClassHotList, which can replace both the
                            // tag grid and the item list.
                            mPresenter.getBookClassHotList(AbsHashParams.getMap());
                        }
                    } else {
                        // Any module that matched no branch shows an interface-error toast.
                        ToastUtils.showToast(mContext.getString(R.string.text_error_interface));
                    }
                }
            }
        });

        // Unlike the more button, this handler does not check choiceModulesInfo for null. It uses
        // the module's type to decide what a tapped item opens.
        choiceListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!NetworkUtils.isAvailable(mContext)) {
                    ToastUtils.showToast(mContext.getString(R.string.network_not_connect));
                    return;
                }

                String strLog = "";
                if ("7".equals(choiceModulesInfo.getExtendType()) || "8".equals(choiceModulesInfo.getExtendType()) || (pageName != null && pageName.equals(mContext.getString(R.string.text_sign_free)))) {
                    strLog = ("8".equals(choiceModulesInfo.getExtendType()) ? mContext.getString(R.string.text_female) : mContext.getString(R.string.text_male));
                }
                // The analytics label ends with a 1-based position, so tapping the first item
                // (position 0) appends "1".
                TCAgentUtils.onEvent(mContext, pageName, strLog + choiceModulesInfo.getTitle() + (position + 1));
                ChoiceInfo choiceInfo = choiceListAdapter.getItem(position);
                if (choiceInfo != null) {
                    // For type 3 the tapped item is treated as a category: its id, name and
                    // children become a ClassifyBean for ClassifyListActivity.
                    if ("3".equals(choiceModulesInfo.getType())) {
                        ClassifyBean classifyBean = new ClassifyBean();
                        classifyBean.setId(choiceInfo.getId());
                        classifyBean.setTitle(choiceInfo.getName());
                        classifyBean.setChildren(choiceInfo.getChildren());

                        Intent intent = new Intent(getContext(), ClassifyListActivity.class);
                        intent.putExtra("classifyBean", classifyBean);
                        mContext.startActivity(intent);
                    } else if ("11".equals(choiceModulesInfo.getType()) || "8".equals(choiceModulesInfo.getType())) {
                        onAdvertClick(choiceInfo);
                    } else {
                        if (TextUtils.isEmpty(choiceInfo.getId())
                                && TextUtils.isEmpty(choiceInfo.getBid())
                                && TextUtils.isEmpty(choiceInfo.getExtendData())) {
                            ToastUtils.showToast(mContext.getString(R.string.text_error_interface));
                        } else {
                            Intent intent = new Intent(getContext(), BookDetailActivity.class);
                            // The book id falls back in order: id, then bid, then extendData.
                            // Example: empty id with bid "42" sends "42".
                            intent.putExtra("BookId", (!TextUtils.isEmpty(choiceInfo.getId()) ? choiceInfo.getId() : (!TextUtils.isEmpty(choiceInfo.getBid()) ? choiceInfo.getBid() : choiceInfo.getExtendData())));
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the layout manager and adds a transparent DividerGridDecoration that spaces items
     * by margin. The three padding arguments are dp values applied as left, right and bottom
     * layout margins, with the top margin always 0. The cast requires the list's parent to be a
     * LinearLayout.
     */
    public void setGridLayoutManager(int spanCount, int orientation, final int margin, int leftPdding, int rightPdding, int bottomPdding) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, orientation, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        DividerGridDecoration itemDecoration = new DividerGridDecoration(ContextCompat.getColor(mContext, R.color.transparent), margin, true);
        itemDecoration.setSpanCount(gridLayoutManager.getSpanCount());
        mRecyclerView.addItemDecoration(itemDecoration);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(UIHelper.dip2px(mContext, leftPdding), 0, UIHelper.dip2px(mContext, rightPdding), UIHelper.dip2px(mContext, bottomPdding));
        mRecyclerView.setLayoutParams(params);
    }

    /**
     * Main entry point; choiceModulesInfo must be non-null because it is dereferenced straight
     * away. Visibility starts from a default of header shown, carousel hidden and more button
     * shown, and later steps override it by type and extendType.
     */
    public void setChoiceModulesInfo(ChoiceModulesInfo choiceModulesInfo) {
        this.choiceModulesInfo = choiceModulesInfo;
        choiceListAdapter.setChoiceModulesInfo(choiceModulesInfo);
        commonLayout.setVisibility(View.VISIBLE);
        carouseLayout.setVisibility(View.GONE);

        tvTitle.setText(choiceModulesInfo.getTitle());
        tvDesc.setText(choiceModulesInfo.getTitle());
        btnMore.setVisibility(View.VISIBLE);

        // The gender banner appears only for extend types 7 and 8. Its colour, text and icon are
        // chosen by whether the extend type is 8, so type 7 gets the alternative set.
        maleTitle.setVisibility("7".equals(choiceModulesInfo.getExtendType()) || "8".equals(choiceModulesInfo.getExtendType()) ? View.VISIBLE : View.GONE);
        maleTitle.setTextColor(mContext.getResources().getColor("8".equals(choiceModulesInfo.getExtendType()) ? R.color.color_f25449 : R.color.color_00A0E9));
        maleTitle.setText(mContext.getResources().getString("8".equals(choiceModulesInfo.getExtendType()) ? R.string.text_free_woman : R.string.text_free_man));
        if (maleTitle.getVisibility() == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable("8".equals(choiceModulesInfo.getExtendType()) ? R.mipmap.icon_xm_nvsfl : R.mipmap.icon_xm_nansfl);
            // 必须设置图片大小，否则不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            maleTitle.setCompoundDrawables(drawable, null, null, null);
        }

        // Extend types 2, 6, 7 and 8 hide the more button, overriding the VISIBLE set a few lines
        // earlier.
        if ("2".equals(choiceModulesInfo.getExtendType()) || "6".equals(choiceModulesInfo.getExtendType()) || "7".equals(choiceModulesInfo.getExtendType()) || "8".equals(choiceModulesInfo.getExtendType())) {
            btnMore.setVisibility(View.GONE);
        }

        // Extend types 2, 3, 4, 7 and 8 use the countdown view. It is shown only when extendData
        // is non-empty, and that string is parsed as the integer passed to setCountDown (0 when
        // empty).
        if (("2".equals(choiceModulesInfo.getExtendType()) || "3".equals(choiceModulesInfo.getExtendType()) || "4".equals(choiceModulesInfo.getExtendType()) || "7".equals(choiceModulesInfo.getExtendType()) || "8".equals(choiceModulesInfo.getExtendType())) && limitedCountDownView != null) {
            limitedCountDownView.setVisibility(!TextUtils.isEmpty(choiceModulesInfo.getExtendData()) ? View.VISIBLE : View.GONE);
            limitedCountDownView.setCountDown(!TextUtils.isEmpty(choiceModulesInfo.getExtendData()) ? Integer.parseInt(choiceModulesInfo.getExtendData()) : 0);
        }

        // The label and icon are set only while the button is visible. Extend type 5 switches both
        // to the "change" variant; other types keep "more".
        if (btnMore.getVisibility() == View.VISIBLE) {
            TextView textView = ((TextView) btnMore.findViewById(R.id.text_more));
            textView.setText(mContext.getResources().getString(R.string.text_btn_more));
            if ("5".equals(choiceModulesInfo.getExtendType())) {
                textView.setText(mContext.getResources().getString(R.string.text_btn_change));
            }
            ((ImageView) btnMore.findViewById(R.id.icon_more)).setImageResource("5".equals(choiceModulesInfo.getExtendType()) ? R.mipmap.icon_jx_hyh : R.mipmap.icon_jx_more);
        }

        // Runs before the grid is filled, because for types 5 and 6 the first item is shown in the
        // top layout.
        showChoiceTopLayout();

        // Decides whether bottom_line is shown at the end; the gender-banner check below can reset
        // it to false.
        boolean isCoverLine = false;
        // Type 6 shows only the top layout plus a bottom line, and type 11 switches to the
        // carousel. Neither fills the grid.
        if ("6".equals(this.choiceModulesInfo.getType()) || "11".equals(this.choiceModulesInfo.getType())) {
            if ("6".equals(this.choiceModulesInfo.getType())) {
                isCoverLine = true;
            } else if ("11".equals(this.choiceModulesInfo.getType())) {
                setCarouseLayout(this.choiceModulesInfo);
            }
        } else if (this.choiceModulesInfo.getItems() != null
                || this.choiceModulesInfo.getItemsExtends() != null) {
            // The item count comes from items when present, otherwise from itemsExtends' data.
            int count = 0;
            int listMargin = 0;
            int leftPdding = 0;
            int rightPdding = 0;
            int bottomPdding = 0;
            int spanCount = 3;
            int orientation = GridLayoutManager.VERTICAL;
            if (this.choiceModulesInfo.getItems() != null) {
                count = this.choiceModulesInfo.getItems().size();
            } else if (this.choiceModulesInfo.getItemsExtends() != null
                    && this.choiceModulesInfo.getItemsExtends().getData() != null) {
                count = this.choiceModulesInfo.getItemsExtends().getData().size();
            }

            // Per-type grid setup. For type 5 listMargin becomes 1, and it is used as the sublist
            // start, so the list skips item 0, which showChoiceTopLayout already shows.
            if ("5".equals(choiceModulesInfo.getType())) {
                spanCount = 3;
                listMargin = 0;
                leftPdding = 0;
                rightPdding = 0;
                bottomPdding = 0;
                orientation = GridLayoutManager.VERTICAL;
                listMargin = 1;
            } else if ("1".equals(choiceModulesInfo.getType())
                    || "4".equals(choiceModulesInfo.getType())) {
                spanCount = 3;
                listMargin = 0;
                leftPdding = 0;
                rightPdding = 0;
                bottomPdding = 0;
                orientation = GridLayoutManager.VERTICAL;
            } else if ("3".equals(choiceModulesInfo.getType())) {
                spanCount = 2;
                listMargin = 0;
                leftPdding = 0;
                rightPdding = 0;
                bottomPdding = 5;
                orientation = GridLayoutManager.VERTICAL;
            } else if ("7".equals(choiceModulesInfo.getType())) {
                spanCount = 1;
                listMargin = 0;
                leftPdding = 10;
                rightPdding = 10;
                bottomPdding = 5;
                orientation = GridLayoutManager.HORIZONTAL;
            } else if ("9".equals(choiceModulesInfo.getType())) {
                spanCount = 3;
                listMargin = 0;
                leftPdding = 0;
                rightPdding = 0;
                bottomPdding = 0;
                orientation = GridLayoutManager.VERTICAL;
            } else {
                spanCount = 1;
                listMargin = 0;
                leftPdding = 0;
                rightPdding = 0;
                bottomPdding = 0;
                orientation = GridLayoutManager.VERTICAL;
            }

            // At most showCount items are shown, starting at listMargin. Example: type 5 with 7
            // items and showCount "4" gives subList(1, 4), so three items are shown. Type 1 with 2
            // items and showCount "6" gives subList(0, 2).
            int size = Integer.parseInt(this.choiceModulesInfo.getShowCount());
            if (this.choiceModulesInfo.getItems() != null && !this.choiceModulesInfo.getItems().isEmpty()) {
                // items take priority; itemsExtends' data is used only when items is null or
                // empty.
                choiceListAdapter.addAll(this.choiceModulesInfo.getItems().subList(listMargin, (count >= size ? size : count)));
            } else if (this.choiceModulesInfo.getItemsExtends() != null
                    && this.choiceModulesInfo.getItemsExtends().getData() != null
                    && !this.choiceModulesInfo.getItemsExtends().getData().isEmpty()) {
                choiceListAdapter.addAll(this.choiceModulesInfo.getItemsExtends().getData().subList(listMargin, (count >= size ? size : count)));
            }
            isCoverLine = true;
            // Every module that reaches this point gets a 10px item spacing and the type's column,
            // orientation and margin values.
            setGridLayoutManager(spanCount, orientation, 10, leftPdding, rightPdding, bottomPdding);
        }

        // Marks the first tag selected before adding the tags, which changes the module's own
        // MaleInfo list; tag taps later use this flag to ignore the current tag.
        if ("10".equals(this.choiceModulesInfo.getType())) {
            if (this.choiceModulesInfo.getItemsExtends() != null
                    && this.choiceModulesInfo.getItemsExtends().getList() != null
                    && !this.choiceModulesInfo.getItemsExtends().getList().isEmpty()) {
                hotBookView.setVisibility(View.VISIBLE);
                List<MaleInfo> strings = this.choiceModulesInfo.getItemsExtends().getList();
                strings.get(0).setSelect(true);
                hotBookTagAdapter.addAll(strings);
            }
        }

        // When the gender banner is shown, divider_line replaces bottom_line. The lookups are
        // null-checked because a layout may not contain these ids.
        if (maleTitle.getVisibility() == View.VISIBLE) {
            isCoverLine = false;
            if (parentView.findViewById(R.id.divider_line) != null) {
                parentView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
            }
        }

        if (isCoverLine && parentView.findViewById(R.id.bottom_line) != null) {
            parentView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from setChoiceModulesInfo with the same object that is stored in the field. The
     * header is hidden, and the carousel is shown only when there is at least one item.
     */
    public void setCarouseLayout(final ChoiceModulesInfo choiceModulesInfo) {
        commonLayout.setVisibility(View.GONE);
        if (this.choiceModulesInfo.getItems() != null && this.choiceModulesInfo.getItems().size() > 0) {
            carouseLayout.setVisibility(View.VISIBLE);
            carouselView.upDataListAndView(this.choiceModulesInfo.getItems(), 3000);
            carouselView.setOnClickListener(new CarouselView.OnClickItemListener() {
                @Override
                public void onClick(int position) {
                    if (!NetworkUtils.isAvailable(mContext)) {
                        ToastUtils.showToast(mContext.getString(R.string.text_network_error));
                        return;
                    }

                    // Taps whose position is outside the item list are ignored.
                    if (choiceModulesInfo.getItems() != null && choiceModulesInfo.getItems().size() > position) {
                        if ("11".equals(choiceModulesInfo.getType())) {
                            // Type 11 logs a fixed event name followed by the 1-based slide
                            // number.
                            TCAgentUtils.onEvent(mContext, "滚轮" + (position + 1));
                        }

                        ChoiceInfo choiceInfo = choiceModulesInfo.getItems().get(position);
                        onAdvertClick(choiceInfo);
                    }
                }
            });
        }
    }

    /**
     * Type "0" opens book details, using the same id, bid, extendData fallback as item clicks and
     * an error toast when all three are empty. Any other type opens extendData as a URL in
     * WebH5Activity, where "1" adds showNavigationBar and "2" sets the action "isPay". A non-zero
     * type with empty extendData does nothing.
     */
    private void onAdvertClick(ChoiceInfo choiceInfo) {
        if (choiceInfo != null) {
            if ("0".equals(choiceInfo.getType())) {
                if (TextUtils.isEmpty(choiceInfo.getId())
                        && TextUtils.isEmpty(choiceInfo.getBid())
                        && TextUtils.isEmpty(choiceInfo.getExtendData())) {
                    ToastUtils.showToast(mContext.getString(R.string.text_error_interface));
                } else {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("BookId", (!TextUtils.isEmpty(choiceInfo.getId()) ? choiceInfo.getId() : (!TextUtils.isEmpty(choiceInfo.getBid()) ? choiceInfo.getBid() : choiceInfo.getExtendData())));
                    mContext.startActivity(intent);
                }
            } else if (!TextUtils.isEmpty(choiceInfo.getExtendData())) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                if ("1".equals(choiceInfo.getType())) {
                    intent.putExtra("showNavigationBar", true);
                } else if ("2".equals(choiceInfo.getType())) {
                    intent.setAction("isPay");
                }
                intent.putExtra("url", choiceInfo.getExtendData());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Shows the first item as a featured book for types 5 and 6 when items is non-empty. Each
     * child view is null-checked so layouts without one of them still work.
     */
    public void showChoiceTopLayout() {
        if (choiceModulesInfo != null
                && choiceModulesInfo.getItems() != null
                && choiceModulesInfo.getItems().size() > 0
                && ("6".equals(choiceModulesInfo.getType()) || "5".equals(choiceModulesInfo.getType()))) {
            choiceTopLayout.setVisibility(View.VISIBLE);
            final ChoiceInfo choiceInfo = choiceModulesInfo.getItems().get(0);

            choiceTopLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("BookId", (!TextUtils.isEmpty(choiceInfo.getId()) ? choiceInfo.getId() : (!TextUtils.isEmpty(choiceInfo.getBid()) ? choiceInfo.getBid() : choiceInfo.getExtendData())));
                    mContext.startActivity(intent);
                }
            });

            ImageView bookIcon = ((ImageView) choiceTopLayout.findViewById(R.id.book_icon));
            if (bookIcon != null) {
                // The cover path is appended to a fixed CDN base. The image gets a placeholder and
                // corners rounded to 4dp.
                GlideUtils.load("https://res.bookcdn.example/" + choiceInfo.getCover(), R.mipmap.yk_book_image, 0, new RoundedCorners(ScreenUtils.dpToPxInt(4)), bookIcon);
            }

            TextView textView = ((TextView) choiceTopLayout.findViewById(R.id.tv_book_title));
            if (textView != null) {
                textView.setText(choiceInfo.getBooktitle());
            }

            textView = ((TextView) choiceTopLayout.findViewById(R.id.tv_book_desc));
            if (textView != null) {
                textView.setText(choiceInfo.getIntroduction());
            }

            textView = ((TextView) choiceTopLayout.findViewById(R.id.tv_book_author));
            if (textView != null) {
                textView.setText(choiceInfo.getAuthor());
            }

            textView = ((TextView) choiceTopLayout.findViewById(R.id.book_state));
            if (textView != null) {
                // A state of "0" shows text_lz; any other value, including null, shows text_end.
                textView.setText((choiceInfo.getState() != null && choiceInfo.getState().equals("0") ? mContext.getString(R.string.text_lz) : mContext.getString(R.string.text_end)));
            }
            textView = ((TextView) choiceTopLayout.findViewById(R.id.book_classify));
            if (textView != null) {
                textView.setText((choiceInfo.getTclass() == null ? "" : choiceInfo.getTclass()));
                // The classification label is hidden when tclass is null or empty, and given an
                // empty string in that case.
                textView.setVisibility(TextUtils.isEmpty(choiceInfo.getTclass()) ? View.GONE : View.VISIBLE);
            }

            textView = ((TextView) choiceTopLayout.findViewById(R.id.book_length));
            if (textView != null) {
                // booklength is parsed as an integer, formatted by FormatUtils and given a fixed
                // suffix. It is hidden when empty.
                textView.setText(TextUtils.isEmpty(choiceInfo.getBooklength()) ? "" : (FormatUtils.formatWordCount(Integer.parseInt(choiceInfo.getBooklength())) + "字"));
                textView.setVisibility(TextUtils.isEmpty(choiceInfo.getBooklength()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Opens the purchase dialog for one item, with specialPrice and bid parsed as integers.
     * Analytics page start here is paired with page end when the button is tapped. The tap branch
     * depends on the button's current text: the login string opens LoginActivity, the recharge
     * string opens the pay web page, and anything else buys the book.
     */
    public void subscribedTips(final ChoiceInfo choiceInfo) {
        TCAgentUtils.onPageStart(mContext, "订购弹窗");

        final int currentPrice = Integer.valueOf(choiceInfo.getSpecialPrice());
        final int bldd = Integer.valueOf(choiceInfo.getBid());
        View subscribeView = LayoutInflater.from(mContext).inflate(R.layout.book_subscirbe_dialog_view, null);
        final Dialog dialog = DialogManager.getInstance().initDialog(mContext, subscribeView, null);
        dialog.show();

        TextView textPrice = (TextView) subscribeView.findViewById(R.id.text_price);
        textPrice.setText(String.valueOf(currentPrice));

        TextView textMoney = (TextView) subscribeView.findViewById(R.id.text_money);

        final TextView subscribeText = (TextView) subscribeView.findViewById(R.id.text_btn);
        subscribeText.setText(getResources().getString(R.string.text_book_subscribe_btn));
        subscribeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgentUtils.onPageEnd(mContext, "订购弹窗");
                dialog.dismiss();
                String btnText = subscribeText.getText().toString().trim();
                if (btnText.equals(getResources().getString(R.string.text_subscribe_login))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getContext().startActivity(intent);
                } else if (btnText.equals(getResources().getString(R.string.text_subscribe_book_recharge))) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.setAction("pay");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getContext().startActivity(intent);
                } else {
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("bid", String.valueOf(bldd));
                    mPresenter.buySpecialOfferBook(String.valueOf(bldd), params);
                    // The item is disabled locally as soon as the purchase request is sent,
                    // without waiting for the presenter's reply.
                    choiceInfo.setEnabled(false);
                }
            }
        });
    }

    /**
     * Disables the first adapter item whose bid matches and stops searching. The list is refreshed
     * even when nothing matched; an empty or null bid changes nothing.
     */
    public void setSpecialOfferBookList(String bid) {
        if (!TextUtils.isEmpty(bid)) {
            for (int i = 0; i < choiceListAdapter.getCount(); i++) {
                ChoiceInfo author = choiceListAdapter.getItem(i);
                if (bid.equals(author.getBid())) {
                    author.setEnabled(false);
                    break;
                }
            }
            choiceListAdapter.notifyDataSetChanged();
        }
    }

    public void getUserInfo() {
    }

    /**
     * Asks the presenter for special-offer books with top set to 3; the result arrives in
     * showSpecialOfferBookList.
     */
    public void getSpecialOfferBookList() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("top", "3");
        mPresenter.getSpecialOfferBookList(params);
    }

    /**
     * Required by the contract; this view shows no loading state.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The purchase result is posted on the default EventBus as a "RefreshBuySpecialOfferBook"
     * message carrying the bid, so any subscriber can react to it.
     */
    @Override
    public void showBuySpecialOfferBook(String bid) {
        EventBus.getDefault().post(new MessageEvent("RefreshBuySpecialOfferBook", bid));
    }

    /**
     * Replaces the list with at most three liked books. Example: 5 books gives subList(0, 3). A
     * null or empty reply leaves the current items in place.
     */
    @Override
    public void showLikesBookList(LikeBookEntity books) {
        if (books != null && books.getData() != null && !books.getData().isEmpty()) {
            int count = books.getData().size();
            choiceListAdapter.clear();
            choiceListAdapter.addAll(books.getData().subList(0, (count >= 3 ? 3 : count)));
        }
    }

    /**
     * The tag and item parts are handled separately: tags replace the tag grid with the first tag
     * selected, and data replaces the item list. A missing or empty part leaves that list
     * unchanged.
     */
    @Override
    public void showBookClassHotList(ChoiceHotData choiceHotData) {
        if (choiceHotData != null) {
            if (choiceHotData.getList() != null && !choiceHotData.getList().isEmpty()) {
                hotBookView.setVisibility(View.VISIBLE);
                hotBookTagAdapter.clear();
                List<MaleInfo> strings = choiceHotData.getList();
                if (strings != null && strings.size() > 0) {
                    strings.get(0).setSelect(true);
                    hotBookTagAdapter.addAll(strings);
                }
            }

            if (choiceHotData.getData() != null && !choiceHotData.getData().isEmpty()) {
                choiceListAdapter.clear();
                choiceListAdapter.addAll(choiceHotData.getData());
            }
        }
    }

    /**
     * Replaces the items only when the list is non-empty, so an empty reply keeps what is shown.
     */
    @Override
    public void showBookClassHotList(List<ChoiceInfo> list) {
        if (!list.isEmpty()) {
            choiceListAdapter.clear();
            choiceListAdapter.addAll(list);
        }
    }

    /**
     * Same replace-when-non-empty rule as the other list overloads.
     */
    @Override
    public void showSpecialOfferBookList(List<ChoiceInfo> list) {
        if (!list.isEmpty()) {
            choiceListAdapter.clear();
            choiceListAdapter.addAll(list);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
    }

    /**
     * Handles a tag tap. Tapping the already-selected tag does nothing. Otherwise the position is
     * passed to the adapter's setData, and the presenter is asked for that tag's hot list using
     * its id as tclassid.
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (!NetworkUtils.isAvailable(mContext)) {
                ToastUtils.showToast(mContext.getString(R.string.text_network_error));
                return;
            }

            if (hotBookTagAdapter != null) {
                MaleInfo hotBooks = hotBookTagAdapter.getItem(position);
                if (hotBooks != null && !hotBooks.isSelect()) {
                    hotBookTagAdapter.setData(position);
                    if (mPresenter != null) {
                        Map<String, String> params = AbsHashParams.getMap();
                        params.put("tclassid", hotBooks.getId());
                        mPresenter.getHotBookClassList(params);
                    }
                }
            }
        }
    };

}
