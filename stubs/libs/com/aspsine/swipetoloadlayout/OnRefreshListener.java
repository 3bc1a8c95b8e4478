// Stand-in for com.aspsine:swipetoloadlayout (not served): the listener SwipeToLoadLayout calls when a
// refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
