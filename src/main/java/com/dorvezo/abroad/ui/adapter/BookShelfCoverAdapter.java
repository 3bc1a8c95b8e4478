/*
 * Binds a bookshelf shown as a grid of covers, with book entries and ad views mixed in one Object
 * list, and tracks a multi-select edit mode. getViewType sends any item that is a View to the ad
 * holder and everything else to the book holder, which reads it as a RecommendBook. The selection
 * is a SparseBooleanArray of adapter positions. The toggle, clear and select-all methods change it
 * and then notify each affected position, so setData redraws the check icons. deleteSelectedItem
 * turns the current selection into database deletes plus list removals.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookShelfCoverAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Null or empty means normal browsing; any other value shows the selection icons on every book
     * cell at bind time.
     */
    private String type;

    /**
     * Keys are selected adapter positions, and an entry exists only while its position is
     * selected, so size() is the selection count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private boolean showReceive = false;
    private boolean showHeader = false;

    public BookShelfCoverAdapter(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds the full position list on each call, so this check costs time in proportion to the
     * number of selected rows.
     */
    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }


    public void switchSelectedState(int position) {
        if (selectedItems.get(position, false)) {//用来判断当前是否处于选中状态
            selectedItems.delete(position);//删除该位置的key value
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Positions are copied before clearing so that each formerly selected row can still be told to
     * rebind and drop its check icon.
     */
    public void clearSelectedState() {
        List<Integer> posList = getSelectedItems();
        selectedItems.clear();
        for (int pos : posList) {
            notifyItemChanged(pos);
        }
    }

    /**
     * Books are collected before the selection is cleared, because getSelectedItem reads
     * selectedItems. The parameter, not the type field, picks the table: "0" deletes from the
     * bookcase manager, and any other value, null included, deletes from the read-record manager.
     */
    public void deleteSelectedItem(String type) {//清空选中项
        List<RecommendBook> books = getSelectedItem();
        selectedItems.clear();
        for (RecommendBook book: books) {
            if ("0".equals(type)) {
                BookCaseDBManager.getInstance().delete(book.getId());
            }else {
                ReadRecordDBManager.getInstance().delete(book.getId());
            }
            remove(book);
        }
    }

    /**
     * Selected positions that hold ad views are skipped, so the result can be shorter than the
     * selection.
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
     * Marks every position below getItemCount(), ad rows included; getSelectedItem later filters
     * the ad rows out.
     */
    public void selectAllItems(){
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order;
     * toggling 5 and then 2 yields [2, 5].
     */
    public List<Integer> getSelectedItems() {//获取选中项的位置
        List<Integer> posList =  new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            posList.add(selectedItems.keyAt(i));
        }
        return posList;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BaseViewHolder<Object>(parent, R.layout.item_express_ad) {
                @Override
                public void setData(Object o, int index) {
                    FrameLayout flContainer = holder.getView(R.id.express_ad_container);
                    View express = (View)mObjects.get(index);
                    // The ad view is attached only when it has no parent, because Android will not
                    // add a view that already has one. The container is emptied first so that a
                    // reused holder shows just this ad.
                    if (express != null && express.getParent() == null) {
                        flContainer.removeAllViews();
                        flContainer.addView(express);
                    }
                }
            };
        }else {
            return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_cover_list) {
                @Override
                public void setData(RecommendBook item, int index) {
                    // Outside edit mode both selection images are hidden. In edit mode the check
                    // icon reflects isSelected for this position, and switchSelectedState's notify
                    // call re-enters here.
                    if (TextUtils.isEmpty(type)) {
                        holder.setVisible(R.id.select_book_iv, View.GONE);
                        holder.setVisible(R.id.select_bg_iv, View.GONE);
                    }else {
                        holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                        holder.setVisible(R.id.select_bg_iv, View.VISIBLE);
                        if (isSelected(index)) {
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.gx_con);
                        }else {
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.wgx_icon);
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

                    // The free-days badge needs both a free book and showReceive; otherwise it
                    // stays hidden.
                    if (item.isFree() && showReceive) {
                        holder.setVisible(R.id.receive_iv, View.VISIBLE);
                        holder.setText(R.id.receive_iv, item.getFreeDays() + mContext.getString(R.string.text_xm));
                    }else {
                        holder.setVisible(R.id.receive_iv, View.GONE);
                    }

                    //阅读标签
                    TextView tag = holder.getView(R.id.read_tag_tv);
                    // The tag shows only when both chapter values are non-empty, and they are
                    // inserted as given: "12" and "300" give "12/300章".
                    if (!TextUtils.isEmpty(item.getCurrentChapter()) && !TextUtils.isEmpty(item.getTotalChapter())) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setText(String.format(Locale.CHINA, "%s/%s章", item.getCurrentChapter(), item.getTotalChapter()));
                    }else {
                        tag.setVisibility(View.GONE);
                    }

                    holder.setText(R.id.book_name_tv, item.getBooktitle() == null ? "" : item.getBooktitle());
                    // The cover path is appended to a fixed base URL, and a placeholder image
                    // shows until the cover loads.
                    holder.setImageUrl(R.id.cover_iv, "https://res.covers.example/" + item.getCover(), R.mipmap.yk_book_image);
                }
            };
        }
    }

    /**
     * Clearing the Glide request keeps a slow load for the previous book from landing in a
     * recycled cell. The null check covers holders whose layout has no cover view.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView cover = holder.getView(R.id.cover_iv);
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
                // With showHeader false, every cell takes one span. When showHeader is true, book
                // rows (type 0) take three spans and ad rows take one.
                @Override
                public int getSpanSize(int position) {
                    if (showHeader) {
                        switch (getItemViewType(position)) {
                            case 0:return 3;
                            case 1: return 1;
                            default:return 1;
                        }
                    }else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Type 1 is the ad holder and type 0 is the book holder; OnCreateViewHolder branches on these
     * same numbers.
     */
    @Override
    public int getViewType(int i) {
        if (mObjects.get(i) instanceof View || mObjects.get(i) instanceof LinearLayout) {
            return 1;
        }
        return 0;
    }
}
