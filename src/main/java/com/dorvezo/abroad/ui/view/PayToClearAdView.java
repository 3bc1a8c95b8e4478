/*
 * Shows the plans for paying to remove ads and starts the payment for the chosen one. Only the
 * one-argument constructor runs init. That call inflates the layout, asks NoAdPayPresenter for the
 * plan list (delivered to mView.showList), and tracks the selected plan's amount, action, monthly
 * flag and auth_id as the user taps rows. The hosting DialogPlus must be given onClickListener and
 * setDialog: its clicks switch between two pay type codes, and the pay button closes the sheet and
 * opens RechargeDialogActivity. While attached, the view listens on EventBus, and a
 * "RechargeSuccess" message closes the dialog and posts "Refresh_No_Ad".
 */
package com.dorvezo.abroad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.NoAdData;
import com.dorvezo.abroad.bean.NoAdItem;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.RechargeDialogActivity;
import com.dorvezo.abroad.ui.adapter.NoAdPayAdapter;
import com.dorvezo.abroad.ui.contract.NoAdPayContract;
import com.dorvezo.abroad.ui.presenter.NoAdPayPresenter;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 执行于付费清除广告
 */
public class PayToClearAdView extends BaseFrameLayout {

    /**
     * Kept so pay can build and start the Intent from the context the view was created with.
     */
    private Context context;
    private TextView wxText, aliText;
    /**
     * Copied from the selected NoAdItem together with action and isMonthly; it stays 0 until a
     * plan is selected, and pay rejects that.
     */
    private int payMoney;
    private String action;
    private boolean isMonthly;

    /**
     * Pay type code handed to pay: 1102 by default and after a wx_tv tap, 1107 after an ali_tv
     * tap.
     */
    private int mPayType;
    private Drawable mSelDrawable, mUnSelDrawable;
    private RecyclerView mPayRv;
    /**
     * Set through setDialog; while it is null, a "RechargeSuccess" message does nothing.
     */
    private DialogPlus dialog = null;
    /**
     * Filled by showList and indexed by the adapter position in the item click handler, so it must
     * stay the same list given to the adapter.
     */
    private List<NoAdItem> mList;
    private NoAdPayAdapter mNoAdPayAdapter;

    /**
     * Presenter callback; the loading hooks are empty, so nothing shows while the list loads.
     */
    private final NoAdPayContract.View mView = new NoAdPayContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showList(NoAdData data) {
            if(data == null) {
                return;
            }
            mList = data.getItems();
            // The first item already flagged selected becomes the default plan; if none is
            // flagged, payMoney keeps its old value (0 at first) and pay shows the selection tip.
            for (int i = 0; i < mList.size(); i++) {
                if(mList.get(i).isSelected()) {
                    NoAdItem mNoAdItem = mList.get(i);
                    payMoney = mNoAdItem.getAmout();
                    action = mNoAdItem.getAction();
                    isMonthly = mNoAdItem.isIsmonthly();
                    // The plan's auth_id is written to shared preferences under "auth_id" each
                    // time the selection changes.
                    SharedPreferencesUtil.getInstance().putString("auth_id", mNoAdItem.getAuth_id());
                    break;
                }
            }
            mNoAdPayAdapter.addAll(mList);
        }
    };

    /**
     * The only constructor that inflates and wires the view; with the other two, the child views
     * stay unset.
     */
    public PayToClearAdView(Context context) {
        super(context);
        init(context);
    }

    public PayToClearAdView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public PayToClearAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @SuppressLint("DefaultLocale")
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_pay_clear_ad, this);
        // Starts the list request; its result comes back through mView.showList, which fills mList
        // and the adapter.
        new NoAdPayPresenter(mView).getNoAdPayList(AbsHashParams.getMap());

        wxText = findViewById(R.id.wx_tv);
        aliText = findViewById(R.id.ali_tv);
        mPayRv = findViewById(R.id.pay_rv);

        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // minimum size here; without them, the check marks would not appear.
        mSelDrawable = getResources().getDrawable(R.mipmap.cl_gou);
        mSelDrawable.setBounds(0, 0, mSelDrawable.getMinimumWidth(), mSelDrawable.getMinimumHeight());
        mUnSelDrawable = getResources().getDrawable(R.mipmap.cl_quan);
        mUnSelDrawable.setBounds(0, 0, mUnSelDrawable.getMinimumWidth(), mUnSelDrawable.getMinimumHeight());

        // WeChat pay is selected by default
        mPayType = 1102;
        // Must run after both TextViews are found and both drawables loaded, because it reads all
        // four.
        setSelPayType();

        mNoAdPayAdapter = new NoAdPayAdapter(context);
        mPayRv.setLayoutManager(new LinearLayoutManager(context));
        mPayRv.setAdapter(mNoAdPayAdapter);
        mNoAdPayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clears every flag and then sets only the tapped one, so at most one plan is
                // selected and the adapter redraws from these flags.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(false);
                }
                NoAdItem mNoAdItem = mList.get(position);
                mNoAdItem.setSelected(true);
                payMoney = mNoAdItem.getAmout();
                action = mNoAdItem.getAction();
                isMonthly = mNoAdItem.isIsmonthly();
                SharedPreferencesUtil.getInstance().putString("auth_id", mNoAdItem.getAuth_id());
                mNoAdPayAdapter.notifyDataSetChanged(); // 刷新
            }

        });
    }

    /**
     * The host passes the DialogPlus built around this view so that a successful recharge can
     * close it.
     */
    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    /**
     * Puts the check drawable on the WeChat text for code 1102 and on the other text for any other
     * code.
     */
    private void setSelPayType() {
        if (mPayType == 1102 || mPayType == 1102) {
            wxText.setCompoundDrawables(mSelDrawable, null, null, null);
            aliText.setCompoundDrawables(mUnSelDrawable, null, null, null);
        } else {
            wxText.setCompoundDrawables(mUnSelDrawable, null, null, null);
            aliText.setCompoundDrawables(mSelDrawable, null, null, null);
        }

    }

    /**
     * Rejects a zero pay type or an amount of 0 or less with a toast; otherwise it passes the
     * selection as extras, e.g. type 1107 and amount 30 give payType=1107, totalMoney=30.
     */
    public void pay(int payType) {

        if (payType == 0 || payMoney <= 0) {
            ToastUtils.showSingleToast(R.string.text_recharge_select_tips);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        bundle.putInt("totalMoney", payMoney);
        bundle.putString("action", action);
        bundle.putBoolean("monthly", isMonthly);

        Intent mIntent = new Intent();
        mIntent.setClass(context, RechargeDialogActivity.class);
        mIntent.putExtras(bundle);
        // REORDER_TO_FRONT brings an existing RechargeDialogActivity to the front instead of
        // stacking a second one.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(mIntent);
    }

    /**
     * Must be given to the DialogPlus builder, because the view's own children have no listeners;
     * the cases are chosen by view id.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.activity_payment_pay_btn:
                    // The sheet closes first, then the payment activity opens with the current pay
                    // type.
                    dialog.dismiss();
                    pay(mPayType);

                    break;
                case R.id.wx_tv:
                    mPayType = 1102;
                    setSelPayType();

                    break;
                case R.id.ali_tv:
                    mPayType = 1107;
                    setSelPayType();

                    break;
                case R.id.ivClose:
                case R.id.rvLayout:
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * With POSTING, the handler runs on whatever thread posted the event; the dismissal itself is
     * posted to this view with a 10 ms delay.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if(event.getMessage().equals("RechargeSuccess")) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != dialog) {
                        dialog.dismiss();
                        // The refresh message is posted only when a dialog was set, right after it
                        // is dismissed.
                        EventBus.getDefault().post(new MessageEvent("Refresh_No_Ad"));
                    }
                }
            }, 10);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard prevents a second register call, which greenrobot EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from delivering events to a view that has been
        // removed.
        EventBus.getDefault().unregister(this);
    }
}
