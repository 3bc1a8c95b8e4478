/*
 * Shows the header of one book. Each constructor inflates view_book_detail_info into this
 * LinearLayout and caches its child views. updateView then copies a BookInfo into those views. The
 * cover, title, author and state line are filled whenever info is non-null, while the stars,
 * rating count and hit and save counts also need info.getData(). setViewFont turns the five text
 * views white, and getStarRatingBar hands the rating bar to callers.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.views.StarRatingBar;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookInfo;

public class BookDetailInfoView extends LinearLayout {
    private ImageView ivBookCover;
    private TextView tvBookName;
    private TextView tvBookAuthor;//作者
    private TextView tvBookState;//状态
    private TextView tvBookData;//78.74万收藏
    private StarRatingBar starRatingBar;
    private TextView tvRating;
    /**
     * Kept from construction so updateView can format string resources with arguments.
     */
    private Context context;

    public BookDetailInfoView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children here, which the findViewById
        // lookups in initView depend on.
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_info, this);
        initView();
    }

    private void initView() {
        ivBookCover = findViewById(R.id.ivBookCover);
        tvBookName = findViewById(R.id.tvBookName);
        tvBookAuthor = findViewById(R.id.tvBookAuthor);
        tvBookData = findViewById(R.id.tvBookData);
        starRatingBar = findViewById(R.id.starRatingBar);
        tvRating = findViewById(R.id.tvRating);
        tvBookState = findViewById(R.id.tvBookState);
    }

    /**
     * Only the text views are recoloured; the cover and star bar keep their look.
     */
    public void setViewFont() {
        tvBookName.setTextColor(getResources().getColor(R.color.white));
        tvBookAuthor.setTextColor(getResources().getColor(R.color.white));
        tvBookData.setTextColor(getResources().getColor(R.color.white));
        tvRating.setTextColor(getResources().getColor(R.color.white));
        tvBookState.setTextColor(getResources().getColor(R.color.white));
    }

    public StarRatingBar getStarRatingBar() {
        return starRatingBar;
    }

    public void updateView(BookInfo info) {
        if (info != null) {
            // Shows the yk_book_image placeholder while the cover loads from a fixed base address
            // plus getCover(), clipped with 4 dp corners converted to pixels.
            GlideUtils.load("https://res.bookstore.example/" + info.getCover(),
                    R.mipmap.yk_book_image, 0,
                    new RoundedCorners(ScreenUtils.dpToPxInt(4.0F)), ivBookCover);
            tvBookName.setText(info.getBooktitle());
            tvBookAuthor.setText(context.getString(R.string.text_reader_author, String.valueOf(info.getAuthor())));
            // The state line joins the formatted book length, a status label and getTclass();
            // state 9 picks text_reader_finish and any other value picks text_reader_update.
            tvBookState.setText(context.getString(R.string.text_reader_book_state,
                    String.valueOf(FormatUtils.formatWordCount(info.getBookLength())),
                    String.valueOf(info.getState() == 9 ? context.getString(R.string.text_reader_finish) : context.getString(R.string.text_reader_update)),
                    String.valueOf(info.getTclass())));
            // Without the data object, the stars, rating count and counts line keep whatever an
            // earlier call showed.
            if (info.getData() == null) {
                return;
            }
            float ratingInt = 0;
            // Halves the integrals value for the star bar, and the 1f keeps the division in float:
            // 7 becomes 3.5, not 3. Zero or negative values leave 0.
            if (info.getData().getIntegrals() > 0) {
                ratingInt = info.getData().getIntegrals() * 1f / 2;
            }
            starRatingBar.setStarMark(ratingInt);
            tvRating.setText(context.getString(R.string.text_reader_rating_bar_count, String.valueOf(FormatUtils.formatWordCount(info.getData().getIntegralnum()))));
            tvBookData.setText(context.getString(R.string.text_reader_data,
                    String.valueOf(FormatUtils.formatWordCount(info.getData().getHits())),
                    String.valueOf(FormatUtils.formatWordCount(info.getData().getSaveNumber()))));
        }
    }

}
