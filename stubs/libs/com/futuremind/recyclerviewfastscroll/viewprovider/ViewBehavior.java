// Stand-in for com.futuremind:recyclerviewfastscroll (not served): how a scroller's handle or bubble
// reacts (e.g. shows or hides itself) to the fast scroller's events.
package com.futuremind.recyclerviewfastscroll.viewprovider;

public interface ViewBehavior {

    void onHandleGrabbed();

    void onHandleReleased();

    void onScrollStarted();

    void onScrollFinished();
}
