package com.dorvezo.abroad.view.recyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for RecyclerArrayAdapter. Subclasses fill the row in setData, mostly through the
 * setters of ItemViewHolder (setText, setVisible, setImageUrl, ...).
 *
 * @param <M> the item type bound to this row
 */
public class BaseViewHolder<M> extends ItemViewHolder {
    /**
     * This holder itself, so subclasses can write holder.setText(...) as in an adapter.
     */
    protected BaseViewHolder<M> holder;

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = this;
    }

    /**
     * Inflates res with parent's layout params without attaching it; RecyclerView attaches rows.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Called on every bind, with the item (null past the end of the data) and its position.
     */
    public void setData(M data, int position) {
    }
}
