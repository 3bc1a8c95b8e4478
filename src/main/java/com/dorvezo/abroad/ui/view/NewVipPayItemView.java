/*
 * Shows one VIP plan as a card built from a VipItem. init inflates the layout, records the plan
 * amount and calls setData. setData fills the title, price, struck-through original price, tips
 * and an optional rule link. It then calls setSel, which applies the selected or normal colours
 * and rebuilds the highlighted third tip. A caller can call setSel on its own to switch a card's
 * look without refilling its texts.
 */
package com.dorvezo.abroad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.VipItem;

@SuppressLint("SetTextI18n")
public class NewVipPayItemView extends BaseFrameLayout {
    private Context mContext;
    /**
     * Read once in init from getAmout; later setData calls do not refresh it.
     */
    private int payMoney;
    private VipItem itemData;
    private TextView infoText, infoText1, infoText2, infoText3, infoText4, infoText5, infoText6, infoText7;
    private TextView infoMoney;
    private LinearLayout rootLl;

    public NewVipPayItemView(Context context, VipItem itemData) {
        super(context);
        init(context, itemData);
    }

    private void init(Context context, VipItem itemData) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_vip_pay, this);

        this.itemData = itemData;
        payMoney = this.itemData.getAmout();
        rootLl = findViewById(R.id.root_ll);
        infoText = view.findViewById(R.id.tv_info);
        infoText1 = view.findViewById(R.id.tv_info1);
        infoText2 = view.findViewById(R.id.tv_info2);
        infoText3 = view.findViewById(R.id.tv_info3);
        infoText4 = view.findViewById(R.id.tv_info4);
        infoText5 = view.findViewById(R.id.tv_info5);
        infoText6 = view.findViewById(R.id.tv_info6);
        infoText7 = view.findViewById(R.id.tv_info7);

        infoMoney = view.findViewById(R.id.tv_money);
        setData(this.itemData.isSelected());
    }

    @SuppressLint("DefaultLocale")
    public void setData(boolean isSelected) {
        infoText.setText(this.itemData.getTitle());
        infoMoney.setText(String.format("%d", itemData.getAmout()));
        infoText3.setText("/" + itemData.getUnit());

        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        infoText4.setText(String.format("%d/%s", itemData.getOrigin_amout(), itemData.getUnit()));
        infoText4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The rule link is shown only when the item has a rule. INVISIBLE keeps the link's space
        // in the layout, so the card's size stays the same.
        if (itemData.getRule() != null) {
            infoText1.setVisibility(VISIBLE);
            infoText1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new rule dialog is built on each tap, from the rule's title and content
                    // read at that moment.
                    final ShowRuleInfoView ruleInfoView = new ShowRuleInfoView(mContext, itemData.getRule().getTitle(), itemData.getRule().getContent());
                    DialogPlus dialog = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ViewHolder(ruleInfoView))
                            .setCancelable(true)
                            .setOnClickListener(ruleInfoView.onClickListener)
                            .setContentBackgroundResource(R.color.transparent)
                            .setOverlayBackgroundResource(R.color.color_88000000)
                            .setGravity(Gravity.CENTER)
                            .create();
                    ruleInfoView.setDialog(dialog);
                    dialog.show();
                }
            });
        } else {
            infoText1.setVisibility(INVISIBLE);
        }

        infoText5.setText(itemData.getTip1());
        // The second tip is shown only when it is non-null and non-empty. The first tip is set
        // with no check.
        if (itemData.getTip2() != null && itemData.getTip2().length() > 0) {
            infoText6.setVisibility(VISIBLE);
            infoText6.setText(itemData.getTip2());
        } else {
            infoText6.setVisibility(INVISIBLE);
        }

        // The text between the first and last '$' is enlarged 1.3 times and coloured, and every
        // '$' is removed. For example, "Save $30$ now" gives from 5 and to 7, and [5,7) covers
        // "30" in "Save 30 now". getTip3 must be non-null, because contains is called on it.
        if (itemData.getTip3().contains("$")) {
            String str = itemData.getTip3();
            int from = str.indexOf("$");
            int to = str.lastIndexOf("$") - 1;
            SpannableString spanStr = new SpannableString(str.replace("$", ""));
            spanStr.setSpan(new RelativeSizeSpan(1.3f), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F3534B")), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            infoText7.setText(spanStr);
        } else {
            infoText7.setText(itemData.getTip3());
        }
        // setSel rebuilds the third tip as well, so the last text set here comes from setSel.
        setSel(isSelected);
    }


    public int getPayMoney() {
        return payMoney;
    }

    public VipItem getData() {
        return itemData;
    }

    /**
     * Both branches restyle every coloured field and the third tip, so switching back and forth
     * leaves no styling from the previous state.
     */
    public void setSel(boolean isSel) {
        if (isSel) {
            rootLl.setBackgroundResource(R.drawable.shape_vip_item_bg_sel);
            infoText.setBackgroundResource(R.drawable.shape_vip_item_top_bg_sel);
            infoText.setTextColor(Color.parseColor("#707070"));
            infoText2.setTextColor(Color.parseColor("#FF9400"));
            infoMoney.setTextColor(Color.parseColor("#FF9400"));
            infoText3.setTextColor(Color.parseColor("#FF9400"));
            infoText4.setTextColor(Color.parseColor("#333333"));
            infoText5.setTextColor(Color.parseColor("#f4534b"));
            if (itemData.getTip3().contains("$")) {
                String str = itemData.getTip3();
                int from = str.indexOf("$");
                int to = str.lastIndexOf("$") - 1;
                SpannableString spanStr = new SpannableString(str.replace("$", ""));
                spanStr.setSpan(new RelativeSizeSpan(1.3f), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F3534B")), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                infoText7.setText(spanStr);
            } else {
                infoText7.setText(itemData.getTip3());
            }
        } else {
            rootLl.setBackgroundResource(R.drawable.shape_vip_item_bg_normal);
            infoText.setBackgroundResource(R.drawable.shape_vip_item_top_bg_normal);
            infoText.setTextColor(Color.parseColor("#AAAAAA"));
            infoText2.setTextColor(Color.parseColor("#989898"));
            infoMoney.setTextColor(Color.parseColor("#989898"));
            infoText3.setTextColor(Color.parseColor("#989898"));
            infoText4.setTextColor(Color.parseColor("#989898"));
            infoText5.setTextColor(Color.parseColor("#989898"));
            if (itemData.getTip3().contains("$")) {
                String str = itemData.getTip3();
                int from = str.indexOf("$");
                int to = str.lastIndexOf("$") - 1;
                SpannableString spanStr = new SpannableString(str.replace("$", ""));
                spanStr.setSpan(new RelativeSizeSpan(1.0f), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // In the normal state, grey covers the whole tip from 0 to its length, and the 1.0
                // size span keeps the marked part at normal size.
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#989898")), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                infoText7.setText(spanStr);
            } else {
                infoText7.setText(itemData.getTip3());
            }

        }
    }
}
