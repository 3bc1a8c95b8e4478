// Stand-in for com.futuremind:recyclerviewfastscroll (not served): a handle beside a vertical
// RecyclerView that follows its scrolling and, when dragged, scrolls it.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

/**
 * Place it over the right edge of the list, as tall as the list. The handle and bubble come from a
 * {@link ScrollerViewProvider}; the bubble sits left of the handle.
 */
public class FastScroller extends LinearLayout {

    private RecyclerView recyclerView;
    private ScrollerViewProvider viewProvider;
    private View handle;
    private View bubble;
    private boolean handleGrabbed;
    private boolean scrolling;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (!handleGrabbed) {
                followList();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (viewProvider == null) {
                return;
            }
            if (newState != RecyclerView.SCROLL_STATE_IDLE && !scrolling) {
                scrolling = true;
                viewProvider.onScrollStarted();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                scrolling = false;
                viewProvider.onScrollFinished();
            }
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setViewProvider(ScrollerViewProvider viewProvider) {
        removeAllViews();
        this.viewProvider = viewProvider;
        viewProvider.setFastScroller(this);
        bubble = viewProvider.provideBubbleView(this);
        handle = viewProvider.provideHandleView(this);
        addView(bubble);
        addView(handle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        followList();
    }

    /** Puts the handle where the list's scroll position is; hidden while the list fits on screen. */
    private void followList() {
        if (recyclerView == null || handle == null) {
            return;
        }
        // Only vertical scrolling is measured and followed here, while the real library also
        // offers a horizontal mode; a horizontally scrolling list gets a range of zero or less,
        // which hides the scroller.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        setVisibility(range > 0 ? VISIBLE : INVISIBLE);
        if (range > 0) {
            setScrollerPosition(recyclerView.computeVerticalScrollOffset() / (float) range);
        }
    }

    /** 0 puts the handle at the top, 1 at the bottom. */
    private void setScrollerPosition(float relativePos) {
        float handleY = relativePos * (getHeight() - handle.getHeight());
        handle.setY(handleY);
        float bubbleY = handleY + viewProvider.getBubbleOffset();
        bubble.setY(Math.max(0, Math.min(getHeight() - bubble.getHeight(), bubbleY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || handle == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle grabs it; the rest goes on to the list below.
                if (event.getX() < handle.getX() || event.getY() < handle.getY()
                        || event.getY() > handle.getY() + handle.getHeight()) {
                    return false;
                }
                handleGrabbed = true;
                viewProvider.onHandleGrabbed();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handleGrabbed) {
                    float relativePos = (event.getY() - handle.getHeight() / 2f) / (getHeight() - handle.getHeight());
                    relativePos = Math.max(0f, Math.min(1f, relativePos));
                    setScrollerPosition(relativePos);
                    // This stub never sets the bubble's text, unlike the real library, which fills
                    // it with the section title that an adapter implementing its
                    // SectionTitleProvider gives for the target position; here the bubble shows
                    // whatever text its view provider put there.
                    scrollListTo(relativePos);
                }
                return handleGrabbed;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handleGrabbed) {
                    handleGrabbed = false;
                    viewProvider.onHandleReleased();
                    return true;
                }
                return false;
            default:
                return handleGrabbed;
        }
    }

    /** Scrolls the list so the item at {@code relativePos} of its length is at the top. */
    private void scrollListTo(float relativePos) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int target = Math.min(itemCount - 1, (int) (relativePos * itemCount));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
    }
}
