// Stand-in for com.aspsine:swipetoloadlayout (not served): pull-to-refresh / load-more container
// written from the app's callers. Children are found by id name: swipe_refresh_header (optional),
// swipe_target (the content) and swipe_load_more_footer (optional).
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Pulling the content down past the header starts a refresh, pulling it up at its end (or
 * scrolling it to its bottom) starts loading more. The header and footer slide in with the content
 * and hear the {@link SwipeTrigger} callbacks; the caller ends a refresh with setRefreshing(false)
 * and a load with setLoadingMore(false).
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULL_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_PULL_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    /** Share of the finger's movement the content follows. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 200;
    /** Pull distance that triggers when there is no header / footer to measure it by. */
    private static final int DEFAULT_TRIGGER_DP = 64;

    private View headerView;
    private View targetView;
    private View footerView;
    private int offset;
    private int status = STATUS_IDLE;
    private boolean loadMoreEnabled = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    /**
     * Scrolling the content to its bottom loads more, as a pull-up would. A RecyclerView reports
     * its own scrolls; any other content is watched through the window's scroll changes.
     */
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                loadMoreIfAtBottom();
            }
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    loadMoreIfAtBottom();
                }
            };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == View.NO_ID) {
                continue;
            }
            String name;
            try {
                name = getResources().getResourceEntryName(child.getId());
            } catch (Resources.NotFoundException e) {
                continue; // an id made in code, not one of the three
            }
            if ("swipe_refresh_header".equals(name)) {
                headerView = child;
            } else if ("swipe_target".equals(name)) {
                targetView = child;
            } else if ("swipe_load_more_footer".equals(name)) {
                footerView = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).addOnScrollListener(recyclerScrollListener);
        } else {
            getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).removeOnScrollListener(recyclerScrollListener);
        } else {
            getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        if (animator != null) {
            // Jumps to the end so a refresh or load that was finishing still comes to rest.
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    heightMode == MeasureSpec.UNSPECIFIED
                            ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = targetView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int bottom = top;
        if (targetView != null) {
            bottom = top + targetView.getMeasuredHeight();
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), bottom);
        }
        // The header sits just above the content and the footer just below it, so both slide in
        // with it and are clipped while it is at rest.
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(),
                    bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    int moved = offset + (int) ((ev.getY() - lastY) * DRAG_RATE);
                    lastY = ev.getY();
                    // A pull never crosses back past the resting position to the other side.
                    setOffset(status == STATUS_PULL_REFRESH ? Math.max(0, moved) : Math.min(0, moved), false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Starts a pull once the finger moved past the touch slop towards an end the content can no
     * longer scroll to.
     */
    private void startDragIfPulled(float y) {
        if (dragging || status != STATUS_IDLE || !isEnabled() || targetView == null) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && onRefreshListener != null && !targetView.canScrollVertically(-1)) {
            status = STATUS_PULL_REFRESH;
        } else if (dy < -touchSlop && canLoadMore() && !targetView.canScrollVertically(1)) {
            status = STATUS_PULL_LOAD_MORE;
        } else {
            return;
        }
        dragging = true;
        lastY = y;
        if (activeTrigger() != null) {
            activeTrigger().onPrepare();
        }
    }

    /** The finger let go: a pull past the trigger distance starts the work, a shorter one springs back. */
    private void release() {
        if (activeTrigger() != null) {
            activeTrigger().onRelease();
        }
        if (status == STATUS_PULL_REFRESH && offset >= triggerDistance(headerView)) {
            startRefresh();
        } else if (status == STATUS_PULL_LOAD_MORE && -offset >= triggerDistance(footerView)) {
            startLoadMore();
        } else {
            scrollToRest(false);
        }
    }

    private void loadMoreIfAtBottom() {
        if (status == STATUS_IDLE && canLoadMore() && isShown()
                && targetView.canScrollVertically(-1) && !targetView.canScrollVertically(1)) {
            setLoadingMore(true);
        }
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && onLoadMoreListener != null && targetView != null;
    }

    private int triggerDistance(View view) {
        return view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight()
                : (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    private SwipeTrigger activeTrigger() {
        boolean header = status == STATUS_PULL_REFRESH || status == STATUS_REFRESHING;
        View view = header ? headerView : footerView;
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    private void startRefresh() {
        status = STATUS_REFRESHING;
        animateOffset(headerView != null ? headerView.getMeasuredHeight() : 0, false, null);
        if (headerView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) headerView).onRefresh();
        }
        // Like the library, the listener hears onRefresh once the header is on its way, not inside
        // setRefreshing: a screen may turn refreshing on before it sets its listener.
        post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_REFRESHING && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore() {
        status = STATUS_LOADING_MORE;
        animateOffset(footerView != null ? -footerView.getMeasuredHeight() : 0, false, null);
        if (footerView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) footerView).onLoadMore();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Slides the content back to rest; the trigger hears onReset when it gets there. */
    private void scrollToRest(final boolean complete) {
        final SwipeTrigger trigger = activeTrigger();
        animateOffset(0, complete, new Runnable() {
            @Override
            public void run() {
                status = STATUS_IDLE;
                if (trigger != null) {
                    trigger.onReset();
                }
            }
        });
    }

    private void animateOffset(int to, final boolean complete, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), complete, true);
            }
        });
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        end.run();
                    }
                }
            });
        }
        animator.start();
    }

    private void setOffset(int newOffset, boolean complete, boolean automatic) {
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        requestLayout();
        if (activeTrigger() != null) {
            activeTrigger().onMove(offset, complete, automatic);
        }
    }

    /**
     * true starts a refresh from rest (the header slides in and the listener's onRefresh is
     * called); false ends a running refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status == STATUS_IDLE) {
                status = STATUS_PULL_REFRESH;
                if (activeTrigger() != null) {
                    activeTrigger().onPrepare();
                }
                startRefresh();
            }
        } else if (status == STATUS_REFRESHING) {
            if (activeTrigger() != null) {
                activeTrigger().onComplete();
            }
            scrollToRest(true);
        }
    }

    /**
     * true starts loading more from rest (the footer slides in and the listener's onLoadMore is
     * called); false ends a running load.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status == STATUS_IDLE && canLoadMore()) {
                status = STATUS_PULL_LOAD_MORE;
                if (activeTrigger() != null) {
                    activeTrigger().onPrepare();
                }
                startLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE) {
            if (activeTrigger() != null) {
                activeTrigger().onComplete();
            }
            scrollToRest(true);
        }
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /** false when there is nothing more to load: neither a pull-up nor the bottom loads more. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }
}
