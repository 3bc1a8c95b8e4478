// Stand-in for com.aspsine:swipetoloadlayout (not served): the callbacks a header or footer view hears
// while SwipeToLoadLayout pulls it in and out.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A pull starts from rest. */
    void onPrepare();

    /**
     * The view moved.
     *
     * @param y          the content's offset in pixels: positive while a header is pulled down,
     *                   negative while a footer is pulled up
     * @param isComplete true while it goes back after the refresh / load finished
     * @param automatic  true when the layout moves it itself, not the finger
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /** The finger let go. */
    void onRelease();

    /** The refresh / load finished; the view goes back next. */
    void onComplete();

    /** The view is back at rest. */
    void onReset();
}
