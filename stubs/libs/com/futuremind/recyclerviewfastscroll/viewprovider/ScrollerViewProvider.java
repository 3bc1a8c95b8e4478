// Stand-in for com.futuremind:recyclerviewfastscroll (not served): supplies a FastScroller's handle
// and bubble views and their behaviours; the app's CatalogScrollerViewProvider extends it.
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public abstract class ScrollerViewProvider {

    private FastScroller scroller;
    private ViewBehavior handleBehavior;
    private ViewBehavior bubbleBehavior;

    /** Called by {@link FastScroller#setViewProvider} before the views are asked for. */
    public void setFastScroller(FastScroller scroller) {
        this.scroller = scroller;
    }

    protected Context getContext() {
        return scroller.getContext();
    }

    protected FastScroller getScroller() {
        return scroller;
    }

    /** The handle the finger drags; {@code container} is the FastScroller (do not attach to it). */
    public abstract View provideHandleView(ViewGroup container);

    /** The bubble shown beside the handle; {@code container} is the FastScroller (do not attach to it). */
    public abstract View provideBubbleView(ViewGroup container);

    /** The bubble's text view. */
    public abstract TextView provideBubbleTextView();

    /** Added to the handle's top to place the bubble's top. */
    public abstract int getBubbleOffset();

    /** May return null for no behaviour. */
    protected abstract ViewBehavior provideHandleBehavior();

    /** May return null for no behaviour. */
    protected abstract ViewBehavior provideBubbleBehavior();

    protected ViewBehavior getHandleBehavior() {
        if (handleBehavior == null) {
            handleBehavior = provideHandleBehavior();
        }
        return handleBehavior;
    }

    protected ViewBehavior getBubbleBehavior() {
        if (bubbleBehavior == null) {
            bubbleBehavior = provideBubbleBehavior();
        }
        return bubbleBehavior;
    }

    public void onHandleGrabbed() {
        if (getHandleBehavior() != null) getHandleBehavior().onHandleGrabbed();
        if (getBubbleBehavior() != null) getBubbleBehavior().onHandleGrabbed();
    }

    public void onHandleReleased() {
        if (getHandleBehavior() != null) getHandleBehavior().onHandleReleased();
        if (getBubbleBehavior() != null) getBubbleBehavior().onHandleReleased();
    }

    public void onScrollStarted() {
        if (getHandleBehavior() != null) getHandleBehavior().onScrollStarted();
        if (getBubbleBehavior() != null) getBubbleBehavior().onScrollStarted();
    }

    public void onScrollFinished() {
        if (getHandleBehavior() != null) getHandleBehavior().onScrollFinished();
        if (getBubbleBehavior() != null) getBubbleBehavior().onScrollFinished();
    }
}
