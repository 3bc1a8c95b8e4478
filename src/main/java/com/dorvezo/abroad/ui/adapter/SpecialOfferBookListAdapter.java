/*
 * Binds SpecialOfferBookInfo items into list rows, each holder filling title, cover, cleaned
 * intro, author, state, category and word count on every setData call. The isSphBook flag, fixed
 * at construction, decides whether the price and buy button are visible. A buy click is passed on
 * by row position to the OnBuyBookClickListener set on the adapter.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SpecialOfferBookInfo;
import com.dorvezo.abroad.ui.listener.OnBuyBookClickListener;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Binds special-offer books into item_special_offer_book rows with cover, title, cleaned intro,
 * author, state, category and length; special-price lists (isSphBook) add the price and a buy button.
 */
public class SpecialOfferBookListAdapter extends RecyclerArrayAdapter<SpecialOfferBookInfo> {
    private Context context;
    private boolean isSphBook;
    private OnBuyBookClickListener onBuyBookClickListener;

    /**
     * Defaults to a plain list with the price and buy button hidden.
     */
    public SpecialOfferBookListAdapter(Context context) {
        this(context, false);
    }

    public SpecialOfferBookListAdapter(Context context, boolean isSphBook) {
        super(context);
        this.context = context;
        this.isSphBook = isSphBook;
    }

    public void setOnBuyBookClickListener(OnBuyBookClickListener onBuyBookClickListener) {
        this.onBuyBookClickListener = onBuyBookClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SpecialOfferBookInfo>(parent, R.layout.item_special_offer_book) {
            @Override
            public void setData(SpecialOfferBookInfo bookInfo, final int position) {
                super.setData(bookInfo, position);
                // A null item leaves the recycled row showing whatever it was last bound with.
                if (bookInfo != null) {
                    // The cover path is appended to the CDN base; yk_book_image is the fallback
                    // image.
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
                    // Only states 0 and 9 set choice_book_tv1; other values leave its earlier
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
                    // Integer division picks the tier: 35000 shows 3, 2500 shows 2 and 380 shows
                    // 380, each followed by its unit string.
                    int bookLength = bookInfo.getBooklength();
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
                    // Special-price books show their price and a buy button, as ChoiceListAdapter does.
                    holder.setVisible(R.id.book_money, isSphBook ? View.VISIBLE : View.GONE);
                    holder.setVisible(R.id.book_buy, isSphBook ? View.VISIBLE : View.GONE);
                    // Price and button text are filled even when isSphBook hides them.
                    holder.setText(R.id.book_money, context.getString(R.string.text_recharge_v_coin2, String.valueOf(bookInfo.getSpecialPrice())));
                    // The label and the enabled state both follow isEnabled, so a disabled book
                    // shows the text_btn_buy_o label and ignores taps.
                    holder.setText(R.id.book_buy, context.getString(bookInfo.isEnabled() ? R.string.text_btn_buy : R.string.text_btn_buy_o));
                    holder.getView(R.id.book_buy).setEnabled(bookInfo.isEnabled());
                    // A new listener is set on each bind and captures the bind-time position,
                    // which is the index reported to onBuyBookClick; nothing is reported while no
                    // listener is set.
                    holder.setOnClickListener(R.id.book_buy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onBuyBookClickListener != null) {
                                onBuyBookClickListener.onBuyBookClick(position);
                            }
                        }
                    });
                }
            }
        };
    }
}
