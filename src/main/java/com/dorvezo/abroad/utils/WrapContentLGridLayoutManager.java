/*
 * Wraps GridLayoutManager.onLayoutChildren so that an IndexOutOfBoundsException is only logged,
 * dropping that layout pass instead of crashing. The given span count goes straight to
 * GridLayoutManager.
 */
package com.dorvezo.abroad.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaldavia.dev.libs.utils.LogUtils;

/**
 * GridLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException, like
 * WrapContentLinearLayoutManager.
 */
public class WrapContentLGridLayoutManager extends GridLayoutManager {

    public WrapContentLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e(e.toString());
        }
    }
}
