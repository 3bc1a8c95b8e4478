/*
 * Pages through a fixed list of prebuilt views. Each view is added to the container when its page
 * is instantiated, serves as its own page key, and is removed again when the page is destroyed.
 */
package com.dorvezo.abroad.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HappyJourneyPagerAdapter<T extends View> extends PagerAdapter {

    List<T> mPagerViewList;

    public HappyJourneyPagerAdapter(List<T> pagerViewList) {
        this.mPagerViewList = pagerViewList;
    }


    @Override
    public int getCount() {
        return mPagerViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view ==  o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // ViewGroup.addView throws if the view still has a parent, which is why destroyItem must
        // remove it before the page is instantiated again.
        container.addView(mPagerViewList.get(position));
        return mPagerViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mPagerViewList.get(position));
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes the full pager width.
        return 1f;
    }
}
