/*
 * Binds award log entries, each showing its business type and time, and uses the award type to
 * choose a layout. If the award type contains the text_xm string, the value is merged into a
 * larger orange status label and the separate amount label is hidden. Otherwise the status shows
 * the award type in small grey text and the amount label shows the value with a leading plus.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.AwardLogInfo;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class AwardLogRecordAdapter extends RecyclerArrayAdapter<AwardLogInfo> {
    /**
     * Kept so setData can resolve string resources.
     */
    private Activity context;

    public AwardLogRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<AwardLogInfo>(parent, R.layout.item_award_log_record_list) {
            @Override
            public void setData(AwardLogInfo data, int position) {
                super.setData(data, position);
                holder.setText(R.id.pay_type_tv, data.getBusinesstype());
                holder.setText(R.id.time_tv, data.getAddtime());

                final TextView moneyTv = (TextView) holder.getView(R.id.pay_money_tv);

                String awardType = data.getAwardtype();

                TextView statusTv = (TextView) holder.getView(R.id.pay_status_tv);
                // Each branch sets visibility, colour and size explicitly, so a recycled row never
                // keeps the other layout.
                if (awardType.contains(context.getString(R.string.text_xm))) {
                    moneyTv.setVisibility(View.GONE);
                    statusTv.setTextColor(Color.parseColor("#F49F00"));
                    statusTv.setTextSize(16);
                    // The value comes first, then the award type; for example, value 5 with award
                    // type "X" shows "5X".
                    statusTv.setText(String.valueOf(data.getValue()) + awardType);
                } else {
                    statusTv.setTextColor(Color.parseColor("#999999"));
                    statusTv.setTextSize(12);
                    statusTv.setText(awardType);

                    moneyTv.setVisibility(View.VISIBLE);
                    // For example, value 5 shows "+5".
                    moneyTv.setText("+"+String.valueOf(data.getValue()));
                }


            }
        };
    }
}
