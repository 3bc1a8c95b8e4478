package com.dorvezo.abroad.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ChangXiaoData;
import com.dorvezo.abroad.bean.SpecialOfferBookInfo;
import com.dorvezo.abroad.ui.view.ViewPagerForScrollView;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a tab strip and a pager with one RecommendBookFragment for each category passed in the
 * arguments. initData builds the page fragments and their titles in two lists that share the same
 * index order as the category data. All pages are kept alive off screen. Selecting a page loads
 * its list only if it has none yet, and records an analytics event with the 1-based tab number.
 */
public class RecommendBookRootFragment extends Fragment {

    ViewPagerForScrollView mViewPager;
    TabLayout mTabLayout;
    private Context mContext;
    private View mView;
    private List<ChangXiaoData> mData;
    private List<RecommendBookFragment> mFragments;
    private List<String> mTitles;

    /**
     * The cast requires the caller to pass an ArrayList, because the list is stored as a
     * parcelable list.
     */
    public static RecommendBookRootFragment getInstance(List<ChangXiaoData> data) {
        RecommendBookRootFragment fragment = new RecommendBookRootFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<ChangXiaoData>) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle onSaveInstance) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_recommend_book_layout, null);

        // initView must run first because initData and initEvent use the pager and tab views it
        // finds.
        initView();
        initData();
        initEvent();
        return mView;
    }

    private void initView() {
        mViewPager = mView.findViewById(R.id.view_pager);
        mTabLayout = mView.findViewById(R.id.tabLayout);
    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With no categories mFragments is null, so a page selection skips loading.
                if (mFragments != null && mFragments.size() > 0) {
                    if (!mFragments.get(position).hasData()) {
                        mFragments.get(position).loadData();
                    }
                }

                // The tab number is 1-based, so selecting the second tab reports 2.
                TCAgentUtils.onEvent(mContext, "\u77ed\u7bc7", "滑动分类"+(position+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = bundle.getParcelableArrayList("data");
            // With no category data the pager gets no adapter and the tab strip stays empty.
            if (mData != null && mData.size() > 0) {
                mFragments = new ArrayList<>();
                mTitles = new ArrayList<>();
                RecommendBookFragment fragment;
                for (int i = 0; i < mData.size(); i++) {
                    // Each page receives its category's class id and preloaded books; page i
                    // always matches mData entry i.
                    fragment = RecommendBookFragment.getInstance(mData.get(i).getTclassid(), (ArrayList<SpecialOfferBookInfo>) mData.get(i).getSpOfferBooks());
                    mFragments.add(fragment);
                    mTitles.add(mData.get(i).getTitle());
                }

                mViewPager.setAdapter(new AdapterFragment(getChildFragmentManager(), mFragments, mTitles));
                mTabLayout.setupWithViewPager(mViewPager);
                // A limit of size minus one keeps every page alive: with 4 categories the limit is
                // 3, so each page keeps its loaded list and its hasData flag.
                mViewPager.setOffscreenPageLimit(mData.size() - 1);
            }

        }
    }


    /**
     * Receives the same mFragments list as the outer fragment, so changes made in instantiateItem
     * are also seen by onPageSelected.
     */
    public class AdapterFragment extends FragmentPagerAdapter {
        private List<RecommendBookFragment> mFragments;
        private List<String> mTitle;

        public AdapterFragment(FragmentManager fm, List<RecommendBookFragment> mFragments, List<String> mTitles) {
            super(fm);
            this.mFragments = mFragments;
            this.mTitle = mTitles;
        }

        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may hand back a page it already holds, so keep the list pointing at it.
            RecommendBookFragment fragment = (RecommendBookFragment) super.instantiateItem(container, position);
            // Replacing the entry in the shared list makes onPageSelected call hasData and
            // loadData on the fragment that is actually attached.
            mFragments.set(position, fragment);
            return fragment;
        }

        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read by the same index as the pages, so both lists must keep the same
            // length and order.
            return mTitle.get(position);
        }
    }


}
