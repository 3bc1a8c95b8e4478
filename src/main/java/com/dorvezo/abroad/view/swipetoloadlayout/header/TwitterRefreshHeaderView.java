package com.dorvezo.abroad.view.swipetoloadlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.dorvezo.abroad.ui.listener.OnTwitterRefreshHeaderListener;

/**
 * Pull-to-refresh header for SwipeToLoadLayout (id swipe_refresh_header): a line of text that
 * tells whether letting go will refresh, and a spinner while the refresh runs. It builds its own
 * children and is at least 64 dp tall, the pull distance that starts a refresh.
 */
public class TwitterRefreshHeaderView extends LinearLayout implements SwipeTrigger, SwipeRefreshTrigger {
    private final ProgressBar progressBar;
    private final TextView tvRefresh;
    private OnTwitterRefreshHeaderListener onTwitterRefreshHeaderListener;

    public TwitterRefreshHeaderView(Context context) {
        this(context, null);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (64 * density));
        progressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = (int) (8 * density);
        addView(progressBar, params);
        tvRefresh = new TextView(context);
        tvRefresh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvRefresh.setTextColor(Color.parseColor("#999999"));
        addView(tvRefresh);
        onReset();
    }

    /**
     * Hears when a pull starts (onPrepare) and when the header is back at rest (onReset).
     */
    public void setOnTwitterRefreshHeaderListener(OnTwitterRefreshHeaderListener listener) {
        onTwitterRefreshHeaderListener = listener;
    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(View.VISIBLE);
        tvRefresh.setText("正在刷新...");
    }

    @Override
    public void onPrepare() {
        if (onTwitterRefreshHeaderListener != null) {
            onTwitterRefreshHeaderListener.onPrepare();
        }
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Only a pull by the finger changes the text; the way back keeps "done" or "refreshing".
        if (!isComplete && !automatic) {
            progressBar.setVisibility(View.GONE);
            tvRefresh.setText(y >= getHeight() ? "释放立即刷新" : "下拉刷新");
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        tvRefresh.setText("刷新完成");
    }

    @Override
    public void onReset() {
        progressBar.setVisibility(View.GONE);
        tvRefresh.setText("下拉刷新");
        if (onTwitterRefreshHeaderListener != null) {
            onTwitterRefreshHeaderListener.onReset();
        }
    }
}
