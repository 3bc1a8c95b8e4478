/*
 * Shows a book's chapter catalog in a swipe-menu RecyclerView, grouped under volume headers, with
 * the current chapter highlighted. setChaptersList replaces the stored list. compareSort reorders
 * it in place by chapter order, and setChapterId both records the highlighted chapter and returns
 * its index. onBindViewHolder compares each chapter's volume title with that of the row above to
 * decide whether to show a header, and it stores that group state in the row view's tag. Row taps
 * flow from DefaultViewHolder to the OnItemClickListener handed over when the holder is created.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.Chapters;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CatalogRecyclerViewMenuAdapter extends SwipeMenuAdapter<CatalogRecyclerViewMenuAdapter.DefaultViewHolder> {

    /**
     * Created lazily by setChaptersList; until then getItemCount reports zero and getItem returns
     * null.
     */
    private List<Chapters> chaptersList;
    private Context mContext;
    protected String bookId;
    /**
     * Compared with each chapter's id during binding to pick the highlight color.
     */
    protected int chapterId;

    //分组布局的状态
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * Together with FIRST_STICKY_VIEW, these are stored as the row view's tag: the first row, a
     * row that starts a new volume, and a row that continues the volume above.
     */
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    private OnItemClickListener mOnItemClickListener;


    public CatalogRecyclerViewMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null or empty list leaves the previous chapters in place, yet the adapter is still
     * notified.
     */
    public void setChaptersList(List<Chapters> list) {
        if (chaptersList == null) {
            chaptersList = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            chaptersList.clear();
            chaptersList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Positions at or beyond the list size, or any position before a list exists, give null
     * instead of throwing.
     */
    public Chapters getItem(int position) {
        if (null == chaptersList || chaptersList.size() <= position) {
            return null;
        }
        return chaptersList.get(position);
    }

    /**
     * 获取目录章节
     */
    public List<Chapters> getChaptersList() {
        return chaptersList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Returns the index of the chapter whose id matches. If no chapter matches or the list is
     * empty, it returns 0, the same as a match on the first row. The id is stored either way.
     */
    public int setChapterId(int chapterId) {
        this.chapterId = chapterId;
        if (chaptersList != null && chaptersList.size() > 0) {
            for (int i = 0; i < chaptersList.size(); i++) {
                if (chapterId == chaptersList.get(i).getId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 目录排序功能
     * @param isReverse true是逆序，false是正序
     */
    public void compareSort(final boolean isReverse){
        // Sorting happens in place on the stored list, so the list from getChaptersList and every
        // later position follow the new order.
        if(chaptersList != null && chaptersList.size() > 0) {
            Collections.sort(chaptersList, new Comparator<Chapters>() {
                // Ascending by orders when isReverse is false; with isReverse true the operands
                // are swapped, so orders 1, 2, 3 become 3, 2, 1.
                @Override
                public int compare(Chapters o1, Chapters o2) {
                    Integer order1 = o1.getOrders();
                    Integer order2 = o2.getOrders();
                    if (isReverse) {
                        return order2.compareTo(order1);
                    }else {
                        return order1.compareTo(order2);
                    }
                }
            });
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_recycler_view, parent, false);
    }

    /**
     * The listener is copied into each holder when it is created, so a listener set after holders
     * exist does not reach those holders.
     */
    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder defaultViewHolder = new DefaultViewHolder(realContentView);
        defaultViewHolder.mOnItemClickListener = mOnItemClickListener;
        return defaultViewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        Chapters chapters = chaptersList.get(position);
        holder.setTvCatalogTitle(chapters.getTitle());
        // VIP chapters get an empty label, and non-VIP chapters get the string resource text.
        holder.setTvCatalogType(chapters.isVip() ? "" : mContext.getString(R.string.text_chapter_is_not_vip));
        // Only the chapter whose id equals chapterId gets the highlight color; all others get the
        // default color.
        if (chapterId == chapters.getId()) {
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.color_f25449));
        }else {
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.color_424242));
        }
        // The header is shown on the first row and wherever the volume title differs from the row
        // above. Volume titles A, A, B give tags 1, 3, 2 and show headers on rows 0 and 2.
        if (position == 0) {
            holder.getTvHeaderView().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(chapters.getVolumeTitle());
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            //和上一个item的内容不一样了,说明是新的分组开始
            if (!TextUtils.equals(chapters.getVolumeTitle(), chaptersList.get(position - 1).getVolumeTitle())) {
                holder.getTvHeaderView().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(chapters.getVolumeTitle());
                holder.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                holder.getTvHeaderView().setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }
        }
        // The volume title is also set as the content description, so code reading the view can
        // find the group name.
        holder.itemView.setContentDescription(chapters.getVolumeTitle());
    }

    @Override
    public int getItemCount() {
        return chaptersList == null ? 0 : chaptersList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvHeaderView;
        RelativeLayout relativeLayout;
        TextView tvCatalogTitle;
        TextView tvCatalogType;
        OnItemClickListener mOnItemClickListener;

        /**
         * The holder itself handles clicks on the whole row.
         */
        public DefaultViewHolder(View v) {
            super(v);
            // 注册Item监听
            v.setOnClickListener(this);
            tvHeaderView = v.findViewById(R.id.tv_header_view);
            relativeLayout = v.findViewById(R.id.rl_content);
            tvCatalogTitle = v.findViewById(R.id.tvCatalogTitle);
            tvCatalogType = v.findViewById(R.id.tvCatalogType);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String text) {
            tvHeaderView.setText(text);
        }

        public void setTvCatalogTitle(String text) {
            tvCatalogTitle.setText(text);
        }

        public void setTvCatalogTitleColor(int color) {
            tvCatalogTitle.setTextColor(color);
        }

        public void setTvCatalogType(String text) {
            tvCatalogType.setText(text);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while layout is pending, and
         * that value is passed on unchanged.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
