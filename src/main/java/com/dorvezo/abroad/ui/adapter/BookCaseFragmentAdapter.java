package com.dorvezo.abroad.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed fragment list. A page's tab title is the "text" string of its fragment's
 * arguments (no title when it has none).
 */
public class BookCaseFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public BookCaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A page is known by its fragment, so a rebuilt list (the store's nav after a new reading
     * preference) shows its new fragments rather than those kept under the same positions.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle arguments = fragments.get(position).getArguments();
        return arguments == null ? null : arguments.getString("text");
    }
}
