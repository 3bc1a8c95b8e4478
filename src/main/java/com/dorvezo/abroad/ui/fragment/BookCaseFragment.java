/*
 * Hosts a two-page tabbed bookcase and routes clicks, activity results and EventBus messages to
 * its shelf and reading-record child pages. The pages are built lazily, the first time the
 * fragment is visible while it has a view. One static instance is shared through newInstance until
 * onDestroyView clears it along with the child list. configViews registers with EventBus and
 * onDestroyView unregisters, so messages arrive only while the view exists; handlers skip children
 * that do not exist yet.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.ui.activity.SignActivity;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书架
 */
public class BookCaseFragment extends BaseFragment implements View.OnClickListener {
    private static BookCaseFragment instance;
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.action_model_iv)
    ImageView actionModelIv;
    @BindView(R.id.book_shelf_sign_iv)
    ImageView signImage;

    private ArrayList<Fragment> fragments;
    private BookShelfFragment bookShelfFragment;
    private ReadRecordFragment readRecordFragment;

    /**
     * Returns the same object on every call while instance is set, so a caller does not get a
     * fresh fragment or fresh state.
     */
    public static BookCaseFragment newInstance() {
        if (instance == null) {
            instance = new BookCaseFragment();
        }
        return instance;
    }

    /**
     * Ignores cancelled results and results that arrive after the fragment has left its activity.
     * Code 0x05 clears the shelf's sync flag before refreshing it, 0x06 only refreshes the reading
     * record, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || !isAdded()) {
            return;
        }
        if (requestCode == 0x05) {
            bookShelfFragment.setSyncStatus(false);
            bookShelfFragment.onRefresh();
        } else if (requestCode == 0x06) {
            readRecordFragment.onRefresh();
        }
    }

    /**
     * Children are added only when the page becomes visible and a view already exists; a
     * visibility change before the view is created does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != parentView && isVisibleToUser) {
            addFragments();
        }
    }

    @BindView(R.id.search_iv)
    ImageView searchIv;

    /**
     * Runs at most once per view, because a non-null fragments list acts as the guard. Page 0 is the shelf
     * and page 1 the reading record; onClick relies on this order. Each child receives its tab
     * title under the "text" argument.
     */
    private void addFragments() {
        if (fragments != null) {
            return;
        }
        fragments = new ArrayList<>(2);
        Bundle bundle1 = new Bundle();
        bundle1.putString("text", getResources().getString(R.string.text_bookshelf));
        bookShelfFragment = BookShelfFragment.newInstance();
        bookShelfFragment.setArguments(bundle1);
        fragments.add(bookShelfFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("text", getResources().getString(R.string.text_reading_record));
        readRecordFragment = ReadRecordFragment.newInstance();
        readRecordFragment.setArguments(bundle2);
        fragments.add(readRecordFragment);
        UIHelper.setIndicator(mContext, tabLayout, 20, 20);
        // The child fragment manager makes the two pages belong to this fragment, so they are torn
        // down with it rather than with the activity.
        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the pages the adapter now supplies.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookcase;
    }

    @Override
    public void configViews() {
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering in between.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        signImage.setOnClickListener(this);
        actionModelIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    /**
     * POSTING delivers on the poster's own thread, with no switch to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // A null message would throw NullPointerException from this string switch; unknown
        // messages fall through and are ignored.
        switch (event.getMessage()) {
            // Login and a shelf change share one path that reloads both pages. The null checks
            // cover pages that addFragments has not created yet.
            case "RefreshLoginIn":
            case "BookShelf":
                if (bookShelfFragment != null) {
                    bookShelfFragment.onRefresh();
                }
                if (readRecordFragment != null) {
                    readRecordFragment.onRefresh();
                }
                break;
            // On logout each page deletes all its data first, so the refresh does not start from
            // what was shown before.
            case "RefreshLoginOut":
                if (bookShelfFragment != null) {
                    bookShelfFragment.deleteAllData();
                    bookShelfFragment.onRefresh();
                }
                if (readRecordFragment != null) {
                    readRecordFragment.deleteAllData();
                    readRecordFragment.onRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops messages from reaching children that are about to go away.
        EventBus.getDefault().unregister(this);
        // Clearing instance, parentView and fragments makes newInstance, setUserVisibleHint and
        // addFragments treat the next view as new.
        instance = null;
        parentView = null;
        fragments = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_shelf_sign_iv:
                Intent intent = new Intent(mContext, SignActivity.class);
                startActivity(intent);
                break;
            case R.id.search_iv:
                // Records an event through TCAgentUtils before opening the search screen.
                TCAgentUtils.onEvent(mContext, "书架", "书架搜索");
                mContext.baseStartActivity(SelectSearchActivity.class);
                break;
            case R.id.action_model_iv:
                // The popup menu follows the current page; any other index does nothing.
                if (viewPager.getCurrentItem() == 0) {
                    bookShelfFragment.initPopup(v, mContext);
                } else if (viewPager.getCurrentItem() == 1) {
                    readRecordFragment.initPopup(v, mContext);
                }
                break;
        }
    }
}
