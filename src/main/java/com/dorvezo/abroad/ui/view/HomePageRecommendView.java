/*
 * Shows a titled three-column grid of recommended books, with a "more" button and an optional
 * countdown and male or female title. init inflates the layout and wires the grid to a
 * HomePageRecommendAdapter. A caller fills the view through setRecommendData, which replaces the
 * adapter's items, shows the title and stores a category id. Tapping "more" opens
 * RecommondBookActivity with the title text, plus the category id when it is set. Tapping a book
 * opens BookDetailActivity with that book's id under the "BookId" key.
 */
package com.dorvezo.abroad.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RecommendBookInfo;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.RecommondBookActivity;
import com.dorvezo.abroad.ui.adapter.HomePageRecommendAdapter;
import com.dorvezo.abroad.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;

public class HomePageRecommendView extends RelativeLayout {

    private Context context;

    private TextView textTitle;

    private RelativeLayout Btnmore;
    private TextView maleTitle;
    private TextView femaleTitle;

    private LimitedCountDownView limitedCountDownView;

    private MeasureRecyclerView recyclerView;
    private HomePageRecommendAdapter recommendAdapter;

    private List<RecommendBookInfo> recommendBookInfoList;

    /**
     * Category id from the last setRecommendData call. A value of 0 means no category, and then
     * the "more" button depends on whether a list has been given through setRecommendBookInfoList.
     */
    private int mid = 0;

    public HomePageRecommendView(Context context) {
        super(context);
        init(context);
    }

    public HomePageRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The adapter receives the context cast to Activity, so the view must be built with an
     * Activity context or this cast throws ClassCastException.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_homepage_recommend, this);

        textTitle = (TextView) findViewById(R.id.text_title);
        Btnmore = (RelativeLayout) findViewById(R.id.btn_more);
        Btnmore.setOnClickListener(onClickListener);
        Btnmore.setVisibility(VISIBLE);

        femaleTitle = (TextView) findViewById(R.id.femaleTitle);
        maleTitle = (TextView) findViewById(R.id.maleTitle);

        limitedCountDownView = (LimitedCountDownView)findViewById(R.id.limited_count_down);

        recyclerView = (MeasureRecyclerView) findViewById(R.id.recycler_view);

        // Three columns, so items fill rows left to right, three at a time, and the grid grows
        // downward.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recommendAdapter = new HomePageRecommendAdapter((Activity)context);
        recommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(recommendAdapter);

        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid does not take part in nested scrolling with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dispatched by view id, and this listener is set only on the "more"
            // button.
            if(v.getId() == R.id.btn_more) {
                String keyword = textTitle.getText().toString();
                // With a nonzero category, the screen gets both the title and the id. Otherwise it
                // opens with the title alone, and only if a non-null list was set earlier. If
                // neither holds, the tap does nothing.
                if(mid != 0) {
                    Intent intent = new Intent(context , RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, keyword);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, mid);
                    context.startActivity(intent);
                }else if(recommendBookInfoList != null) {
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, keyword);
                    context.startActivity(intent);
                }
            }
        }
    };

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int i) {
            // Bounds check: a position at or past the adapter's count is ignored, so getItem is
            // never asked for a missing index.
            if(recommendAdapter != null && recommendAdapter.getCount() > i) {
                RecommendBookInfo bookInfo = recommendAdapter.getItem(i);
                if(bookInfo != null) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", bookInfo.getId());
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * The category id is stored before anything else, so a later "more" tap sees the new value.
     * clear followed by addAll replaces the grid's items rather than appending to them.
     * titleResourceId must name a string resource, because getString throws when it is not found.
     */
    public void setRecommendData(List<RecommendBookInfo> datas, int titleResourceId, int categoryId) {
        this.mid = categoryId;
        if(recommendAdapter != null) {
            recommendAdapter.clear();
            recommendAdapter.addAll(datas);
        }
        if(textTitle != null ) {
            textTitle.setText(context.getResources().getString(titleResourceId));
        }
    }

    /**
     * Each call adds another decoration: white, 20 dp converted to pixels, and the two trailing
     * arguments 0.
     */
    public void setDivider() {
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(context, R.color.white),
                UIHelper.dip2px(context, 20), 0, 0));
    }

    /**
     * Makes the countdown visible and starts it or resets it. Repeated calls only replace the
     * remaining seconds; they do not start a second timer.
     */
    public void setLimitedCountDown(int second) {
        if(limitedCountDownView != null){
            limitedCountDownView.setVisibility(VISIBLE);
            limitedCountDownView.setCountDown(second);
        }
    }
    public void setRecommendBookInfoList(List<RecommendBookInfo> list) {
        this.recommendBookInfoList = list;
    }

    public void showFemaleTitle() {
        if(femaleTitle != null) {
            femaleTitle.setVisibility(VISIBLE);
        }
    }

    public void showMaleTitle() {
        if(maleTitle != null) {
            maleTitle.setVisibility(VISIBLE);
        }
    }
}
