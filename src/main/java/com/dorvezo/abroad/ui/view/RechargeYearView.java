/*
 * Shows the yearly membership offer inside a DialogPlus. On construction it reads the first order
 * item from ReadActivity's pay data, fills in the price and the struck-through original price, and
 * starts a countdown that keeps the close button inert until it ends. The dialog's click listener
 * sends taps to a rules dialog, to a payment-selection dialog, or to closing; the first two
 * dismiss this dialog and open the next one 500 ms later. While attached, the view listens on
 * EventBus for a recharge success, then dismisses the dialog given through setDialog and posts a
 * follow-up event.
 */
package com.dorvezo.abroad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RuleData;
import com.dorvezo.abroad.bean.VipData;
import com.dorvezo.abroad.bean.VipItem;
import com.dorvezo.abroad.ui.activity.ReadActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeYearView extends BaseFrameLayout {
    /**
     * Kept from init; the click listener checks it and uses it to build the follow-up dialogs.
     */
    private Context context;
    private TextView closeText;
    private TextView priceText;
    private TextView oldPriceText;
    /**
     * Seconds left on the close countdown; a close tap is ignored while this is above zero.
     */
    private int mDelay;
    /**
     * Dialog hosting this view, supplied by setDialog; the EventBus handler dismisses and reposts
     * only when this is set.
     */
    private DialogPlus dialog = null;
    /**
     * First order item of the pay data; it stays null when there is none, and the price texts then
     * keep their layout defaults.
     */
    private VipItem mData;

    public RechargeYearView(Context context) {
        super(context);
        init(context);
    }

    public RechargeYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RechargeYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when a subscriber is registered twice, so the check lets the view be
        // attached again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stops any countdown tick still queued so closeText is not updated after detach. Unregisters
     * the EventBus subscription that onAttachedToWindow added.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("DefaultLocale")
    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_recharge_year, this);

        closeText = findViewById(R.id.tv_close);
        priceText = findViewById(R.id.tv_price);
        oldPriceText = findViewById(R.id.tv_old_price);

        // When the ReadActivity instance or its pay data is missing, no price is filled in but the
        // countdown below still starts.
        if (ReadActivity.getInstance() != null) {
            VipData data = ReadActivity.getInstance().getPayData();
            if (data != null) {
                if (data.getOrderItems() != null && data.getOrderItems().size() > 0) {
                    mData = data.getOrderItems().get(0);
                    //设置价格
                    if (mData != null) {
                        String price = String.valueOf(mData.getAmout());
                        // Example: amount 68 gives "¥68/年", and the span covers indices 1 to 3,
                        // just the digits, which draw at 1.6 times size while the currency sign
                        // and unit keep normal size.
                        SpannableString spannableString = new SpannableString(String.format("¥%s/年", price));
                        spannableString.setSpan(new RelativeSizeSpan(1.6f), 1, price.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        priceText.setText(spannableString);
                        oldPriceText.setText(String.format("¥%d/年", mData.getOrigin_amout()));
                        // setFlags replaces the paint's existing flags with strike-through plus
                        // anti-aliasing.
                        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                }
            }
        }

        // Trace: the first tick at 500 ms shows 3S, then 2S and 1S follow a second apart, and at
        // about 3.5 s the count reaches 0, the close label appears and no further tick is queued.
        mDelay = 4;
        // mHandler is ready here because field initializers run after super() and before the
        // constructor body calls init.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("RechargeSuccess")) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Posted only when a dialog was set, right after it is dismissed.
                        EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                    }
                }
            }, 20);
        }
    }

    /**
     * Bound to the looper of the thread that builds the view; each message is one tick, and a new
     * tick is queued only while the count stays positive.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            mDelay--;
            if (mDelay <= 0) {
                closeText.setText("关闭");
            } else {
                closeText.setText(String.format("%dS", mDelay));
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    /**
     * The onClick dialog parameter is the dialog that was tapped and shadows the field of the same
     * name.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.tv_rule:
                    if (context != null) {
                        dialog.dismiss();
                        // The rules dialog opens 500 ms after this one is dismissed; nothing opens
                        // when mData has no rule.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RuleData ruleData = mData.getRule();
                                if (ruleData != null) {
                                    showRuleDialog(ruleData.getTitle(), ruleData.getContent());
                                }
                            }
                        }, 500);
                    }
                    break;
                case R.id.tv_close:
                    // closing is blocked until the countdown has finished
                    if (mDelay > 0) {
                        return;
                    }
                    dialog.dismiss();
                    break;
                case R.id.tv_pay:
                    if (context != null) {
                        dialog.dismiss();
                        // The item's auth_id is stored under the "auth_id" key before the payment
                        // dialog is shown.
                        SharedPreferencesUtil.getInstance().putString("auth_id", mData.getAuth_id());
                        Handler payHandler = new Handler();
                        payHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mData == null) {
                                    return;
                                }
                                showRechargeDialog(mData.getAction(), mData.isIsmonthly(), mData.getAmout());
                            }
                        }, 500);
                    }
                    break;
            }
        }
    };

    @SuppressLint("DefaultLocale")
    public void showRechargeDialog(String action, boolean ismonthly, int amount) {
        // Payment selection sits at the bottom and is not cancelable; setDialog runs before show
        // so the child view holds the dialog it must dismiss.
        RechargeSelView view = new RechargeSelView(context, action, ismonthly, amount);
        DialogPlus dialogPlus = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(view)).setCancelable(false).setOnClickListener(view.onClickListener).setContentBackgroundResource(getResources().getColor(R.color.transparent)).setGravity(Gravity.BOTTOM).create();
        view.setDialog(dialogPlus);
        dialogPlus.show();
    }

    private void showRuleDialog(String title, String content) {
        // Rules dialog is centred over a dimmed overlay and, unlike the payment dialog, can be
        // cancelled.
        ShowRuleInfoView view = new ShowRuleInfoView(context, title, content);
        DialogPlus dialogPlus = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(view)).setCancelable(true).setOnClickListener(view.onClickListener).setContentBackgroundResource(R.color.transparent).setOverlayBackgroundResource(R.color.color_88000000).setGravity(Gravity.CENTER).create();
        view.setDialog(dialogPlus);
        dialogPlus.show();
    }
}
