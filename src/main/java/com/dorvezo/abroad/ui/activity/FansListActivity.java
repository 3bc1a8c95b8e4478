/*
 * Shows a two-tab pager whose first page is a reward fragment and whose second is a fans list
 * fragment. Each fragment gets a "text" argument read from string resources. The back view closes
 * the screen.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.fragment.FansListFragment;
import com.dorvezo.abroad.ui.fragment.FansRewardFragment;

import java.util.ArrayList;

/**
 * <p>粉丝列表</p>
 */
public class FansListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);

    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {

        // Pages appear in the order they are added to this list, so the reward page comes first
        // and the fans page second.
        ArrayList<Fragment> datas = new ArrayList<>();
        Bundle rewardBundle = new Bundle();
        rewardBundle.putString("text", getResources().getString(R.string.text_reward_fragment));
        FansRewardFragment rewardFragment = new FansRewardFragment();
        rewardFragment.setArguments(rewardBundle);
        datas.add(rewardFragment);

        Bundle fansBundle = new Bundle();
        fansBundle.putString("text", getResources().getString(R.string.text_fans_fragment));
        FansListFragment bookListFragment = new FansListFragment();
        bookListFragment.setArguments(fansBundle);
        datas.add(bookListFragment);

        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), datas);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive rather than letting the
        // pager destroy the page that is not shown.
        viewPager.setOffscreenPageLimit(2);
        // The tabs are built from the adapter's pages, so the adapter has to be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(this, tabLayout, 50, 50);
    }

    @Override
    public void bindEvent() {
        // The back view is looked up here instead of being bound as a field. It shares the
        // listener below.
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
    }

    /**
     * Only the ivBack id is acted on. A click from any other view does nothing.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivBack) {
                finish();
            }
        }
    };
}
