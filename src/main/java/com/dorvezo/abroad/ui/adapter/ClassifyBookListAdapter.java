/*
 * Binds ClassifyListBean books into rows of a search-result layout. Each row is filled by an
 * anonymous BaseViewHolder whose setData writes title, cover, description, author, state, class
 * and word count. Labels whose source is empty are hidden rather than shown blank.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ClassifyListBean;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyBookListAdapter extends RecyclerArrayAdapter<ClassifyListBean> {

    private Activity context;

    public ClassifyBookListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder inflates the row layout from the parent and overrides setData, so
        // filling happens per item inside the holder.
        return new BaseViewHolder<ClassifyListBean>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(ClassifyListBean item, int position) {
                super.setData(item, position);

                holder.setText(R.id.tv_book_title, item.getBooktitle() == null ? "" : item.getBooktitle());
                // The icon's size is recomputed by ScreenUtils from these fixed arguments on every
                // bind, before the image is loaded.
                ScreenUtils.setViewLayoutParams(holder.getView(R.id.iv_icon),3, UIHelper.dip2px(ClassifyBookListAdapter.this.context,80),15, 11);
                holder.setImageUrl(R.id.iv_icon,"https://res.books.example/" + item.getCover(), R.mipmap.yk_book_image);

                String bookIntroduction = item.getIntroduction();
                if (bookIntroduction != null) {
                    // Entities are deleted, not replaced with spaces; the pattern has no regex
                    // metacharacters, so it matches literally.
                    bookIntroduction = bookIntroduction.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc,bookIntroduction == null ? "" : bookIntroduction);

                holder.setText(R.id.tv_book_author,item.getAuthor() == null ? "" : item.getAuthor());
                // State "0" maps to the text_lz string and any other value to text_end; an empty
                // state hides the label.
                holder.setText(R.id.book_state,"0".equals(item.getState()) ? ClassifyBookListAdapter.this.context.getString(R.string.text_lz) : ClassifyBookListAdapter.this.context.getString(R.string.text_end));
                holder.setVisible(R.id.book_state, TextUtils.isEmpty(item.getState()) ? View.GONE : View.VISIBLE);

                holder.setText(R.id.book_classify,item.getTclass() == null ? "" : item.getTclass());
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(item.getTclass()) ? View.GONE : View.VISIBLE);

                // A non-empty booklength must be an int string, or parseInt throws. Unlike the
                // choice list, no suffix is appended.
                holder.setText(R.id.book_font_count, TextUtils.isEmpty(item.getBooklength()) ? "" : FormatUtils.formatWordCount(Integer.parseInt(item.getBooklength())));
                holder.setVisible(R.id.book_font_count, TextUtils.isEmpty(item.getBooklength()) ? View.GONE : View.VISIBLE);
            }
        };
    }
}
