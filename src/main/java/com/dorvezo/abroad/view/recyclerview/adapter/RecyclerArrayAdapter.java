package com.dorvezo.abroad.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over an ArrayList of items. Subclasses only create the row holder in
 * OnCreateViewHolder; binding hands each row its item through BaseViewHolder.setData, and row
 * taps reach the OnItemClickListener / OnItemLongClickListener with the adapter position.
 *
 * @param <T> the item type
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mObjects;
    protected Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * The list is used as is (not copied), so later changes to it show after a notify call.
     */
    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects == null ? new ArrayList<T>() : objects;
    }

    /**
     * Creates the holder for viewType (see getViewType).
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        // The listeners are read at tap time, so setting them after the list shows still works.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                return mItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mItemLongClickListener.onItemLongClick(position);
            }
        });
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * View type of the row at position; 0 unless a subclass mixes row kinds.
     */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    /**
     * Number of data items (getItemCount may add extra rows).
     */
    public int getCount() {
        return mObjects.size();
    }

    /**
     * Returns the item at position, or null when position is outside the data.
     */
    public T getItem(int position) {
        return position >= 0 && position < mObjects.size() ? mObjects.get(position) : null;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null && !collection.isEmpty()) {
            int start = mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    /**
     * Appends like addAll but redraws the whole list, which stays consistent when rows are added
     * right after a clear or between other inserts.
     */
    public void addAllFixed(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all items with collection (null leaves the list empty).
     */
    public void setAll(Collection<? extends T> collection) {
        mObjects.clear();
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts a view (an ad) as an item at position; a null view, as from an ad that did not
     * load, is skipped. Only for adapters whose item type admits views.
     */
    @SuppressWarnings("unchecked")
    public void addViewToPosition(int position, View view) {
        if (view != null) {
            mObjects.add(position, (T) view);
            notifyDataSetChanged();
        }
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    /**
     * Removes the item at position; the rows after it are rebound so their positions stay right.
     */
    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mObjects.size() - position);
    }

    /**
     * Moves the item at fromPosition to toPosition.
     */
    public void move(int fromPosition, int toPosition) {
        mObjects.add(toPosition, mObjects.remove(fromPosition));
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        /**
         * @return true when the long press was handled
         */
        boolean onItemLongClick(int position);
    }
}
