/*
 * Shows a two-tab message screen with a system-message page and a push-message page in a
 * ViewPager, whose tabs come from the TabLayout. configViews builds both fragments and passes each
 * its tab label as an argument. It then hands them to the pager adapter in list order, links the
 * tab strip to the pager and opens on the second page. initData and bindEvent have nothing to do
 * here.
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
import com.dorvezo.abroad.ui.fragment.PushMessageFragment;
import com.dorvezo.abroad.ui.fragment.SystemMessageFragment;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout            tabLayout;
    @BindView(R.id.viewPager)
    ViewPager            viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public void configViews() {
        ArrayList<Fragment> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Each fragment carries its label under the "text" argument key. The list order fixes the
        // tab order: system messages at index 0, push messages at index 1.
        bundle.putString("text", getResources().getString(R.string.text_system_message));
        SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
        systemMessageFragment.setArguments(bundle);
        list.add(systemMessageFragment);
        Bundle bundle1 = new Bundle();
        bundle1.putString("text", getResources().getString(R.string.text_push_message));
        PushMessageFragment pushMessageFragment = new PushMessageFragment();
        pushMessageFragment.setArguments(bundle1);
        list.add(pushMessageFragment);
        BookCaseFragmentAdapter pageAdapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pageAdapter);
        // The tabs are linked only after the adapter is set, so they are built from its two pages.
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is the push-message fragment, so the screen opens on the second tab rather than
        // the first.
        viewPager.setCurrentItem(1);
        UIHelper.setIndicator(this, tabLayout, 20, 20);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }

}
