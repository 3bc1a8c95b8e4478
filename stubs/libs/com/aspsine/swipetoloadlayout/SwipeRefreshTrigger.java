// Stand-in for com.aspsine:swipetoloadlayout (not served): a header view that shows the refreshing
// state.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    /** The refresh started: the header shows it is busy. */
    void onRefresh();
}
