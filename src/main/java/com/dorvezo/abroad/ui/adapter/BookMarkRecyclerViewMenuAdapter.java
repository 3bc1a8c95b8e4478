/*
 * Lists bookmarks in a swipe-menu RecyclerView, in the reverse of the order supplied.
 * setBookMarkList copies the reversed input into a list owned by the adapter, and getItem and
 * removeItem ignore positions at or past its end. Each row shows the title, the description with
 * whitespace stripped, and the relative creation time, and its header view is hidden. Clicks are
 * forwarded with the holder's current adapter position.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.support.BookMark;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookMarkRecyclerViewMenuAdapter extends SwipeMenuAdapter<BookMarkRecyclerViewMenuAdapter.DefaultViewHolder> {
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    /**
     * Null until the first call to setBookMarkList; getItemCount returns 0 until then.
     */
    private List<BookMark> bookMarkList;

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    public BookMarkRecyclerViewMenuAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置监听事件
     * @param onItemClickListener
     *        OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据集
     * @param bookMarkList
     *        List<BookMark>
     */
    public void setBookMarkList(List<BookMark> bookMarkList) {
        // Null or empty input keeps the current rows and only refreshes.
        if (this.bookMarkList == null) {
            this.bookMarkList = new ArrayList<>();
        }

        if (bookMarkList != null && bookMarkList.size() > 0) {
            // Reverses the caller's list in place before copying, so the caller also sees the new
            // order; for example, [A, B, C] is shown as C, B, A.
            Collections.reverse(bookMarkList);
            this.bookMarkList.clear();
            this.bookMarkList.addAll(bookMarkList);
        }

        notifyDataSetChanged();
    }

    public BookMark getItem(int position) {
        // Returns null instead of throwing when position is at or past the end of the list.
        if (bookMarkList != null && bookMarkList.size() > position) {
            return bookMarkList.get(position);
        }

        return null;
    }

    public List<BookMark> getBookMarkList() {
        return bookMarkList;
    }

    public void removeItem(int position) {
        if (bookMarkList != null && bookMarkList.size() > position) {
            // Removes the entry first and then notifies, so the adapter count already matches when
            // RecyclerView reacts.
            bookMarkList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return bookMarkList == null ? 0 : bookMarkList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Reads the list directly, without getItem's range check.
        BookMark bookMark = bookMarkList.get(position);
        holder.setTvChapter(bookMark.getTitle());

        String strContext = bookMark.getDesc().replaceAll("\u3000", "")
                .replaceAll(" ","")
                .replaceAll("\n","");

        holder.setTvDesc(strContext);
        holder.setTvTime(FormatUtils.getDescriptionTimeFromDate(bookMark.getCreateTime()));
        // The header view is hidden on every bind.
        holder.getTvHeaderView().setVisibility(View.GONE);
        // The bookmark type is stored as the row's content description.
        holder.itemView.setContentDescription(bookMark.getType());
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout relativeLayout;
        TextView tvHeaderView;
        TextView tvChapter;
        TextView tvDesc;
        TextView tvTime;

        /**
         * Copied in when the holder is created, so it is the listener that was set at that moment.
         */
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvHeaderView = (TextView) itemView.findViewById(R.id.tv_header_view);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tvChapter = (TextView) itemView.findViewById(R.id.tvChapter);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String tvHeaderViewStr) {
            this.tvHeaderView.setText(tvHeaderViewStr);
        }

        public void setTvChapter(String tvChapterStr) {
            this.tvChapter.setText(tvChapterStr);
        }

        public void setTvDesc(String tvDescStr) {
            this.tvDesc.setText(tvDescStr);
        }

        public void setTvTime(String tvTimeStr) {
            this.tvTime.setText(tvTimeStr);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's current position after any removals, rather
                // than the position from bind time.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
