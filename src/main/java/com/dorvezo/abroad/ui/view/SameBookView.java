/*
 * Shows a list of similar books in a grid, three at a time, with a refresh icon that spins and
 * then moves to the next group of three, going back to the first group after the last.
 * setSameBookList stores the list and the hosting activity, resets the page counter and shows the
 * first page. setSameBookData cuts the current page out of the list and hands it to the inner
 * adapter. A tapped grid cell logs an analytics event and passes the book id back to onItemClick,
 * which opens the book detail screen through the stored activity.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SameBook;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

public class SameBookView extends RelativeLayout implements OnItemClickListener {

    /**
     * 1-based number of the page on screen; 0 means no page has been shown yet, so the next
     * setSameBookData call shows page 1.
     */
    private int samebookIndex = 0;
    /**
     * Full list of similar books; setSameBookList only ever replaces it with a non-empty list.
     */
    private List<SameBook> sameBookList = new ArrayList<>();
    private SameBookGridViewAdapter adapter;
    /**
     * Null until setSameBookList runs; onItemClick needs it to open screens, and the adapter needs
     * it for dp conversion.
     */
    private BaseActivity activity;
    private ImageView ivRefresh;
    private Context context;

    public SameBookView(Context context) {
        super(context);
        init(context);
    }

    public SameBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SameBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor: inflates the layout into this view and wires the grid to the
     * adapter, with this view as the item click listener.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_same_book, this);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new SameBookGridViewAdapter(context);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setFocusable(false);


        ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 700 ms delay matches the spin duration in rotateAnim, so the new page
                // appears as the spin ends.
                rotateAnim(view, 0);
                SameBookView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSameBookData();
                    }
                }, 700);
            }
        });

    }

    /**
     * Spins the view one full turn about its centre over 700 ms, speeding up as it goes; fillAfter
     * keeps the final transform, and a null view is ignored.
     */
    public void rotateAnim(View view, float degree) {
        if (view != null) {
            Animation rotate = new RotateAnimation(degree, degree + 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(700);
            rotate.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(rotate);
        }
    }

    /**
     * A null or empty list is ignored and the previous list, activity and page stay. The index is
     * reset to 0 so that setSameBookData advances it to 1 and shows the first three books.
     */
    public void setSameBookList(List<SameBook> listData, BaseActivity activity) {
        if (listData != null && listData.size() > 0) {
            this.sameBookList = listData;
            this.activity = activity;
            this.samebookIndex = 0;
            this.setSameBookData();
        }
    }

    // Shows the next page of three books, wrapping back to the first page.
    public void setSameBookData() {
        if (sameBookList != null && sameBookList.size() > 0) {
            // The refresh icon is hidden when every book fits on one page of three.
            if (sameBookList.size() <= 3) {
                ivRefresh.setVisibility(View.GONE);
            } else {
                ivRefresh.setVisibility(View.VISIBLE);
            }
            samebookIndex++;
            // Wraps to page 1 once the page start reaches the list size. With 6 books, page 2
            // starts at 3 and is shown; page 3 would start at 6 and wraps.
            if (sameBookList.size() <= (samebookIndex - 1) * 3) {
                samebookIndex = 1;
            }
            // The page end is clamped to the list size; with 7 books, page 3 covers indices 6 up
            // to 9, clamped to 7, so it shows one book. The next refresh makes the index 4, and
            // since 7 <= 9 it wraps to page 1.
            int toIndex = (samebookIndex * 3);
            if (toIndex > sameBookList.size()) {
                toIndex = sameBookList.size();
            }
            // subList gives a view backed by sameBookList, so the adapter reads from the full list
            // rather than from a copy.
            adapter.setSameBookList(sameBookList.subList((samebookIndex - 1) * 3, toIndex));
        }
    }

    @Override
    public void onItemClick(int itemId) {
        // Taps are dropped until an activity has been supplied; the int id is passed on as a
        // string extra under "BookId".
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("BookId", itemId + "");
            activity.baseStartActivity(BookDetailActivity.class, bundle, false);
        }
    }

    /**
     * Holds only the slice for the current page and reports each book id to the listener set by
     * setOnItemClickListener.
     */
    public class SameBookGridViewAdapter extends BaseAdapter {

        private Context mContext;
        private List<SameBook> bookList = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public SameBookGridViewAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Swaps in the new slice and tells the grid to rebuild its cells.
         */
        public void setSameBookList(List<SameBook> bookList) {
            this.bookList = bookList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookList == null ? 0 : bookList.size();
        }

        @Override
        public Object getItem(int i) {
            return bookList == null ? null : bookList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View currentView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            final SameBook sameBook;
            if (currentView == null) {
                currentView = LayoutInflater.from(mContext).inflate(R.layout.item_same_book_grid_view, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.llItemLayout = (LinearLayout) currentView.findViewById(R.id.llItemLayout);
                viewHolder.ivBookIcon = (ImageView) currentView.findViewById(R.id.ivBookIcon);
                viewHolder.tvBookTitle = (TextView) currentView.findViewById(R.id.tvBookTitle);
                viewHolder.tvReaderCount = (TextView) currentView.findViewById(R.id.tvReaderCount);
                currentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) currentView.getTag();
            }
            sameBook = bookList == null ? null : bookList.get(i);
            if (sameBook != null) {
                GlideUtils.load("https://res.novel.example/" + sameBook.getCover(), 0, 0, new RoundedCorners(ScreenUtils.dpToPxInt(4)), viewHolder.ivBookIcon);
                viewHolder.tvBookTitle.setText(sameBook.getBooktitle() != null ? sameBook.getBooktitle() : "");
                // Short titles take one line, long ones two; the reader count fills the rest.
                LinearLayout.LayoutParams layoutParamsBookTitle = (LinearLayout.LayoutParams) viewHolder.tvBookTitle.getLayoutParams();
                layoutParamsBookTitle.height = UIHelper.dip2px(SameBookView.this.activity, viewHolder.tvBookTitle.getText().toString().length() <= 7 ? 17 : 34);
                viewHolder.tvBookTitle.postInvalidate();

                String xinlang = mContext.getString(R.string.text_reader_person_count, FormatUtils.formatWordCount(sameBook.getHit()));
                viewHolder.tvReaderCount.setText(xinlang);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tvReaderCount.getLayoutParams();
                // The heights mirror the title's: a title of 7 or fewer characters gets 17 dp with
                // 34 dp for the count, and a longer one gets 34 dp with 17 dp for the count, so a
                // cell always takes 51 dp.
                layoutParams.height = UIHelper.dip2px(SameBookView.this.activity, viewHolder.tvBookTitle.getText().toString().length() > 7 ? 17 : 34);
                viewHolder.tvReaderCount.postInvalidate();
            }
            // The listener is set again on every bind because a recycled cell would otherwise keep
            // the previous position's book.
            viewHolder.llItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event label carries the 1-based slot within the current page, so it runs
                    // from 1 to 3.
                    TCAgentUtils.onEvent(context, "书籍详情页", "相似作品" + (i + 1));
                    if (onItemClickListener != null && sameBook != null) {
                        onItemClickListener.onItemClick(sameBook.getId());
                    }
                }
            });
            return currentView;
        }

        class ViewHolder {
            LinearLayout llItemLayout;
            ImageView ivBookIcon;
            TextView tvBookTitle;
            TextView tvReaderCount;
        }
    }
}
