package com.dorvezo.abroad.view.viewswitcher;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorvezo.abroad.bean.ChoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line vertical text carousel: shows one item's name at a time and every interval rolls the
 * next one up from below, looping. A tap reports the position of the item on show.
 */
public class CarouselView extends ViewSwitcher {
    private static final int ANIMATION_DURATION = 500;

    private final List<ChoiceInfo> items = new ArrayList<>();
    private int interval;
    private int currentIndex;
    private boolean running;

    private final Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            currentIndex = (currentIndex + 1) % items.size();
            bindText(getNextView(), items.get(currentIndex));
            showNext();
            postDelayed(this, interval);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Uses layoutId (a TextView as its root) for the two rows being switched. The rows carry no id, so
     * a findViewById of the host (ChoiceListView's tv_title) does not land on them.
     */
    public void addView(@LayoutRes final int layoutId) {
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(layoutId, CarouselView.this, false);
            }
        });
    }

    /**
     * Shows list from its first item and, with more than one item, rolls on every interval ms.
     */
    public void upDataListAndView(List<ChoiceInfo> list, int interval) {
        this.interval = interval;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        currentIndex = 0;
        stop();
        if (!items.isEmpty()) {
            bindText(getCurrentView(), items.get(0));
        }
        start();
    }

    public void setOnClickListener(final OnClickItemListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && currentIndex < items.size()) {
                    listener.onClick(currentIndex);
                }
            }
        });
    }

    private void bindText(View view, ChoiceInfo info) {
        TextView textView = (TextView) view;
        textView.setText(TextUtils.isEmpty(info.getName()) ? info.getBooktitle() : info.getName());
    }

    private void start() {
        if (!running && items.size() > 1 && isAttachedToWindow()) {
            running = true;
            postDelayed(carouselRunnable, interval);
        }
    }

    private void stop() {
        running = false;
        removeCallbacks(carouselRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnClickItemListener {
        void onClick(int position);
    }
}
