/*
 * Binds a list of ChoiceInfo books into one of five sub-layouts of a shared item layout. The
 * sub-layout is chosen by the type string of the ChoiceModulesInfo passed to setChoiceModulesInfo,
 * so every row of a bind uses the same sub-layout. onBindViewHolder first hides all five
 * sub-layouts, then shows one and fills it. A click on that layout goes to the item click listener
 * with the row position, and the buy button in type "4" goes to the buy listener. The module info
 * must be set before rows are bound, or rows are left unfilled.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ChoiceInfo;
import com.dorvezo.abroad.bean.ChoiceModulesInfo;
import com.dorvezo.abroad.ui.listener.OnBuyBookClickListener;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ChoiceListAdapter extends RecyclerArrayAdapter<ChoiceInfo> {
    private Context context;
    /**
     * Read by the click handlers built in onBindViewHolder; while it is null, clicks do nothing.
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener;
    private OnBuyBookClickListener onBuyBookClickListener;
    private ChoiceModulesInfo choiceModulesInfo;

    public ChoiceListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Keeps the listener in this class's own field without calling super, so it acts only through
     * the per-layout click handlers set while binding.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBuyBookClickListener(OnBuyBookClickListener onBuyBookClickListener){
        this.onBuyBookClickListener = onBuyBookClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so it gets matching layout params, but not attached, as
        // RecyclerView requires.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_choice_list_view, parent, false);
        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Copied into a final local so the anonymous click listeners can capture it; a click
        // reports the position the row had when it was last bound.
        final int index = position;
        ChoiceInfo mInfo = getItem(position);
        // A null item, or a module info not yet set, skips binding entirely, so a recycled row
        // keeps whatever it showed before.
        if (mInfo != null && choiceModulesInfo != null) {
            LinearLayout.LayoutParams layoutParams;
            // Type "7" rows take their content width and every other type fills the parent width.
            // The params are replaced on each bind because a recycled row may come from either
            // case.
            if("7".equals(choiceModulesInfo.getType())){
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.getItemView().setLayoutParams(layoutParams);
            }else{
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.getItemView().setLayoutParams(layoutParams);
            }

            // The portrait layout's cover and title are filled for every type before branching.
            // The cover path is appended to a fixed host, so a null cover yields a path ending in
            // "null".
            holder.setImageUrl(R.id.book_icon, "https://res.books.example/" + mInfo.getCover(), R.mipmap.yk_book_image);

            holder.setText(R.id.book_title, mInfo.getBooktitle() == null ? "" : mInfo.getBooktitle());
            holder.setText(R.id.book_classify, mInfo.getTclass() == null ? "" : mInfo.getTclass());

            // All five sub-layouts are hidden first because holders are recycled; without this, a
            // row could show an earlier bind's layout next to the new one.
            holder.setVisible(R.id.portrait_layout,View.GONE);
            holder.setVisible(R.id.landscape_layout,View.GONE);
            holder.setVisible(R.id.card_layout,View.GONE);
            holder.setVisible(R.id.ad_view_layout,View.GONE);
            holder.setVisible(R.id.item_recommend,View.GONE);
            // Types "2" and "10" share the landscape layout.
            if ("2".equals( choiceModulesInfo.getType() ) || "10".equals(choiceModulesInfo.getType())) {

                holder.setVisible(R.id.landscape_layout,View.VISIBLE);
                holder.setOnClickListener(R.id.landscape_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });
                holder.setImageUrl(R.id.iv_book_cover,"https://res.books.example/" + mInfo.getCover(), R.mipmap.yk_book_image);

                holder.setText(R.id.tv_book_title,mInfo.getBooktitle() == null ? "" : mInfo.getBooktitle());

                String desc = mInfo.getIntroduction();
                if (desc != null) {
                    // "&nbsp;" entities are removed, not turned into spaces. The pattern has no
                    // regex metacharacters, so replaceAll matches it literally.
                    desc = desc.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc,desc == null ? "" : desc);

                holder.setText(R.id.tv_book_author,mInfo.getAuthor() == null ? "" : mInfo.getAuthor());
                // State "0" selects the first label and any other non-empty state the second; an
                // empty or null state hides the view instead.
                holder.setText(R.id.tv_book_state,!TextUtils.isEmpty(mInfo.getState()) && mInfo.getState().equals("0") ? "连载" : "完结");
                holder.setVisible(R.id.tv_book_state, TextUtils.isEmpty(mInfo.getState()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tv_book_classify,mInfo.getTclass() == null ? "" : mInfo.getTclass());
                holder.setVisible(R.id.tv_book_classify, TextUtils.isEmpty(mInfo.getTclass()) ? View.GONE : View.VISIBLE);
                // A non-empty booklength must parse as an int, or Integer.parseInt throws
                // NumberFormatException. The formatted count gets a suffix character appended.
                holder.setText(R.id.tv_book_length,TextUtils.isEmpty(mInfo.getBooklength()) ? "" : FormatUtils.formatWordCount(Integer.parseInt(mInfo.getBooklength())) + "字" );
                holder.setVisible(R.id.tv_book_length, TextUtils.isEmpty(mInfo.getBooklength()) ? View.GONE : View.VISIBLE);

                // The divider is null-checked before use. It is hidden on the last row, e.g. with
                // getCount() of 5 the row at position 4 shows none.
                if(holder.getView(R.id.line) != null){
                    holder.getView(R.id.line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                }

            } else if("4".equals(choiceModulesInfo.getType())){
                //顶图书
                holder.setVisible(R.id.portrait_layout,View.VISIBLE);
                holder.setOnClickListener(R.id.portrait_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });

                // Type "4" keeps the title to one line and hides the classify label when it is
                // empty. The fallback branch allows two lines and always shows the label.
                TextView bookTitle = (TextView)holder.getView(R.id.book_title);
                bookTitle.setSingleLine();
                TextView tvClassify = (TextView)holder.getView(R.id.book_classify);
                tvClassify.setVisibility(TextUtils.isEmpty(mInfo.getTclass()) ? View.GONE : View.VISIBLE);
                tvClassify.setText(mInfo.getTclass() == null ? "" : mInfo.getTclass());
                TextView tvMoney = (TextView)holder.getView(R.id.book_money);
                tvMoney.setVisibility(View.GONE);
                tvMoney.setText(context.getString(R.string.text_recharge_v_coin2,String.valueOf(mInfo.getSpecialPrice())));
                TextView tvBuy = (TextView)holder.getView(R.id.book_buy);
                tvBuy.setVisibility(View.GONE);
                // The button text and enabled state follow isEnabled(); the view itself stays
                // hidden in this branch.
                tvBuy.setText(mInfo.isEnabled() ? R.string.text_btn_buy : R.string.text_btn_buy_o);
                tvBuy.setEnabled(mInfo.isEnabled());
                // Buy clicks go to the separate buy listener with the bound position, not to the
                // item click listener.
                tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onBuyBookClickListener != null){
                            onBuyBookClickListener.onBuyBookClick(index);
                        }
                    }
                });
            }else if("3".equals(choiceModulesInfo.getType())){
                //推荐
                holder.setVisible(R.id.item_recommend,View.VISIBLE);
                holder.setOnClickListener(R.id.item_recommend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });
                // Unlike the other branches, the cover here is used as given, without the host
                // prefix.
                holder.setImageUrl(R.id.iv_bg,mInfo.getCover(), R.mipmap.yk_book_image);
                holder.setText(R.id.tv_title,mInfo.getName() == null ? "" : mInfo.getName());
            }else if("7".equals(choiceModulesInfo.getType())){
                //特色图书
                holder.setVisible(R.id.card_layout,View.VISIBLE);
                holder.setOnClickListener(R.id.card_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });

                // Card and cover sizes are recomputed by ScreenUtils from these fixed arguments on
                // every bind.
                ScreenUtils.setViewLayoutParamsSpecial( holder.getView(R.id.card_layout), 3, UIHelper.dip2px(context,90), 15, 10);
                ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_cover2), 3, UIHelper.dip2px(context,100), 15, 10);

                holder.setImageUrl(R.id.book_cover,"https://res.books.example/" + mInfo.getCover(), R.mipmap.yk_book_image);
                holder.setText(R.id.book_title2,mInfo.getBooktitle() == null ? "" : mInfo.getBooktitle());
                // The card description gets the same entity removal as the landscape branch.
                String desc2 = mInfo.getIntroduction();
                if (desc2 != null) {
                    desc2 = desc2.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.book_desc2,desc2 == null ? "" : desc2);
                holder.setText(R.id.book_classify2,mInfo.getTclass() == null ? "" : mInfo.getTclass());
                holder.setVisible(R.id.book_classify2, TextUtils.isEmpty(mInfo.getTclass()) ? View.GONE : View.VISIBLE);

            }else if("8".equals(choiceModulesInfo.getType())){
                //DIY广告
                holder.setVisible(R.id.ad_view_layout,View.VISIBLE);
                holder.setOnClickListener(R.id.ad_view_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });

                String adDesc = mInfo.getDescription();
                if (adDesc != null) {
                    adDesc = adDesc.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.ad_view_desc, adDesc == null ? "" : adDesc);
                // The ad image URL is used as given, with a banner placeholder instead of the book
                // placeholder.
                holder.setImageUrl(R.id.ad_view_cover,mInfo.getImgUrl(), R.mipmap.yk_default_banner);
            }else{
                // Any other type, including null, falls back to the portrait layout.
                holder.setVisible(R.id.portrait_layout,View.VISIBLE);
                holder.setOnClickListener(R.id.portrait_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });

                // Title lines and gravity are set explicitly because the type "4" branch changes
                // the same title view.
                TextView bookTitle2 = (TextView)holder.getView(R.id.book_title);
                bookTitle2.setMaxLines(2);
                bookTitle2.setGravity(Gravity.LEFT);
                TextView tvClassify2 = (TextView)holder.getView(R.id.book_classify);
                tvClassify2.setVisibility(View.VISIBLE);
                // Price and buy views belong to the portrait layout shared with type "4" and are
                // hidden here as well.
                TextView tvMoney2 = (TextView) holder.getView(R.id.book_money);
                tvMoney2.setVisibility(View.GONE);
                TextView tvBuy2 = (TextView) holder.getView(R.id.book_buy);
                tvBuy2.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Replaces the module info that decides every row's layout; rows already bound keep their old
     * layout until they are rebound.
     */
    public void setChoiceModulesInfo(ChoiceModulesInfo choiceModulesInfo) {
        this.choiceModulesInfo = choiceModulesInfo;
    }

    protected class ChoiceViewHolder extends BaseViewHolder {

        public ChoiceViewHolder(View view) {
            super(view);
        }
    }
}
