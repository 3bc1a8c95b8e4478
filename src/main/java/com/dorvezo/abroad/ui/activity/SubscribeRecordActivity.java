/*
 * Tabbed subscription screen with two pages in a ViewPager: WeekRecordFragment first, then
 * SpecialSubRecordFragment. Each fragment receives a "text" argument holding a string resource,
 * and the TabLayout builds its tabs from the pager's adapter. onResume and onPause report the
 * start and end of the page to TCAgentUtils under the same label.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.fragment.SpecialSubRecordFragment;
import com.dorvezo.abroad.ui.fragment.WeekRecordFragment;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.ArrayList;

/**
 * 我的订阅（包总，周继）
 */
public class SubscribeRecordActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_record);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label must match the one in onPause so the start and end events pair up.
        TCAgentUtils.onPageStart(mContext, "我的订阅");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "我的订阅");
    }

    @Override
    public void initData() {
    }


    @Override
    public void configViews() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        Bundle chapterOneBundle = new Bundle();
        // Each fragment receives its string through the "text" argument.
        chapterOneBundle.putString("text", getResources().getString(R.string.chapter_one));
        WeekRecordFragment chapterOneFragment = new WeekRecordFragment();
        chapterOneFragment.setArguments(chapterOneBundle);
        fragments.add(chapterOneFragment);

        Bundle allBookBundle = new Bundle();
        allBookBundle.putString("text", getResources().getString(R.string.all_book));
        SpecialSubRecordFragment allBookFragment = new SpecialSubRecordFragment();
        allBookFragment.setArguments(allBookBundle);
        fragments.add(allBookFragment);

        // The order of the list sets the order of pages and tabs.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));

        // Creates one tab per adapter page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);

        // Applied after setupWithViewPager, so the tabs already exist when it runs.
        UIHelper.setIndicator(SubscribeRecordActivity.this, tabLayout, 50, 50);
    }
}
