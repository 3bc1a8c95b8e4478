/*
 * A payment picker for a fixed amount with two choices, shown inside a DialogPlus. Tapping a
 * choice records its code in mPayType and swaps the two icons, and the pay button starts
 * RechargeDialogActivity with that code, the amount, the action and the monthly flag. Only the
 * four-argument constructor runs init, so only that path inflates the layout and sets these
 * fields. The dialog is handed in through setDialog and must send its clicks to onClickListener.
 * While attached, a "RechargeSuccess" message on the default EventBus dismisses that dialog and
 * posts a follow-up message.
 */
package com.dorvezo.abroad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.activity.RechargeDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeSelView extends BaseFrameLayout {
    /**
     * Holds the chosen payment code: init and the weixin rows set 1102, the alipay rows set 1107,
     * and pay passes it through unchanged.
     */
    private int mPayType;
    private int payMoney;
    private boolean isMonthly;
    private String action;
    private ImageView wxImage,aliImage;
    private Context context;
    public RechargeSelView(Context context, String action, boolean isMonthly, int payMoney) {
        super(context);
        init(context, action, isMonthly, payMoney);
    }

    public RechargeSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargeSelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach can happen more than once for the same view, and EventBus throws if a subscriber
        // registers twice, so it registers only when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register in onAttachedToWindow; the default bus would otherwise keep this view alive
        // after it leaves the window.
        EventBus.getDefault().unregister(this);
    }

    // Closes the dialog shortly after a successful recharge and notifies subscribers
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only the exact text "RechargeSuccess" acts; the "RechargeSuccessAndSubscribe" message
        // posted below does not match, so this handler does not trigger itself again.
        if (event.getMessage().equals("RechargeSuccess")){
            // POSTING delivers on whatever thread posted the event, so the dismissal is moved onto
            // this view's UI thread through postDelayed.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog exists only if setDialog was called; without it nothing is
                    // dismissed and no follow-up message is posted.
                    if (dialog != null){
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                    }
                }
            },10);
        }
    }

    @SuppressLint("DefaultLocale")
    private void init(Context context, String action, boolean isMonthly, int payMoney) {
        this.context = context;
        this.action = action;
        this.isMonthly = isMonthly;
        this.payMoney = payMoney;
        LayoutInflater.from(context).inflate(R.layout.dialog_recharge_view_new, this);
        wxImage = findViewById(R.id.activity_payment_weixin_pay_icon);
        aliImage = findViewById(R.id.activity_payment_alipay_pay_icon);
        TextView payBtn = findViewById(R.id.activity_payment_pay_btn);
        // A payMoney of 30 labels the button "¥30立即支付"; the lint suppression covers String.format
        // using the default locale.
        payBtn.setText(String.format("¥%d立即支付",payMoney));
        mPayType = 1102;
    }
    private DialogPlus dialog = null;
    public void setDialog(DialogPlus dialog){
        this.dialog = dialog;
    }

    /**
     * The dialog parameter is the one DialogPlus reports and hides the dialog field. Each choice
     * matches both its row id and its icon id, so tapping either gives the same result.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()){
                case R.id.rvLayout:
                case R.id.ivClose:{
                    dialog.dismiss();
                    break;
                }
                case R.id.activity_payment_weixin_pay:
                case R.id.activity_payment_weixin_pay_icon:{
                    mPayType = 1102;
                    wxImage.setImageResource(R.mipmap.dot_xz);
                    aliImage.setImageResource(R.mipmap.wxz_zh_icon);
                    break;
                }
                case R.id.activity_payment_alipay_pay:
                case R.id.activity_payment_alipay_pay_icon:{
                    mPayType = 1107;
                    wxImage.setImageResource(R.mipmap.wxz_zh_icon);
                    aliImage.setImageResource(R.mipmap.dot_xz);
                    break;
                }
                case R.id.activity_payment_pay_btn:{
                    // The dialog is dismissed before pay, so the picker is closing when the
                    // activity starts, even if pay only shows the tip toast.
                    dialog.dismiss();
                    pay(mPayType);
                    break;
                }
                default: break;
            }
        }
    };

    public void pay(int payType) {
        // A code of 0 or an amount of zero or below shows the selection tip and starts nothing.
        if (payType == 0 || payMoney <= 0){
            ToastUtils.showSingleToast(R.string.text_recharge_select_tips);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        bundle.putInt("totalMoney", payMoney);
        bundle.putString("action",action);
        bundle.putBoolean("monthly",isMonthly);
        Intent intent = new Intent();
        intent.setClass(context, RechargeDialogActivity.class);
        intent.putExtras(bundle);
        // REORDER_TO_FRONT brings an already running RechargeDialogActivity to the front of its
        // task instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
