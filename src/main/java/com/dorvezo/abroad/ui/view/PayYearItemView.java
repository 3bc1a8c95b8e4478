/*
 * Builds one subscription plan card from a MonthlyMuduleItem and opens the payment sheet for it.
 * The constructor stores a year flag, an enable flag, the item and the remaining seconds, and then
 * initData styles the card and fills its texts. Tapping the card writes payType "113" to shared
 * preferences and, after 200 ms, shows a bottom DialogPlus holding a RechargeSelView for the
 * item's action, monthly flag and price.
 */
package com.dorvezo.abroad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.MonthlyMuduleItem;

public class PayYearItemView extends BaseFrameLayout {
    private Context context;
    private LinearLayout bgView;
    private TextView tvInfo, tvInfo1, tvInfo2, tvInfo3, tvInfo4, tvMoney, tvMoney2, tvOpen;
    private LimitedCountDownView limitedCountDownView;

    /**
     * When false, initData skips all styling, so the background and colors from the layout stay as
     * they are.
     */
    private boolean mIsYear;
    private boolean mIsEnable;
    private MonthlyMuduleItem mData;
    /**
     * Passed to the countdown view, but only when mData is not null.
     */
    private int mRemainSeconds;

    public PayYearItemView(Context context, boolean isYear, boolean isEnable, MonthlyMuduleItem data, int remainSeconds) {
        super(context);
        init(context, isYear, isEnable, data, remainSeconds);
    }

    private void init(Context context, boolean isYear, boolean isEnable, MonthlyMuduleItem data, int remainSeconds) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_pay_year, this);

        mIsYear = isYear;
        mIsEnable = isEnable;
        mData = data;

        mRemainSeconds = remainSeconds;

        bgView = (LinearLayout) findViewById(R.id.bg_view);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvInfo1 = (TextView) findViewById(R.id.tv_info1);
        tvInfo2 = (TextView) findViewById(R.id.tv_info2);
        tvInfo3 = (TextView) findViewById(R.id.tv_info3);
        tvInfo4 = (TextView) findViewById(R.id.tv_info4);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney2 = (TextView) findViewById(R.id.tv_money2);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        limitedCountDownView = (LimitedCountDownView) findViewById(R.id.limited_count_down);

        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != context) {
                    // The pay type is stored as the string "113" before the sheet opens.
                    SharedPreferencesUtil.getInstance().putString("payType", "113");
                    // The Handler is created on the thread handling the click, and the sheet
                    // appears 200 ms after the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no data the sheet is not shown, though the payType write above
                            // has already happened.
                            if (null != mData) {
                                showRechargeDialog(mData.getAction(), mData.isMonthly(), mData.getPrice());
                            }
                        }
                    }, 200);

                }
            }
        });

        initData();
    }

    @SuppressLint("DefaultLocale")
    private void initData() {
        if(mIsEnable) {
            // Year cards get the yellow card and button shape with their text colors; other
            // enabled cards get the blue set.
            if(mIsYear) {
                bgView.setBackgroundResource(R.mipmap.card_yellow);
                tvInfo.setTextColor(Color.parseColor("#664731"));
                tvInfo1.setTextColor(Color.parseColor("#F05C6C"));
                tvInfo2.setTextColor(Color.parseColor("#F05C6C"));
                tvInfo3.setTextColor(Color.parseColor("#AA7836"));
                tvInfo4.setTextColor(Color.parseColor("#674731"));
                tvMoney.setTextColor(Color.parseColor("#F05C6C"));
                tvMoney2.setTextColor(Color.parseColor("#9E8778"));
                tvOpen.setTextColor(Color.parseColor("#664731"));
                tvOpen.setBackgroundResource(R.drawable.shape_pay_year_btn);
            } else {
                bgView.setBackgroundResource(R.mipmap.card_blue);
                tvInfo.setTextColor(Color.parseColor("#353637"));
                tvInfo1.setTextColor(Color.parseColor("#FFFFFF"));
                tvInfo2.setTextColor(Color.parseColor("#FFFFFF"));
                tvInfo3.setTextColor(Color.parseColor("#646F8D"));
                tvInfo4.setTextColor(Color.parseColor("#343434"));
                tvMoney.setTextColor(Color.parseColor("#FFFFFF"));
                tvMoney2.setTextColor(Color.parseColor("#EDEDED"));
                tvOpen.setTextColor(Color.parseColor("#343434"));
                tvOpen.setBackgroundResource(R.drawable.shape_pay_year_btn1);
            }
        }
        if(null != mData) {
            tvInfo.setText(mData.getTitle());
            // The unit gets a leading slash, e.g. "month" becomes "/month".
            tvInfo2.setText(String.format("/%s", mData.getUnit()));
            tvInfo3.setText(mData.getCheckedTip());
            tvInfo4.setText(mData.getTip());

            // %d needs an integer price, e.g. 98 shows as "98".
            tvMoney.setText(String.format("%d", mData.getPrice()));
            // The original price gets the prefix 原价¥, e.g. 198 shows as 原价¥198.
            tvMoney2.setText(String.format("原价¥%d", mData.getOriginPrice()));
            // OR-ing in STRIKE_THRU keeps the paint's existing flags while striking through the
            // original price.
            tvMoney2.getPaint().setFlags(tvMoney2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            limitedCountDownView.setCountDown(mRemainSeconds);
        }

    }

    @SuppressLint("DefaultLocale")
    public void showRechargeDialog(String action, boolean isMonthly, int price) {
        // The sheet's content view gets the card's context and the item values given by the click
        // handler.
        RechargeSelView rechargeView = new RechargeSelView(context, action, isMonthly, price);
        DialogPlus rechargeDialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(rechargeView))
                .setCancelable(true)
                .setOnClickListener(rechargeView.onClickListener)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        // Given the dialog after create, so the content view can dismiss the dialog that holds it.
        rechargeView.setDialog(rechargeDialog);
        rechargeDialog.show();
    }
}
