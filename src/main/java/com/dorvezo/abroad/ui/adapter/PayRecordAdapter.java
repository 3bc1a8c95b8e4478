/*
 * Shows payment records in a RecyclerArrayAdapter, one item_pay_record_list row per UserRecord.
 * Each row shows the pay type and the order number after their localized labels, then the time and
 * the amount after a currency sign. The success flag chooses the amount color and the status text.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserRecord;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PayRecordAdapter extends RecyclerArrayAdapter<UserRecord> {
    /**
     * Kept as the Activity so that the anonymous holder's setData can resolve string and color
     * resources.
     */
    private Activity context;
    public PayRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_pay_record_list) {
            @Override
            public void setData(UserRecord data, int position) {
                super.setData(data, position);
                holder.setText(R.id.pay_type_tv,context.getString(R.string.text_pay_type)+data.getpType());
                holder.setText(R.id.order_code_tv,context.getString(R.string.text_order_code)+data.getOrderNumber());
                holder.setText(R.id.time_tv,data.getAddtime());
                TextView tvCoins = holder.getView(R.id.pay_money_tv);
                // Both branches write the same amount text. Only the text color and the status
                // label, success or failure, differ between them.
                if(data.isSuccess()){
                    tvCoins.setText("¥" + data.getPayAmount());
                    tvCoins.setTextColor(context.getResources().getColor(R.color.color_5CCC76));
                    holder.setText(R.id.pay_status_tv,context.getString(R.string.text_deal_success));
                } else{
                    tvCoins.setText("¥" + data.getPayAmount());
                    tvCoins.setTextColor(context.getResources().getColor(R.color.color_9999999));
                    holder.setText(R.id.pay_status_tv,context.getString(R.string.text_deal_fail));
                }
            }
        };
    }
}
