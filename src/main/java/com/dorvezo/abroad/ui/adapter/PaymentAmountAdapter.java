/*
 * Backs an adapter view of top-up amounts held in a PayMuduleItem list that the caller passes in.
 * Each getView call inflates a new payment_amount_item row and fills it from the item at that
 * index. The checked flag picks the background, the recommend flag shows or hides a badge, and the
 * value and coin texts are filled in. Rows are rebuilt from the list on every call, so a flag
 * changed in the list shows once the view asks for its rows again.
 */
package com.dorvezo.abroad.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.PayMuduleItem;

import java.util.List;

public class PaymentAmountAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference, so the count and the rows follow its current contents.
     */
    List<PayMuduleItem> list;

    public PaymentAmountAdapter(Context context,  List<PayMuduleItem> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The context must be an Activity, because this cast throws ClassCastException for any
        // other Context.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        PayMuduleItem item = list.get(i);
        View v = inflater.inflate( R.layout.payment_amount_item,null);
        TextView value = v.findViewById(R.id.payment_amount_item_price);
        TextView txt = v.findViewById(R.id.payment_amount_item_coin);
        TextView recommendTv = v.findViewById(R.id.payment_amount_item_first_icon);
        LinearLayout all = v.findViewById(R.id.payment_amount_item_all);
        if(item.isChecked()){
            all.setBackgroundResource(R.drawable.payment_amount_pre);
        } else{
            all.setBackgroundResource(R.drawable.payment_amount_normal);
        }
        if(item.isRecommend()){
            recommendTv.setVisibility(View.VISIBLE);
            String str = item.getMark();
            // A null mark, or one of only whitespace, falls back to a fixed default label, so a
            // recommended item never shows an empty badge.
            if(str==null||str.trim().length()==0){
                str = "首充特惠";
            }
            recommendTv.setText(str);
        } else {
            recommendTv.setVisibility(View.GONE);
        }
        // Appending "" turns the value into a String before it is displayed.
        value.setText(item.getValue()+"");
        txt.setText(item.getCionsTxt());
        return v;
    }
}
