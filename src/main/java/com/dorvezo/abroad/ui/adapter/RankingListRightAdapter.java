/*
 * Shows the books of one ranking list, one item_rankinglist_right row per
 * RankListInfoEntity.DataBean. Binding fills in the title, introduction, author and a state label.
 * It also writes a word count scaled to ten-thousands, thousands or single words, and a rank badge
 * on the first three positions. A cover is loaded through GlideUtils with rounded corners. Taps
 * anywhere on the row's container go to an optional listener with the adapter position, and
 * getItem maps a position back to its book. The list is held by reference, so the caller's changes
 * show after the adapter is refreshed.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RankListInfoEntity;

import java.util.List;

public class RankingListRightAdapter extends RecyclerView.Adapter<RankingListRightAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list is used directly; getItemCount reads its size, so it must not be null.
     */
    private List<RankListInfoEntity.DataBean> indexTui;
    private MyItemClickListener mLister;

    public RankingListRightAdapter(Context context, List<RankListInfoEntity.DataBean> indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    @Override
    public RankingListRightAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingListRightAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rankinglist_right, parent, false));
    }

    public RankListInfoEntity.DataBean getItem(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        return indexTui.get(position);
    }


    @Override
    public void onBindViewHolder(RankingListRightAdapter.MyViewHolder holder, int position) {
        // With an empty list getItemCount is 0, so this check only skips binding in that case.
        if (indexTui != null && indexTui.size() > 0) {
            holder.rankinglist_right_book_title_tv.setText(indexTui.get(position).getBooktitle());
            holder.rankinglist_right_book_introduce_tv.setText(indexTui.get(position).getIntroduction());
            holder.rankinglist_right_book_author_tv.setText(indexTui.get(position).getAuthor());
            // State 0 and state 9 map to two string labels. Any other value writes nothing to tv2.
            switch (indexTui.get(position).getState()) {
                case 0:
                    holder.rankinglist_right_book_tv2.setText(context.getString(R.string.text_lz));
                    break;
                case 9:
                    holder.rankinglist_right_book_tv2.setText(context.getString(R.string.text_end));
                    break;
                default:
                    break;
            }
            // The word-count branch below rewrites tv3 on every path, so the count is what stays
            // displayed.
            holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getTclass());

            // Integer division truncates. For example, 25300 shows as 2 with the ten-thousands
            // unit, 4800 as 4 with the thousands unit, and 950 stays 950 with the word unit.
            if (indexTui.get(position).getBooklength() >= 10000) {
                holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength() / 10000 + context.getString(R.string.text_wz));
            } else if (indexTui.get(position).getBooklength() < 10000 && indexTui.get(position).getBooklength() >= 1000) {
                holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength() / 1000 + context.getString(R.string.text_qz));
            } else {
                holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength() + context.getString(R.string.text_word));
            }


            // Positions 0, 1 and 2 each show exactly one of the three rank badges. Every later
            // position hides all three, which also clears the badges on a reused holder.
            if (position == 0) {
                holder.ranking_choice_rank.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            } else if (position == 1) {
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.VISIBLE);
            } else {
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);

            }

            // The cover path is appended to a fixed base address. The yk_book_image mipmap is
            // passed in together with a 4 dp corner rounding converted to pixels.
            GlideUtils.load("https://res.bookapp.example/" + indexTui.get(position).getCover(),
                    R.mipmap.yk_book_image, 0, new RoundedCorners(ScreenUtils.dpToPxInt(4)), holder.rankinglist_right_xianmian_iv);

        }

    }


    @Override
    public int getItemCount() {
        return indexTui.size();
    }

    public void setOnItemClickListener(MyItemClickListener mLister) {
        this.mLister = mLister;
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int postion);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rankinglist_right_book_title_tv;
        TextView rankinglist_right_book_introduce_tv;
        TextView rankinglist_right_book_author_tv;
        TextView rankinglist_right_book_tv2;
        TextView rankinglist_right_book_tv3;
        TextView ranking_choice_rank;
        TextView ranking_choice_rank2;
        TextView ranking_choice_rank3;
        ImageView rankinglist_right_xianmian_iv;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View view) {
            super(view);
            rankinglist_right_book_title_tv = view.findViewById(R.id.rankinglist_right_book_title_tv);
            rankinglist_right_book_introduce_tv = view.findViewById(R.id.rankinglist_right_book_introduce_tv);
            rankinglist_right_book_author_tv = view.findViewById(R.id.rankinglist_right_book_author_tv);
            rankinglist_right_book_tv3 = view.findViewById(R.id.rankinglist_right_book_tv3);
            rankinglist_right_book_tv2 = view.findViewById(R.id.rankinglist_right_book_tv2);
            ranking_choice_rank = view.findViewById(R.id.ranking_choice_rank);
            ranking_choice_rank2 = view.findViewById(R.id.ranking_choice_rank2);
            ranking_choice_rank3 = view.findViewById(R.id.ranking_choice_rank3);
            rankinglist_right_xianmian_iv = view.findViewById(R.id.iv_icon);
            mRelativeLayout = view.findViewById(R.id.rl_all);
            // Clicks are taken on the rl_all container, so a tap anywhere inside it reports the
            // row.
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mLister != null) {
                // Only setOnItemClickListener sets the listener, so until it is called a tap does
                // nothing.
                mLister.OnRefreshListener(view, getPosition());
            }
        }
    }


}
