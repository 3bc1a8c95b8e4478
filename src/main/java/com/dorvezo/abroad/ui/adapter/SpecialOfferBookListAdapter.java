package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SpecialOfferBookInfo;
import com.dorvezo.abroad.ui.listener.OnBuyBookClickListener;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Binds special-offer books into item_special_offer_book rows with cover, title, cleaned intro,
 * author, state, category and length.
 */
public class SpecialOfferBookListAdapter extends RecyclerArrayAdapter<SpecialOfferBookInfo> {
    private Context context;

    public SpecialOfferBookListAdapter(Context context) {
        this(context, false);
    }

    public SpecialOfferBookListAdapter(Context context, boolean isSphBook) {
        super(context);
        this.context = context;
    }

    public void setOnBuyBookClickListener(OnBuyBookClickListener onBuyBookClickListener) {

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SpecialOfferBookInfo>(parent, R.layout.item_special_offer_book) {
            @Override
            public void setData(SpecialOfferBookInfo bookInfo, int position) {
                super.setData(bookInfo, position);
                // A null entry leaves the recycled row showing its previous book.
                if (bookInfo != null) {
                    holder.setImageUrl(R.id.iv_book_cover, "https://res.bookcdn.example/" + bookInfo.getCover(), R.mipmap.yk_book_image);
                    holder.setText(R.id.tv_book_title, bookInfo.getBooktitle() == null ? "" : bookInfo.getBooktitle());
                    String intro = bookInfo.getIntro();
                    if (intro != null) {
                        // "&nbsp;" goes first so the bare "&nbsp" pass does not leave stray
                        // semicolons; plain spaces are removed last.
                        intro = intro.replaceAll("&nbsp;", "").replaceAll("&nbsp", "").replaceAll(" ", "");
                    }
                    holder.setText(R.id.choice_book_introduce_tv, intro == null ? "" : intro);
                    holder.setText(R.id.choice_book_author_tv, bookInfo.getAuthor());
                    // Only states 0 and 9 set this label, so other states keep the recycled row's
                    // text.
                    switch (bookInfo.getState()) {
                        case 0:
                            //连载
                            holder.setText(R.id.choice_book_tv1, context.getString(R.string.text_lz));
                            break;
                        case 9:
                            //完结
                            holder.setText(R.id.choice_book_tv1, context.getString(R.string.text_end));
                            break;
                    }
                    holder.setText(R.id.choice_book_tv2, bookInfo.getTclass());
                    int bookLength = bookInfo.getBooklength();
                    // Integer division truncates: 35000 shows "3" with text_wz and 3500 shows "3"
                    // with text_qz.
                    if (bookLength >= 10000) {
                        //3万字
                        holder.setText(R.id.choice_book_tv3, (bookLength / 10000) + context.getString(R.string.text_wz));
                    } else if (bookLength < 10000 && bookLength >= 1000) {
                        //3千字
                        holder.setText(R.id.choice_book_tv3, (bookLength / 1000) + context.getString(R.string.text_qz));
                    } else {
                        //380字
                        holder.setText(R.id.choice_book_tv3, bookLength + context.getString(R.string.text_word));
                    }
                }
            }
        };
    }
}
