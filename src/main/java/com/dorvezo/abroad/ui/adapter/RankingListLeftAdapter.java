/*
 * Lists ranking categories from a fixed String array as a vertical strip of tabs. One stored index
 * marks the selected row: binding gives it a white background and shows its color marker, and
 * every other row gets the grey background with the marker hidden. Taps on a row's text go to an
 * optional listener with the adapter position. The adapter never changes the selection itself; it
 * changes only through setBackground, and rows repaint only when the adapter is refreshed.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;

public class RankingListLeftAdapter extends RecyclerView.Adapter<RankingListLeftAdapter.MyViewHolder> {
    private Context context;
    private String[] indexTui;
    private MyItemClickListener mLister;
    /**
     * Index of the highlighted row. It defaults to 0, so the first row starts out selected.
     */
    private int position;

    public RankingListLeftAdapter(Context context, String[] indexTui, MyItemClickListener mLister) {
        this.indexTui = indexTui;
        this.context = context;
        this.mLister = mLister;
    }

    public RankingListLeftAdapter(Context context, String[] indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    /**
     * Stores the selected index only and does not notify the adapter, so rows already bound keep
     * their old look until they are bound again.
     */
    public void setBackground(int position) {
        this.position = position;
    }

    public int getBackground() {
        return position;
    }

    @Override
    public RankingListLeftAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingListLeftAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rankinglist_left__list, parent, false));
    }

    @Override
    public void onBindViewHolder(RankingListLeftAdapter.MyViewHolder holder, int position) {
        if (getBackground() == position) {
            holder.ranking_left_tv.setBackgroundResource(R.color.white);
            holder.ranking_color.setVisibility(View.VISIBLE);
        } else {
            holder.ranking_left_tv.setBackgroundResource(R.color.color_f6f7f9);
            holder.ranking_color.setVisibility(View.GONE);
        }

        holder.ranking_left_tv.setText(indexTui[position]);
    }

    @Override
    public int getItemCount() {
        // The array must not be null; its length is the row count.
        return indexTui.length;
    }

    public void setOnItemClickListener(MyItemClickListener mLister) {
        this.mLister = mLister;
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int postion);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ranking_left_tv;
        TextView ranking_color;

        public MyViewHolder(View view) {
            super(view);
            ranking_color = view.findViewById(R.id.ranking_color);
            ranking_left_tv = view.findViewById(R.id.ranking_left_tv);
            // Only the text view takes clicks, not the whole row.
            ranking_left_tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mLister != null) {
                // The listener stays null when the two-argument constructor is used and
                // setOnItemClickListener is never called, so a tap then does nothing.
                mLister.OnRefreshListener(view, getPosition());
            }
        }
    }
}
