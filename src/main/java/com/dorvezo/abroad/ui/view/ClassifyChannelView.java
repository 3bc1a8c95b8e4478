/*
 * Shows a titled two-column grid of classification entries for one gender channel. init inflates
 * the layout and attaches a ClassifyAdapter to the RecyclerView. setData then picks the header
 * colour and title from the gender, fills the adapter and installs a click handler. A tap reports
 * an event through TCAgentUtils and opens ClassifyListActivity with the tapped ClassifyBean as an
 * extra.
 */
package com.dorvezo.abroad.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ClassifyBean;
import com.dorvezo.abroad.ui.activity.ClassifyListActivity;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ClassifyChannelView extends RelativeLayout {

    private ClassifyAdapter classifyAdapter;
    /**
     * Filled by casting the construction context, so this view must be created with an Activity
     * context or init throws ClassCastException; it supplies colours and starts activities.
     */
    private Activity activity;

    public ClassifyChannelView(Context context) {
        super(context);
        init(context);
    }

    public ClassifyChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassifyChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_classofy_item, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.classify_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        classifyAdapter = new ClassifyAdapter(context);
        recyclerView.setAdapter(classifyAdapter);
        recyclerView.setHasFixedSize(true);
        // Scrolling is left to the enclosing container instead of the grid itself.
        recyclerView.setNestedScrollingEnabled(false);
    }


    public void setData(final List<ClassifyBean> classifyBeanList, final String gender) {
        View lineView = findViewById(R.id.line_view);
        TextView titleTv = (TextView) findViewById(R.id.channel_tv);
        // Only the exact string "male" selects color_4DA6FF and text_man_title. Any other value,
        // null included, selects color_E86C6C and text_woman_title.
        if ("male".equals(gender)) {
            lineView.setBackgroundColor(activity.getResources().getColor(R.color.color_4DA6FF));
            titleTv.setText(R.string.text_man_title);
        } else {
            lineView.setBackgroundColor(activity.getResources().getColor(R.color.color_E86C6C));
            titleTv.setText(R.string.text_woman_title);
        }
        classifyAdapter.setAll(classifyBeanList);
        // The listener is replaced on every call and indexes into the list passed to this call, so
        // its positions must match the items given to setAll.
        classifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TCAgentUtils.onEvent(getContext(), "书库", classifyBeanList.get(position).getTitle());
                Intent intent = new Intent(activity, ClassifyListActivity.class);
                // ClassifyBean must implement Parcelable for this cast to succeed; it travels
                // under the key classifyBean.
                intent.putExtra("classifyBean", (Parcelable) classifyBeanList.get(position));
                activity.startActivity(intent);
            }
        });
    }

    private class ClassifyAdapter extends RecyclerArrayAdapter<ClassifyBean> {

        public ClassifyAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<ClassifyBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder<ClassifyBean> viewHolder = new BaseViewHolder<ClassifyBean>(parent, R.layout.view_classify_list_item) {
                @Override
                public void setData(ClassifyBean data, int position) {
                    super.setData(data, position);
                    // A null title shows empty text. A non-null count gets 本 appended, and a null
                    // count shows nothing.
                    holder.setText(R.id.book_title_tv, data.getTitle() == null ? "" : data.getTitle());
                    holder.setText(R.id.book_count_tv, data.getCounts() == null ? "" : (data.getCounts() + "本"));
                    holder.setImageUrl(R.id.classify_iv, data.getCover(), R.mipmap.yk_book_image);
                }
            };
            return viewHolder;
        }
    }
}
