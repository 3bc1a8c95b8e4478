/*
 * Hosts two pages for one book in a ViewPager, a CatalogFragment at page 0 and a BookMarkFragment
 * at page 1, with header texts that switch between them. onCreate reads the book id, a
 * RecommendBook and a no-cache flag from the intent, and configViews hands them to both fragments.
 * tvRanking flips the catalog's sort through catalogFragment.compareSort and is visible only while
 * the catalog page is active. The header text for the shown page is disabled and the other is
 * enabled.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.fragment.BookMarkFragment;
import com.dorvezo.abroad.ui.fragment.CatalogFragment;

import java.util.ArrayList;

public class CatalogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivBack)
    protected ImageView ivBack;
    @BindView(R.id.tvRanking)
    protected TextView tvRanking;
    @BindView(R.id.tvCatalog)
    protected TextView tvCatalog;
    @BindView(R.id.tvBookmark)
    protected TextView tvBookmark;

    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    /**
     * Stays null when the "BookId" extra is absent, and is passed on to both fragments as it is.
     */
    protected String bookId;
    private RecommendBook recommendBook;
    /**
     * False unless the "NO_CACHE" extra is present; only the bookmark page receives it.
     */
    private boolean noCache;
    /**
     * Kept so the tvRanking click can reach the catalog page and change its sort order.
     */
    CatalogFragment catalogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }

        Intent intent = getIntent();
        if(intent!=null){
            if (intent.hasExtra("BookId")) {
                bookId = intent.getStringExtra("BookId");
            }
            if (intent.hasExtra("RecommendBooksBean")) {
                recommendBook = (RecommendBook) intent.getSerializableExtra("RecommendBooksBean");
            }
            if (intent.hasExtra("NO_CACHE")) {
                noCache = intent.getBooleanExtra("NO_CACHE", false);
            }
        }
        setContentView(R.layout.activity_catalog);

    }

    @Override
    public void configViews() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        catalogFragment = new CatalogFragment();
        fragmentArrayList.add(catalogFragment);
        // setBookId is called on the fragment object before the pager attaches it, so the values
        // are stored there ahead of display.
        catalogFragment.setBookId(bookId,recommendBook);
        // The flag goes through newInstance, while the book id and RecommendBook go through
        // setBookId, as for the catalog page.
        BookMarkFragment bookMarkFragment = BookMarkFragment.newInstance(noCache);
        fragmentArrayList.add(bookMarkFragment);
        bookMarkFragment.setBookId(bookId,recommendBook);

        BookCaseFragmentAdapter fragmentAdapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

        ivBack.setOnClickListener(this);
        tvRanking.setOnClickListener(this);
        tvCatalog.setOnClickListener(this);
        tvBookmark.setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both headers are re-enabled first and then the shown one is disabled. For example,
            // on page 1 the catalog header is enabled, the bookmark header is disabled and
            // tvRanking is hidden.
            tvCatalog.setEnabled(true);
            tvBookmark.setEnabled(true);
            if (position == 0) {
                tvRanking.setVisibility(View.VISIBLE);
                tvCatalog.setEnabled(false);
            } else if (position == 1) {
                tvRanking.setVisibility(View.GONE);
                tvBookmark.setEnabled(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRanking:

                Drawable drawable;
                // Toggles on the text shown: if it reads text_ranking2, it switches to
                // text_ranking1 with dx_icon and calls compareSort(false); otherwise it switches
                // to text_ranking2 with zx_icon and calls compareSort(true). The label and icon
                // therefore always match the last value sent.
                if (tvRanking.getText().toString().equals(getString(R.string.text_ranking2))) {
                    tvRanking.setText(R.string.text_ranking1);
                    drawable = getResources().getDrawable(R.mipmap.dx_icon);
                    catalogFragment.compareSort(false);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.zx_icon);
                    tvRanking.setText(R.string.text_ranking2);
                    catalogFragment.compareSort(true);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRanking.setCompoundDrawables(drawable, null, null, null);

                break;
            case R.id.tvCatalog:
                // Visibility is also set here, as in onPageSelected, so the header changes at once
                // on tap.
                tvRanking.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvBookmark:
                tvRanking.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
