/*
 * Renders a list of NoAdItem purchase options, each with title, unit text, price and a
 * struck-through original price prefixed with ¥. Row 0 also shows the max_iv badge. The item's
 * selected flag picks the selected or unselected background and shows or hides sel_iv. Rows are
 * built in an anonymous BaseViewHolder that fills these views in setData.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.NoAdItem;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class NoAdPayAdapter extends RecyclerArrayAdapter<NoAdItem>{

    private Context context;

    public NoAdPayAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<NoAdItem>(parent, R.layout.no_ad_pay_item) {
            @Override
            public void setData(NoAdItem item, int position) {
                super.setData(item, position);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_unit = (TextView) holder.getView(R.id.tv_unit);
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                TextView tvOriginAmount = (TextView) holder.getView(R.id.tv_origin_amount);
                LinearLayout root_ll = (LinearLayout) holder.getView(R.id.root_ll);
                if (position == 0) {
                    // Only position 0 shows the badge. The else branch hides it again on recycled
                    // rows.
                    holder.setVisible(R.id.max_iv, View.VISIBLE);
                }else{
                    holder.setVisible(R.id.max_iv,View.GONE);
                }

                if (item.isSelected()) {
                    root_ll.setBackgroundResource(R.drawable.shape_no_ad_pay_sel);
                    holder.setVisible(R.id.sel_iv,View.VISIBLE);
                }else{
                    root_ll.setBackgroundResource(R.drawable.shape_no_ad_pay_unsel);
                    // INVISIBLE rather than GONE keeps the mark's space, so rows don't shift when
                    // selection changes.
                    holder.setVisible(R.id.sel_iv,View.INVISIBLE);
                }

                tv_title.setText(item.getTitle());
                tv_unit.setText(item.getTip2());
                tvOriginAmount.setText("¥"+item.getOrigin_amout());
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through.
                tvOriginAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The price is the amount's String.valueOf form with no currency sign, unlike the
                // original price.
                tv_price.setText(String.valueOf(item.getAmout()));
            }
        };
    }
}
