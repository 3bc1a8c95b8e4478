/*
 * Binds a bookshelf shown as a list of book rows, mixed with ad views in one Object list, and
 * tracks a multi-select edit mode. Each book row shows the author, the latest-chapter title and
 * reading progress. getViewType sends any View item to the ad holder and everything else to the
 * book holder, which reads it as a RecommendBook. The toggle, clear and select-all methods update
 * a SparseBooleanArray of adapter positions and notify the affected rows so their check icons
 * redraw. deleteSelectedItem turns that selection into database deletes and list removals, and
 * taps on a row's menu icon reach the OnViewClickListener with the row's position.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookShelfListAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Null or empty hides the selection icon; any other value puts every book row into edit mode
     * at bind time.
     */
    private String type;
    /**
     * These values are returned by getViewType, checked in OnCreateViewHolder and mapped to span
     * sizes in the grid lookup.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_AD = 1;
    /**
     * Optional; when it is null, menu-icon taps only log the analytics event.
     */
    private OnViewClickListener onViewClickListener;
    /**
     * Keys are selected adapter positions, and an entry exists only while its position is
     * selected.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Gates the free-days badge together with the book's own free flag.
     */
    private boolean showReceive = false;

    public BookShelfListAdapter(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }


    /**
     * Toggles one position and rebinds only that row; tapping position 3 twice adds key 3 and then
     * removes it.
     */
    public void switchSelectedState(int position) {
        if (selectedItems.get(position, false)) {//用来判断当前是否处于选中状态
            selectedItems.delete(position);//删除该位置的key value
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * The positions are snapshotted before clear() so that each old row can still be notified to
     * redraw unchecked.
     */
    public void clearSelectedState() {
        List<Integer> posList = getSelectedItems();
        selectedItems.clear();
        for (int pos : posList) {
            notifyItemChanged(pos);
        }
    }

    /**
     * The selected books are read before the selection is cleared, because getSelectedItem depends
     * on selectedItems. The parameter, not the type field, picks the table: "0" means the bookcase
     * manager, and anything else means the read-record manager.
     */
    public void deleteSelectedItem(String type) {//清空选中项
        List<RecommendBook> books = getSelectedItem();
        selectedItems.clear();
        // Recommended books ("1") skip the database delete but are still passed to remove, so they
        // leave the displayed list while their stored records stay.
        for (RecommendBook book: books) {
            //排除推荐书籍进行删除操作
            if (!"1".equals(book.getIsRecommend())) {
                if ("0".equals(type)) {
                    BookCaseDBManager.getInstance().delete(book.getId());
                }else {
                    ReadRecordDBManager.getInstance().delete(book.getId());
                }
            }
            remove(book);
        }
    }

    /**
     * Only positions holding a RecommendBook are returned, so selected ad rows drop out here.
     */
    public List<RecommendBook> getSelectedItem() {//获取选中项
        List<Integer> items = getSelectedItems();
        List<RecommendBook> list = new ArrayList<>();
        for (int i : items) {
            if (mObjects.get(i) instanceof RecommendBook) {
                list.add((RecommendBook) mObjects.get(i));
            }
        }
        return list;
    }

    /**
     * Clears first, then marks and notifies every position, ad rows included.
     */
    public void selectAllItems(){
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    /**
     * Keys come out of SparseBooleanArray in ascending order, so the list is sorted.
     */
    public List<Integer> getSelectedItems() {//获取选中项的位置
        List<Integer> posList =  new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            posList.add(selectedItems.keyAt(i));
        }
        return posList;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new BaseViewHolder<Object>(parent, R.layout.item_express_ad) {
                @Override
                public void setData(Object o, int index) {
                    FrameLayout flContainer = holder.getView(R.id.express_ad_container);
                    // The ad is added only when it has no parent, since a view cannot be attached
                    // to two containers. Emptying the container first leaves a single ad in a
                    // reused holder.
                    View express = (View)mObjects.get(index);
                    if (express != null && express.getParent() == null) {
                        flContainer.removeAllViews();
                        flContainer.addView(express);
                    }
                }
            };
        }else {
            return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_list_list) {
                @Override
                public void setData(RecommendBook item, int index) {
                    super.setData(item, index);
                    // Outside edit mode the check icon is hidden. In edit mode it shows the
                    // checked or unchecked image according to the current selection.
                    if (TextUtils.isEmpty(type)) {
                        holder.setVisible(R.id.select_book_iv, View.GONE);
                    }else {
                        holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                        if (isSelected(index)) {
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.gx_con);
                        }else {
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.wxz_zh_icon);
                        }
                    }

                    if ("1".equals(item.getIsRecommend())) {
                        holder.setVisible(R.id.recommend_iv, View.VISIBLE);
                    }else {
                        holder.setVisible(R.id.recommend_iv, View.GONE);
                    }

                    if (item.isTop()) {
                        holder.setVisible(R.id.top_iv, View.VISIBLE);
                    }else {
                        holder.setVisible(R.id.top_iv, View.GONE);
                    }

                    // The badge text is the day count followed by a fixed suffix, and it shows
                    // only when the book is free and showReceive is set.
                    if (item.isFree() && showReceive) {
                        holder.setVisible(R.id.receive_iv, View.VISIBLE);
                        holder.setText(R.id.receive_iv, item.getFreeDays() + "天限免");
                    }else {
                        holder.setVisible(R.id.receive_iv, View.GONE);
                    }

                    //阅读标签
                    TextView tagTv = holder.getView(R.id.read_tag_tv);
                    // With both chapter values present the tag reads "已读12/300章" for "12" and
                    // "300"; otherwise it falls back to the unread string resource.
                    if (!TextUtils.isEmpty(item.getCurrentChapter()) && !TextUtils.isEmpty(item.getTotalChapter())) {
                        tagTv.setText(String.format(Locale.CHINA,"已读%s/%s章", item.getCurrentChapter(), item.getTotalChapter()));
                    }else {
                        tagTv.setText(R.string.text_unread);
                    }

                    // When both times are present, the update time is parsed by FormatUtils and
                    // the touch time by Long.parseLong, which throws NumberFormatException on
                    // non-numeric text. If the update is newer, the chapter title gets a 12dp left
                    // margin; otherwise it gets none. Every branch hides the update dot.
                    if (!TextUtils.isEmpty(item.getLastUpdate()) && !TextUtils.isEmpty(item.getTouchTime())) {
                        //有更新
                        if (FormatUtils.getDate(item.getLastUpdate()) > Long.parseLong(item.getTouchTime())) {
                            holder.setVisible(R.id.update_point_iv, View.GONE);
                            TextView text = holder.getView(R.id.book_chapter_tv);
                            // The cast needs the chapter title's parent to be a RelativeLayout;
                            // setLayoutParams is called again so the new margins take effect.
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) text.getLayoutParams();
                            param.setMargins(ScreenUtils.dpToPxInt(12), ScreenUtils.dpToPxInt(5), 0, 0);
                            text.setLayoutParams(param);
                        }else {
                            holder.setVisible(R.id.update_point_iv, View.GONE);
                            TextView text = holder.getView(R.id.book_chapter_tv);
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) text.getLayoutParams();
                            param.setMargins(0, ScreenUtils.dpToPxInt(5), 0, 0);
                            text.setLayoutParams(param);
                        }
                    }else {
                        //非追更或无更新
                        holder.setVisible(R.id.update_point_iv, View.GONE);
                        // When either time is missing, the same 12dp left and 5dp top margins as
                        // the newer-update case are used.
                        TextView text = holder.getView(R.id.book_chapter_tv);
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) text.getLayoutParams();
                        param.setMargins(ScreenUtils.dpToPxInt(12), ScreenUtils.dpToPxInt(5), 0, 0);
                        text.setLayoutParams(param);
                    }

                    holder.setText(R.id.book_name_tv, item.getBooktitle() == null ? "" : item.getBooktitle());
                    holder.setText(R.id.book_chapter_tv, item.getLastUpdateTitle() == null ? "" : item.getLastUpdateTitle());
                    holder.setText(R.id.user_name_tv, item.getAuthor() == null ? "" : item.getAuthor());
                    // The cover path is appended to a fixed base URL, with a placeholder image
                    // until it loads.
                    holder.setImageUrl(R.id.list_iv, "https://res.covers.example/" + item.getCover(), R.mipmap.yk_book_image);

                    // A fresh listener is set on every bind, so it always captures this bind's
                    // item and index rather than those of an earlier book in the recycled row.
                    holder.getView(R.id.show_dialog_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only recommended books log the event, whose label uses a one-based
                            // position: index 0 logs with suffix 1.
                            if ("1".equals(item.getIsRecommend())) {
                                TCAgentUtils.onEvent(mContext, "我的书架", "我的书架推荐书" + (index + 1));
                            }
                            if (onViewClickListener != null) {
                                onViewClickListener.onViewClick(v, index);
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * Cancels any pending Glide load on the list cover so a recycled row cannot receive the
     * previous book's image; holders without that view are skipped.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView cover = holder.getView(R.id.list_iv);
        if (cover != null) {
            Glide.with(AppUtils.getAppContext()).clear(cover);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // In a grid, each book row spans three columns and each ad spans one, so with
                // three columns a book fills a whole line.
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_DATA:return 3;
                        case TYPE_AD: return 1;
                        default:return 1;
                    }
                }
            });
        }
    }

    /**
     * Any View item counts as an ad; all other objects are treated as books.
     */
    @Override
    public int getViewType(int i) {
        if (mObjects.get(i) instanceof View || mObjects.get(i) instanceof LinearLayout) {
            return TYPE_AD;
        }
        return TYPE_DATA;
    }

    /**
     * Receives the tapped menu icon and the adapter index captured when the row was bound.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
