// Stand-in for com.aspsine:swipetoloadlayout (not served): a footer view that shows the loading-more
// state.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    /** Loading more started: the footer shows it is busy. */
    void onLoadMore();
}
