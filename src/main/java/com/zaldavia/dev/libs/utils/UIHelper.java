package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldavia.dev.libs.listener.CreateBitmapListener;

/**
 * View helpers: unit conversion, bar heights, tab indicator width and view snapshots.
 */
public class UIHelper {

    /**
     * Reusable buffers of getSingleViewBitmap, one per index.
     */
    private static final Bitmap[] sSingleBitmaps = new Bitmap[2];

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Status bar height in pixels; 24dp when the system does not say.
     */
    public static int getStatusHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : dip2px(context, 24);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Narrows each tab by leftDip and rightDip margins, so the indicator under it is shorter than
     * the tab. Tabs share the width equally.
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0) {
            return;
        }
        ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
        int left = dip2px(context, leftDip);
        int right = dip2px(context, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Turns off item change animations, so a refreshed item does not flash.
     */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator == null) {
            return;
        }
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Draws the view into a new bitmap of the given size; null when a size is not positive.
     */
    public static Bitmap getViewBitmap(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        // A view that is not attached to a window is measured and laid out at the bitmap's size
        // first, so it draws its content and its children report their sizes.
        if (!view.isAttachedToWindow()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Hands the listener an empty bitmap of the given size for index 0 or 1. The buffer of an
     * index is reused while its size stays the same. Nothing is handed over for a size that is not
     * positive.
     */
    public static void getSingleViewBitmap(int index, int width, int height, CreateBitmapListener listener) {
        if (width <= 0 || height <= 0 || listener == null) {
            return;
        }
        Bitmap bitmap;
        synchronized (sSingleBitmaps) {
            int slot = index > 0 ? 1 : 0;
            bitmap = sSingleBitmaps[slot];
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                sSingleBitmaps[slot] = bitmap;
            } else {
                bitmap.eraseColor(0);
            }
        }
        listener.createBitmap(bitmap);
    }
}
