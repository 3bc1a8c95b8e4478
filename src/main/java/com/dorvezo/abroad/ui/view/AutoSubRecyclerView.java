/*
 * Extends the swipe menu list so that it swaps itself with an empty view or an error view,
 * depending on the adapter's item count and network availability. An observer registered on each
 * adapter given to setAdapter reruns the check on every data change. The setters for the empty and
 * error views rerun it too. The list and an optional SwipeToLoadLayout wrapper are hidden or shown
 * together.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * @ClassName: AutoSubRecyclerView
 * @Description: 自定义SwipeMenuRecyclerView，需要显示自定义empty与error
 */
public class AutoSubRecyclerView extends SwipeMenuRecyclerView {

    private View emptyView;
    private View errorView;

    /**
     * Each kind of adapter change leads to the same full check. So partial updates that drop the
     * count to zero are caught, as well as full refreshes.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            checkIfEmpty();
        }
    };

    public AutoSubRecyclerView(Context context) {
        super(context);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until an adapter is set. There are three outcomes: no items and no network
     * shows only the error view; no items with network shows only the empty view; any items show
     * the list and wrapper and hide both placeholders. The offline case is tested first, so it
     * wins over the plain empty case.
     */
    private void checkIfEmpty() {
        if (getAdapter() != null) {
            int itemCount = getAdapter().getItemCount();
            if (itemCount == 0 && !NetworkUtils.isAvailable(getContext())) {
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                return;
            }
            if (itemCount == 0) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                }
                setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its later changes no longer toggle this view.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // Runs once right away, since registering an observer does not report items already
        // present.
        checkIfEmpty();
    }

    /**
     * Unlike the other setters, setting this does not rerun the check. It takes effect on the next
     * data change, adapter set or placeholder set.
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
        checkIfEmpty();
    }
}
