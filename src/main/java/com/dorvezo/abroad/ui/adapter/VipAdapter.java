/*
 * Lists VIP rights as rows with an icon, a name and an optional tip, styled by each right's
 * status. Each holder stores the layout's own text colors and bold flag on its first bind and
 * restores them at the start of every later bind. Styling applied for one status therefore does
 * not carry over when the row is recycled for another.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.VipRightData;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class VipAdapter extends RecyclerArrayAdapter<VipRightData> {
    private Context context;

    public VipAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<VipRightData>(parent, R.layout.item_pay_log_record_list) {
            // Default name and tip colors and name boldness taken from the inflated layout, kept
            // per holder; nameColors being null marks the first bind.
            private ColorStateList nameColors;
            private ColorStateList tipsColors;
            private boolean nameFakeBold;

            @Override
            public void setData(VipRightData logRecord, int position) {
                holder.setImageResource(R.id.iv_vip_image, logRecord.getResImage());
                TextView textView = (TextView) holder.getView(R.id.tv_name);
                textView.setText(logRecord.getResText());
                TextView tipsView = (TextView) holder.getView(R.id.tv_tips);
                if (nameColors == null) {
                    nameColors = textView.getTextColors();
                    tipsColors = tipsView.getTextColors();
                    nameFakeBold = textView.getPaint().isFakeBoldText();
                }
                textView.setTextColor(nameColors);
                textView.getPaint().setFakeBoldText(nameFakeBold);
                tipsView.setTextColor(tipsColors);

                String resTips = logRecord.getResTips();
                // An empty tip string hides tv_tips instead of leaving a blank line.
                if (resTips.length() > 0) {
                    holder.setVisible(R.id.tv_tips, View.VISIBLE);
                    holder.setText(R.id.tv_tips, resTips);
                }else {
                    holder.setVisible(R.id.tv_tips, View.GONE);
                }

                //是否有效
                if (logRecord.getResStatus() == 1) {
                    textView.setTextColor(Color.parseColor("#FF5838"));
                    textView.getPaint().setFakeBoldText(true);
                    holder.setTextColor(R.id.tv_tips, Color.parseColor("#E49250"));
                }

                //是否无效
                if (logRecord.getResStatus() == -1) {
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(Color.parseColor("#C6C6C6"));
                    holder.setTextColor(R.id.tv_tips, Color.parseColor("#CCCCCC"));
                }
            }
        };
    }
}
