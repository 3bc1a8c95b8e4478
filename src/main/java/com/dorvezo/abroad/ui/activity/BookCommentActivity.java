/*
 * Comment page for one book. It has a header with the title, book info and comment count, a
 * ViewPager with three BookCommentFragment tabs (all, choice, author), and a comment editor tied
 * to the same book id. The book either arrives as a BookDetail intent extra or is requested
 * through BookDetailPresenter using "BookId"; showBookDetail fills the header and later hands the
 * detail to all three fragments. The tab labels and the pager are kept in step by a click listener
 * and a page-change listener, and the count line shows the total reported by the visible fragment.
 * A static instance gives other code access to the live activity, its pager, its app bar and its
 * book id.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.contract.BookDetailContract;
import com.dorvezo.abroad.ui.fragment.BookCommentFragment;
import com.dorvezo.abroad.ui.presenter.BookDetailPresenter;
import com.dorvezo.abroad.ui.view.BookDetailInfoView;
import com.dorvezo.abroad.ui.view.CommentEditView;
import com.dorvezo.abroad.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookCommentActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View {
    public static final String BOOK_COMMENT_EDIT = "BookCommentEdit";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span. If
     * two instances are open, the newer one is returned, and null is returned once any instance is
     * destroyed.
     */
    private static BookCommentActivity instance;
    public static BookCommentActivity getInstance()
    {
        return instance;
    }
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.bookInfoView)
    BookDetailInfoView bookDetailInfoView;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvChoice)
    TextView tvChoice;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.commentEditView)
    CommentEditView commentEditView;
    BookCommentFragment allFragment;
    BookCommentFragment choiceFragment;
    BookCommentFragment authorFragment;
    /**
     * Stays empty unless the intent carries "BookId"; the same value feeds the fetch, every
     * fragment's arguments and the comment editor.
     */
    String bookId = "";
    /**
     * Set only by showBookDetail with a non-null detail; the share action is skipped while it is
     * null.
     */
    BookDetail bookDetail = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void configViews()
    {
        initPresenter(new BookDetailPresenter(mContext, this));
        if (getIntent().hasExtra("BookId")) {
            bookId = getIntent().getStringExtra("BookId");
        }
        // With a BookDetail extra, the header is filled at once and bookDetail is already set when
        // the bundles below are built. Without one, a fetch starts and the bundles carry null, so
        // the fragments get the detail later through setBookDetail.
        if (getIntent().hasExtra("BookDetail")) {
            BookDetail detail = getIntent().getParcelableExtra("BookDetail");
            showBookDetail(detail);
        } else {
            getBookInfo(bookId);
        }

        // All three tabs use the same fragment class and differ only by the "CommentType"
        // argument. List order fixes the page index used by the tab clicks and by onPageSelected:
        // 0 is all, 1 is choice, 2 is author.
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putString("CommentType", "CommentAll");
        bundle.putParcelable("BookDetail", bookDetail);
        allFragment = new BookCommentFragment();
        allFragment.setArguments(bundle);
        fragments.add(allFragment);

        Bundle bundleChoice = new Bundle();
        bundleChoice.putString("BookId", bookId);
        bundleChoice.putString("CommentType", "CommentDigset");
        bundleChoice.putParcelable("BookDetail", bookDetail);
        choiceFragment = new BookCommentFragment();
        choiceFragment.setArguments(bundleChoice);
        fragments.add(choiceFragment);

        Bundle bundleAuthor = new Bundle();
        bundleAuthor.putString("BookId", bookId);
        bundleAuthor.putString("CommentType", "CommentAuthor");
        bundleAuthor.putParcelable("BookDetail", bookDetail);
        authorFragment = new BookCommentFragment();
        authorFragment.setArguments(bundleAuthor);
        fragments.add(authorFragment);

        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // With only three pages, a limit of 3 keeps all of them within the pager's offscreen range
        // while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);

        commentEditView.setBaseActivity(this);
        commentEditView.setReplay(false);
        commentEditView.setBookId(bookId);
    }

    @Override
    public void initData() {
        // When opened with the BOOK_COMMENT_EDIT extra, the soft keyboard is shown after a 200 ms
        // delay posted on the header view.
        if (getIntent().hasExtra(BOOK_COMMENT_EDIT))
        {
            bookDetailInfoView.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    showSoftKeyboard();
                }
            }, 200);
        }
    }

    @Override
    public void bindEvent()
    {
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        findViewById(R.id.ivMore).setOnClickListener(onClickListener);
        findViewById(R.id.tvAll).setOnClickListener(onClickListener);
        findViewById(R.id.tvChoice).setOnClickListener(onClickListener);
        findViewById(R.id.tvAuthor).setOnClickListener(onClickListener);
    }


    @Override
    public void showLoading()
    {

    }


    @Override
    public void hideLoading()
    {

    }

    @Override
    public void showBookToc(BookChapters bookChapters)
    {

    }

    @Override
    public void showBookDetail(final BookDetail detail)
    {
        if (detail != null) {
            this.bookDetail = detail;
            String title = detail.getBook().getBooktitle();
            // Titles longer than 11 characters are cut to their first 10 plus "...". For example,
            // a 15-character title shows as 13 characters, while an 11-character title is kept
            // whole.
            if (title.length() > 11)
            {
                title = title.substring(0, 10) + "...";
            }
            tvTitle.setText(getString(R.string.text_comment_title, String.valueOf(title)));
            // The count starts from the book's topic count; once a page is selected,
            // setTvCommentCount replaces it with that tab's fragment total.
            tvCommentCount.setText(getString(R.string.text_comment_count, String.valueOf(detail.getTopic_count())));
            bookDetailInfoView.updateView(detail.getBook());
            bookDetailInfoView.getStarRatingBar().setIsClickable(false);
            // Runs 2 seconds later on the UI thread. When showBookDetail is called from
            // configViews, the fragment fields are assigned only after this call returns, so they
            // are already set by the time this runnable runs.
            bookDetailInfoView.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    allFragment.setBookDetail(detail);
                    choiceFragment.setBookDetail(detail);
                    authorFragment.setBookDetail(detail);
                }
            }, 2000);
        }
    }

    @Override
    public void showBookDetail2(BookDetail detail, boolean isRefresh)
    {

    }

    @Override
    public void onCompleted()
    {

    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        // Marks the current tab by disabling its label and re-enabling the other two, then shows
        // that tab's comment total.
        @Override
        public void onPageSelected(int position)
        {
            tvAll.setEnabled(true);
            tvChoice.setEnabled(true);
            tvAuthor.setEnabled(true);
            if (position == 0)
            {
                tvAll.setEnabled(false);
            } else if (position == 1)
            {
                tvChoice.setEnabled(false);
            } else if (position == 2)
            {
                tvAuthor.setEnabled(false);
            }
            setTvCommentCount(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    };

    protected View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivMore:
                    // Sharing needs a loaded book. It builds a page link from the book id and an
                    // image link from the cover path, and passes an empty introduction when the
                    // book has none.
                    if (bookDetail != null && bookDetail.getBook() != null)
                    {
                        String url = "https://m.novelsite.example/book/" + bookDetail.getBook().getId();
                        String pic = "https://res.novelsite.example/" + bookDetail.getBook().getCover();
                        String introduction = bookDetail.getBook().getIntroduction() != null ? bookDetail.getBook().getIntroduction() : "";
                        ShareUtils.showShare(mContext, url, bookDetail.getBook().getBooktitle(), introduction, pic);
                    }
                    break;
                case R.id.tvAll:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tvChoice:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tvAuthor:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            // A result for request 19 with RESULT_OK posts a "BookDetail" MessageEvent on the
            // default EventBus for subscribers to handle; every result is still passed on to
            // super.
            if (requestCode == 19)
            {
                EventBus.getDefault().post(new MessageEvent("BookDetail"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public AppBarLayout getAppBarLayout()
    {
        return appBarLayout;
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    public String getBookId()
    {
        return bookId;
    }

    /**
     * Reads the total from the fragment at the given page; an unknown position or a fragment not
     * yet created shows 0.
     */
    public void setTvCommentCount(int position)
    {
        int commentCount = 0;
        if (position == 0)
        {
            if (allFragment != null)
            {
                commentCount = allFragment.getTotal();
            }
        } else if (position == 1)
        {
            if (choiceFragment != null)
            {
                commentCount = choiceFragment.getTotal();
            }
        } else if (position == 2)
        {
            if (authorFragment != null)
            {
                commentCount = authorFragment.getTotal();
            }
        }
        tvCommentCount.setText(getString(R.string.text_comment_count, String.valueOf(commentCount)));
    }

    /**
     * Puts the id under "bid" in the common parameter map and asks the presenter to load the book;
     * showBookDetail is the method on this screen that takes a BookDetail.
     */
    public void getBookInfo(String bookId)
    {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        mPresenter.getBookInfo(params);
    }
}
