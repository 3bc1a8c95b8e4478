/*
 * Binds a list of MaleInfo items to tag rows, showing each title and marking the selected item
 * with selected state and bold text. setData(position) clears every item's selection, marks only
 * the given index and redraws the whole list. Row taps go to the listener stored by this class's
 * own setOnItemClickListener, which keeps it in a field here instead of handing it to the
 * superclass.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.MaleInfo;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class HotBookTagAdapter extends RecyclerArrayAdapter<MaleInfo> {

    private Context context;

    public HotBookTagAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_hot_book_tag, parent, false);
        return new HotTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        MaleInfo infosBean = getItem(position);
        if (infosBean != null) {
            TextView author_tv = (TextView) holder.getView(R.id.text_tag);
            author_tv.setText(infosBean.getTitle());
            // Selected state lets any state-dependent drawable or colour on the tag view follow
            // the item's flag.
            author_tv.setSelected(infosBean.isSelect());
            if (infosBean.isSelect()) {
                author_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                author_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The divider is hidden on every sixth row, e.g. position 5 or 11 gives 5 % 6 == 5 and
            // GONE, while position 6 gives 0 and stays VISIBLE.
            holder.getView(R.id.line).setVisibility(position % 6 == 5 ? View.GONE : View.VISIBLE);
            // A new listener is set on each bind and captures this bind's position. It replaces
            // the listener left by an earlier bind of a recycled view.
            holder.getView(R.id.hot_tag_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    protected class HotTagViewHolder extends BaseViewHolder {

        public HotTagViewHolder(View itemView) {
            super(itemView);
        }

    }

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener;

    @Override
    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A position outside 0..getCount()-1 leaves no item selected. The whole list is redrawn, not
     * just the two changed rows.
     */
    public void setData(int position) {
        for (int i = 0; i < getCount(); i++) {
            MaleInfo infosBean = getItem(i);
            infosBean.setSelect(false);
            if (i == position) {
                infosBean.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

}
