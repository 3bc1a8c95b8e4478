/*
 * Shows the user's balances and a grid of recharge amounts, then hands the chosen amount to a
 * payment sheet. init reads balances from the ReadActivity instance and, when mPayData holds a
 * money list, builds the grid from it. A grid tap checks one amount, dismisses the host dialog
 * and, 400 ms later, opens a RechargeSelView sheet with that amount's value, action and monthly
 * flag. The host must set onClickListener, onDismissListener and setDialog. On a "RechargeSuccess"
 * event the view closes the dialog and posts "RechargeSuccessAndSubscribe".
 */
package com.dorvezo.abroad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.PackYearData;
import com.dorvezo.abroad.bean.PayMuduleItem;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.ui.activity.PaymentActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.adapter.PaymentAmountAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值入口
 */
public class RechargeNormalView extends BaseFrameLayout {

    private Context context;
    private UserInfo userInfo;
    /**
     * Both the grid setup in init and the grid click handler read it, and each skips its work
     * while it or its money list is null.
     */
    private PackYearData mPayData;
    private PaymentAmountAdapter paymentAmountAdapter;

    /**
     * Updated when a grid item is tapped, or in init from a checked item; it goes to the payment
     * sheet as its price.
     */
    private int payMoney = 0;
    private String action;
    private boolean isMonthly;
    /**
     * Set by the host; the grid click handler dismisses it without a null check, so it must be set
     * before the grid is tapped.
     */
    private DialogPlus dialog = null;

    public RechargeNormalView(Context context) {
        super(context);
        init(context);
    }

    public RechargeNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RechargeNormalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only this exact message matters; after a 10 ms delay, a set dialog is closed and
        // "RechargeSuccessAndSubscribe" is posted.
        if(event.getMessage().equals("RechargeSuccess")) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != dialog) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                    }
                }
            }, 10);
        }
    }

    private void init(Context context) {

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_recharge_money, this);
        TextView zaldaviaMoneyText = findViewById(R.id.tvZaldaviaMoney);
        TextView giveMoneyText = findViewById(R.id.tvGiveMoney);
        GridView moneyGrid = findViewById(R.id.gridViewRecharge);
        // The transparent selector removes the grid's default press highlight.
        moneyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        moneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mPayData == null) {
                    return;
                }
                if(null != paymentAmountAdapter) {
                    if (null != mPayData.getPayModule() && null != mPayData.getPayModule().getMoneys()) {
                        // Only the tapped index is checked and its value, action and monthly flag
                        // are recorded, so the grid shows one checked amount.
                        for (int index = 0; index < mPayData.getPayModule().getMoneys().size(); index++) {
                            PayMuduleItem item = mPayData.getPayModule().getMoneys().get(index);
                            if(index == position) {
                                item.setChecked(true);
                                payMoney = item.getValue();
                                action = item.getAction();
                                isMonthly = item.isMonthly();
                            } else {
                                item.setChecked(false);
                            }
                        }
                        paymentAmountAdapter.notifyDataSetChanged();
                    }
                }
                // The current dialog closes first, and the payment sheet opens 400 ms later with
                // the values just recorded, e.g. tapping an amount of 50 calls
                // showRechargeDialog(action, isMonthly, 50).
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRechargeDialog(action, isMonthly, payMoney);
                    }
                }, 400);

            }

        });
        // The balances come from the ReadActivity instance; with none, both labels keep their
        // layout text and userInfo stays null, so "more_pay_type" does nothing.
        if (null != ReadActivity.getInstance()) {
            userInfo = ReadActivity.getInstance().getUserInfo();
            if(null != userInfo) {
                String vipMoney = userInfo.getData() != null ? userInfo.getData().getVipMoney() : "0";
                // The VIP balance is parsed as a float and cast to int, which drops the fraction,
                // e.g. "35.99" shows as 35; text that is not a number makes parseFloat throw.
                zaldaviaMoneyText.setText(String.valueOf((int)Float.parseFloat(vipMoney)));

                String extcredits2 = userInfo.getData() != null ? userInfo.getData().getExtcredits2() : "0";
                giveMoneyText.setText(extcredits2);
            }

            if(null != mPayData && null != mPayData.getPayModule() && null != mPayData.getPayModule().getMoneys()) {
                List<PayMuduleItem> payMudules = mPayData.getPayModule().getMoneys();
                paymentAmountAdapter = new PaymentAmountAdapter(context, payMudules);
                moneyGrid.setAdapter(paymentAmountAdapter);
                // If several items are checked, the last one sets payMoney; action and monthly are
                // filled only by a grid tap.
                for (PayMuduleItem item : payMudules) {
                    if(item.isChecked()) {
                        payMoney = item.getValue();
                    }
                }
            }
        }
    }

    /**
     * The host passes the dialog that shows this view, so that taps and recharge events can close
     * it.
     */
    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    @SuppressLint("DefaultLocale")
    public void showRechargeDialog(String action, boolean isMonthly, int price) {
        RechargeSelView rechargeView = new RechargeSelView(context, action, isMonthly, price);
        DialogPlus rechargeDialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(rechargeView))
                .setCancelable(true)
                .setOnClickListener(rechargeView.onClickListener)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        rechargeView.setDialog(rechargeDialog);
        rechargeDialog.show();
    }

    /**
     * Counts dialog closings through the analytics event "104" whenever the host attaches it as
     * the dismiss listener.
     */
    public OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            MobclickAgent.onEvent(context, "104", "首充弹出页面关闭数");
        }
    };

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {


            // ivClose and rvLayout both just close the dialog; other ids are ignored.
            switch (view.getId()) {
                case R.id.ivClose:
                    dialog.dismiss();
                    break;
                case R.id.rvLayout:
                    dialog.dismiss();
                    break;
                // Needs userInfo loaded in init. A missing data block sends "0", as in init. The
                // balance is sent truncated the same way, e.g.
                // "12.8" becomes "12".
                case R.id.more_pay_type:
                    // The dialog stays open when the payment page is opened here, and the
                    // analytics event "103" is counted first.
                    if (null != userInfo && null != context) {
                        MobclickAgent.onEvent(context, "103", "首充弹出页面点击进入充值页面点击数");
                        Intent rechargeIntent = new Intent(context, PaymentActivity.class);
                        UserInfo.UserMoney userMoney = userInfo.getData();
                        String vipMoney = String.valueOf((int)Float.parseFloat(userMoney != null ? userMoney.getVipMoney() : "0"));
                        rechargeIntent.putExtra("money", vipMoney);
                        rechargeIntent.putExtra("extcredits", userMoney != null ? userMoney.getExtcredits2() : "0");
                        context.startActivity(rechargeIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
