/*
 * Lists UserRecord entries (book title and add time) in a swipe-menu RecyclerView with optional
 * multi-selection. Selection is stored apart from the records, in a SparseBooleanArray keyed by
 * adapter position. The selection helpers read and change it and notify the affected rows, and
 * deleteSelectedItem maps it back to records before removing them. A non-empty type turns on
 * selection mode, where each row shows a checked or unchecked icon. Row clicks reach the listener
 * through the holder, which reads the position stored in the item view's tag.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserRecord;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AutoSubRecordAdapter extends SwipeMenuAdapter<AutoSubRecordAdapter.DefaultViewHolder> {

    private List<UserRecord> userRecordList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds only selected positions, each mapped to true, so its size is the selected count; the
     * keys are positions, not record identities.
     */
    private SparseBooleanArray selectedItems;
    private Activity activity;
    /**
     * When null or empty, the selection icons are hidden; any other value shows them.
     */
    private String type;

    public AutoSubRecordAdapter(Activity activity) {
        this.activity = activity;
        userRecordList = new ArrayList<>();
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a fresh key list on every call, so each check costs time linear in the number of
     * selected rows.
     */
    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }

    /**
     * Toggles one position and redraws that row so its icon changes between checked and unchecked.
     */
    public void switchSelectedState(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);

        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelectedState() {
        // Takes a snapshot of the positions before clearing, so the rows that were selected can
        // still be redrawn as unchecked.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    public void deleteSelectedItem(){
        // Records are resolved before the selection is cleared, because the positions are lost
        // once it is cleared. Each record's current index is looked up just before it is removed,
        // so earlier removals that shift rows do not send later notifications to the wrong rows.
        List<UserRecord> sub = getSelectedItem();
        selectedItems.clear();
        for (UserRecord item : sub){
            notifyItemRemoved(userRecordList.indexOf(item));
            userRecordList.remove(item);
        }
    }

    /**
     * Positions come out in ascending order because SparseBooleanArray keeps its keys sorted, so
     * the returned records follow list order.
     */
    public List<UserRecord> getSelectedItem(){
        List<Integer> selection = getSelectedItems();
        List<UserRecord> sub = new ArrayList<>();
        for (Integer i : selection) {
            sub.add(userRecordList.get(i));
        }
        return sub;
    }

    public void selectAllItems() {
        // Clears first so the old rows are redrawn, then marks every position from 0 to
        // getItemCount()-1.
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        // keyAt walks the keys in ascending order, which gives a sorted position list.
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public UserRecord getItem(int position) {
        return userRecordList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return userRecordList == null ? 0 : userRecordList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auto_sub_record_list, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder defaultViewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied into the holder when the holder is created. A listener set later
        // only reaches holders created after that.
        defaultViewHolder.mOnItemClickListener = mOnItemClickListener;
        return defaultViewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Stores the position at bind time; DefaultViewHolder.onClick reads this tag to report
        // which row was tapped.
        holder.itemView.setTag(position);

        if (TextUtils.isEmpty(type)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            if (isSelected(position)) {
                holder.imageView.setImageResource(R.mipmap.gx_con);
            } else {
                holder.imageView.setImageResource(R.mipmap.wxz_zh_icon);
            }
        }


        holder.bookNameTv.setText(userRecordList.get(position).getBooktitle());
        holder.timeTv.setText(userRecordList.get(position).getAddtime());

    }

    /**
     * A null or empty argument adds nothing but still triggers a full refresh.
     */
    public void addAll(List<UserRecord> users) {
        if (users != null && users.size() != 0) {
            userRecordList.addAll(users);
        }
        notifyDataSetChanged();
    }

    public List<UserRecord> getList() {
        return userRecordList;
    }

    /**
     * Always refreshes, even when the list was already empty.
     */
    public void clear() {
        if (userRecordList != null && userRecordList.size() != 0) {
            userRecordList.clear();
        }
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        // Notifies the removal before taking the record out of the list.
        notifyItemRemoved(pos);
        userRecordList.remove(pos);
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView bookNameTv;
        TextView timeTv;
        OnItemClickListener mOnItemClickListener;
        ImageView imageView;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            bookNameTv = (TextView) itemView.findViewById(R.id.book_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            imageView = (ImageView) itemView.findViewById(R.id.select_book_iv);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reports the position from the last bind, read from the tag that onBindViewHolder
                // stored.
                mOnItemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }



}
