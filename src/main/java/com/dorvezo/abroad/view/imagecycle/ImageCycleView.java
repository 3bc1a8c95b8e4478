/*
 * Shows each banner as a page of a ViewPager, with a row of dots laid over its bottom centre.
 * setImageResources rebuilds the image views, the dots and the adapter from the list, and the
 * page-change listener recolours the dots on every page change. startImageCycle sets the cycling
 * flag and posts cycleRunnable, which advances one page, wrapping at the end, and posts itself
 * again. While the flag is set, touches, attaching and detaching pause or resume that chain of
 * posts.
 */
package com.dorvezo.abroad.view.imagecycle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvezo.abroad.bean.BannerInfo;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: one image per BannerInfo with a row of dots marking the page on show. Once
 * started it moves to the next image every CYCLE_DELAY ms, looping, and waits while a finger is
 * on it. Loading images and handling taps are left to the ImageCycleViewListener.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Delay in ms before each automatic advance, counted again from each finger lift.
     */
    private static final int CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    /**
     * Kept in step with imageViews: index i here is the banner whose image is imageViews index i.
     * The adapter reads imageViews and clicks read this list.
     */
    private final List<BannerInfo> bannerList = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private String title;
    private ImageCycleViewListener listener;
    /**
     * stopImageCycle only removes the posted runnable and leaves this flag as it is.
     */
    private boolean cycling;

    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerList.size() > 1) {
                // The modulo wraps the last page to the first: with 3 banners on page 2, (2 + 1) %
                // 3 gives page 0. With one banner or none the page stays put.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % bannerList.size(), true);
            }
            // The runnable always posts itself again, so the chain runs until removeCallbacks
            // takes it off the queue.
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        // The dots are added after the pager, so they are drawn over the images.
        addView(dotLayout, dotParams);
        // Dots follow the page whether it was swiped or moved by the runnable.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Replaces the images with list.
     *
     * @param title    name of the page the banner is on, recorded with each tap (empty: none)
     * @param list     the banners, in order
     * @param listener loads each image and handles taps
     */
    public void setImageResources(String title, List<BannerInfo> list, ImageCycleViewListener listener) {
        this.title = title;
        this.listener = listener;
        // Old banners, images and dots are cleared first, so none from an earlier list remain.
        bannerList.clear();
        imageViews.clear();
        dotLayout.removeAllViews();
        if (list != null) {
            bannerList.addAll(list);
        }
        for (int i = 0; i < bannerList.size(); i++) {
            // Copied so each click listener keeps the index it was built with.
            final int position = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(position, imageView);
                }
            });
            imageViews.add(imageView);
            String imgUrl = bannerList.get(i).getImgUrl();
            // A null URL reaches the listener as an empty string.
            listener.displayImage(imgUrl == null ? "" : imgUrl, imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            // One dot per banner, 6 dp square with 3 dp on each side, so dot i matches page i.
            dotLayout.addView(dot, params);
        }
        // A single banner needs no dots.
        dotLayout.setVisibility(bannerList.size() > 1 ? VISIBLE : GONE);
        // A new adapter makes the pager drop its old pages and read the rebuilt imageViews.
        viewPager.setAdapter(new ImageCycleAdapter());
        // Lights the first dot, the page a new adapter opens on.
        selectDot(0);
    }

    /**
     * Starts (or restarts) moving to the next image every CYCLE_DELAY ms.
     */
    public void startImageCycle() {
        // Removing any pending post first keeps a restart from running two chains at once.
        stopImageCycle();
        cycling = true;
        postDelayed(cycleRunnable, CYCLE_DELAY);
    }

    private void stopImageCycle() {
        removeCallbacks(cycleRunnable);
    }

    private void onImageClick(int position, View imageView) {
        if (!TextUtils.isEmpty(title)) {
            // The label gets the 1-based position: the banner at position 0 is recorded with 1.
            TCAgentUtils.onEvent(getContext(), title, "轮播图" + (position + 1));
        }
        if (listener != null) {
            listener.onImageClick(bannerList.get(position), position, imageView);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white, the others white at half alpha (0x80).
            drawable.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackground(drawable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The cycle waits while a finger is down and starts over from the lift.
        if (cycling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Removes the pending advance, so nothing moves while the finger is down.
                stopImageCycle();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Posts a fresh full delay, so the next advance comes CYCLE_DELAY ms after the
                // lift.
                postDelayed(cycleRunnable, CYCLE_DELAY);
            }
        }
        // The event still goes on, so swipes and clicks on the images keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            // Detaching removed the pending post, so the cycle starts again once the view is back
            // on screen.
            startImageCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Takes the runnable off the queue, so it does not keep firing while the view is detached.
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 6 dp at density 2.75 is 16.5,
        // plus 0.5 gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImageCycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pages are the image views themselves, so the key returned by instantiateItem is
            // the view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            // Each position reuses the same ImageView; destroyItem removes it from the container
            // before it can be added again.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        /**
         * Loads imageURL (as the server sent it) into imageView.
         */
        void displayImage(String imageURL, ImageView imageView);

        /**
         * A tap on the banner at position.
         */
        void onImageClick(BannerInfo info, int position, View imageView);
    }
}
