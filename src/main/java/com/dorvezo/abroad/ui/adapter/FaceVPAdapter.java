/*
 * Adds no behaviour to GuideAdapter; the constructor passes the page views straight up.
 */
package com.dorvezo.abroad.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * 表情的 ViewPager 适配器：每页是一个预先建好的表情表格，与引导页一样按页放入现成的 View。
 */
public class FaceVPAdapter extends GuideAdapter {

    public FaceVPAdapter(List<View> views) {
        super(views);
    }
}
