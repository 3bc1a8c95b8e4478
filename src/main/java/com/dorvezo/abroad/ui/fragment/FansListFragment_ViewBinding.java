/*
 * Butter Knife binding for `FansListFragment` and its subclasses: the constructor finds the
 * empty-text view, the swipe layout and the recycler view by id and assigns them to the fragment's
 * fields. `unbind` clears those fields and can run only once per binding.
 */
package com.dorvezo.abroad.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;

public class FansListFragment_ViewBinding implements Unbinder {
    private FansListFragment target;

    @UiThread
    public FansListFragment_ViewBinding(FansListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view type, so the layout must
        // contain all three views.
        target.tvRewardEmpty = Utils.findRequiredViewAsType(source, R.id.tvRewardEmpty, "field 'tvRewardEmpty'", TextView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'myRecyclerView'", MyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansListFragment target = this.target;
        // Guards against a second `unbind`, since the first one nulls `target`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRewardEmpty = null;
        target.swipeToLoadLayout = null;
        target.myRecyclerView = null;
    }
}
