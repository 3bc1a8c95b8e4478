/*
 * Renders VIP price options as cards with a title, an enlarged current price, a struck-through
 * original price and a tip line. The card's background and text colors switch on each item's
 * selected flag. Selection is only read here, so whatever changes isSelected must get the row
 * rebound for the colors to change.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.VipItem;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

public class VipPriceAdapter extends RecyclerArrayAdapter<VipItem>{
    private Context context;
    public VipPriceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<VipItem>(parent, R.layout.view_vip_new_pay) {
            @Override
            public void setData(VipItem item, int position) {
                // iv_tips is shown whenever the item carries a rule, whatever the rule's content.
                if (item.getRule() != null) {
                    holder.setVisible(R.id.iv_tips, View.VISIBLE);
                }else {
                    holder.setVisible(R.id.iv_tips, View.GONE);
                }
                holder.setText(R.id.tv_title, item.getTitle());

                // Amount 30 and unit "month" give "¥30/month"; length is 3, so the span covers
                // indexes 1 to 3, only the digits "30", drawn at twice the size while the currency
                // sign and unit stay normal.
                String amout =  String.valueOf(item.getAmout());
                String format = String.format("¥%s/%s", amout, item.getUnit());
                SpannableString spannableString = new SpannableString(format);
                int length = amout.length() + 1;
                spannableString.setSpan(new RelativeSizeSpan(2), 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView)holder.getView(R.id.tv_price)).setText(spannableString);

                TextView oldTextView = (TextView) holder.getView(R.id.tv_old_price);
                // %d needs an integer original amount; the fixed locale keeps number formatting
                // the same on every device.
                oldTextView.setText(String.format(Locale.CHINESE, "%d元/%s", item.getOrigin_amout(), item.getUnit()));
                // setFlags replaces the paint's existing flags with these two rather than adding
                // to them.
                oldTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

                // Every "$" is removed literally from tip3 before display.
                holder.setText(R.id.tv_tips, item.getTip3().replace("$", ""));

                if (item.isSelected()) {
                    holder.setBackgroundColorRes(R.id.root_ll, R.drawable.shape_vip_new_item_bg_sel);
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#ffffff"));
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#ffffff"));
                    holder.setTextColor(R.id.tv_old_price, Color.parseColor("#FFCDBD"));
                    holder.setTextColor(R.id.tv_tips, Color.parseColor("#ffffff"));
                }else {
                    holder.setBackgroundColorRes(R.id.root_ll, R.drawable.shape_vip_new_item_bg_normal);
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#222222"));
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#222222"));
                    holder.setTextColor(R.id.tv_old_price, Color.parseColor("#999999"));
                    holder.setTextColor(R.id.tv_tips, Color.parseColor("#222222"));
                }
            }
        };
    }
}
