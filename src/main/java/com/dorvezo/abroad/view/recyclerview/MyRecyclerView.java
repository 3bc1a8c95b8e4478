package com.dorvezo.abroad.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.utils.NetworkUtils;

/**
 * RecyclerView that swaps itself for an empty view or an error view while its adapter holds no
 * rows: the error view when there is no network, the empty view otherwise. When it sits in a
 * SwipeToLoadLayout, that whole layout is hidden instead of the list alone.
 */
public class MyRecyclerView extends RecyclerView {
    private View emptyView;
    private View errorView;
    private SwipeToLoadLayout swipeToLoadLayout;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    /**
     * Shown while the list is empty. Callers set it once the first answer has arrived, so it never
     * shows before any data could have come.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * Shown instead of the empty view while the list is empty and the network is down.
     */
    public void setErrorView(View errorView) {
        this.errorView = errorView;
        checkIfEmpty();
    }

    /**
     * The refresh layout around this list; it is hidden and shown in place of the list.
     */
    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    private void checkIfEmpty() {
        if (emptyView == null && errorView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        boolean offline = empty && errorView != null && !NetworkUtils.isAvailable(getContext());
        if (errorView != null) {
            errorView.setVisibility(offline ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty && !offline ? VISIBLE : GONE);
        }
        View list = swipeToLoadLayout != null ? swipeToLoadLayout : this;
        list.setVisibility(empty && (offline || emptyView != null) ? GONE : VISIBLE);
    }
}
