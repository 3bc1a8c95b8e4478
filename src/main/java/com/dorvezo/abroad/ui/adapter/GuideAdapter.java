package com.dorvezo.abroad.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器：每页是一个现成的 View（引导图），与 HappyJourneyPagerAdapter 相同。
 */
public class GuideAdapter extends HappyJourneyPagerAdapter<View> {

    public GuideAdapter(List<View> views) {
        super(views);
    }
}
