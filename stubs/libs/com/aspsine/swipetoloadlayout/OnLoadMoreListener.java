// Stand-in for com.aspsine:swipetoloadlayout (not served): the listener SwipeToLoadLayout calls when
// loading more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
