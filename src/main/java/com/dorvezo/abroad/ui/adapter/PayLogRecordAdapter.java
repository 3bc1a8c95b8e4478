/*
 * Renders customer log entries as rows with business type, time, money type and amount, the amount
 * always shown with a leading minus. The amount view's original text colours are cached as a view
 * tag on its first bind. They are restored on every bind before a money-type colour is applied, so
 * recycled rows never keep another row's colour.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.CustomerLogInfo;
import com.dorvezo.abroad.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PayLogRecordAdapter extends RecyclerArrayAdapter<CustomerLogInfo>{
    
    private Activity context;

    public PayLogRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<CustomerLogInfo>(parent, R.layout.item_pay_log_record_list) {
            @Override
            public void setData(CustomerLogInfo infosBean, int position) {
                super.setData(infosBean, position);
                holder.setText(R.id.pay_type_tv, infosBean.getBusinesstype());
                holder.setText(R.id.time_tv, infosBean.getAddtime());
                TextView pay_status_tv = (TextView) holder.getView(R.id.pay_money_tv);
                // The tag keyed by R.id.pay_money_tv holds the colours from the first bind, taken
                // before any colour change by this adapter.
                ColorStateList defaultColors = (ColorStateList) pay_status_tv.getTag(R.id.pay_money_tv);
                if (defaultColors == null) {
                    defaultColors = pay_status_tv.getTextColors();
                    pay_status_tv.setTag(R.id.pay_money_tv, defaultColors);
                }
                pay_status_tv.setTextColor(defaultColors);
                // The status is cleared first so a recycled row doesn't keep the previous entry's
                // money type.
                holder.setText(R.id.pay_status_tv, "");

                String moneyType = infosBean.getMoneytype();
                // A null money type leaves the status text empty and the default colour.
                if (null != moneyType) {
                    holder.setText(R.id.pay_status_tv, moneyType);

                    // Only the two money types named by these strings change the colour. Any other
                    // type keeps the default colour.
                    if (moneyType.equals(context.getString(R.string.text_zaldavia_money))){
                        pay_status_tv.setTextColor(Color.parseColor("#EA7382"));
                    }else if (moneyType.equals(context.getString(R.string.text_give_money))){
                        pay_status_tv.setTextColor(Color.parseColor("#F49F00"));
                    }
                }

                // The value always gets a leading minus, e.g. 30 is shown as "-30".
                pay_status_tv.setText("-"+String.valueOf(infosBean.getValue()));
            }
        };
    }
}
