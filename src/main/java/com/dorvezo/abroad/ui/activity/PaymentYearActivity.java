/*
 * Shows a yearly membership purchase screen built from one PackYearData response that the
 * presenter requests in initData and delivers to showData. showData fills a paging carousel of
 * monthly items, a grid of payment amounts and a bottom tip, and hides the carousel or tip when
 * its data is absent. Tapping a grid cell checks only that amount and copies its value, action and
 * monthly flag into fields; shortly after, a bottom-sheet dialog opens using those fields. The
 * activity listens on the default EventBus between configViews and onDestroy, and closes itself
 * when a "RechargeSuccess" message arrives.
 */
package com.dorvezo.abroad.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.MonthlyMuduleItem;
import com.dorvezo.abroad.bean.PackYearData;
import com.dorvezo.abroad.bean.PayMuduleItem;
import com.dorvezo.abroad.bean.VipData;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.HappyJourneyPagerAdapter;
import com.dorvezo.abroad.ui.adapter.PaymentAmountAdapter;
import com.dorvezo.abroad.ui.contract.PayYearContract;
import com.dorvezo.abroad.ui.presenter.PayYearPresenter;
import com.dorvezo.abroad.ui.view.PayYearItemView;
import com.dorvezo.abroad.ui.view.RechargeSelView;
import com.dorvezo.abroad.view.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 年卡会员
 */

public class PaymentYearActivity extends BaseActivity<PayYearPresenter> implements PayYearContract.View {
    /**
     * Latest response from showData; it stays null until the first non-null response, and grid
     * taps are ignored until then.
     */
    private PackYearData mData;
    /**
     * Created only when the pay module has a money list, so grid taps do nothing while it is null.
     */
    private PaymentAmountAdapter paymentAmountAdapter;
    /**
     * Holds the money value of the most recently tapped item, and is read when the delayed dialog
     * runs.
     */
    private int payMoney = 0;
    /**
     * Action string of the most recently tapped item, passed on to the recharge dialog.
     */
    private String action;
    /**
     * Monthly flag of the most recently tapped item, passed on to the recharge dialog.
     */
    private boolean isMonthly;

    @BindView(R.id.img_bg)
    ImageView imageBg;
    @BindView(R.id.img1)
    ImageView imageView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.activity_payment_tip_title)
    TextView tipTitle;
    @BindView(R.id.activity_payment_tip_text)
    TextView tipTextView;
    @BindView(R.id.activity_payment_amount_gridView)
    GridView payAmountView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_year);
    }

    /**
     * POSTING mode runs this on whichever thread posted the event, with no switch to the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // The screen finishes only on this exact message text; every other message is ignored.
        if (messageEvent.getMessage().equals("RechargeSuccess")) {
            finish();
        }
    }

    @Override
    public void configViews() {
        // Registering here pairs with the unregister in onDestroy; without it the recharge-success
        // message never reaches this activity.
        EventBus.getDefault().register(this);
        initPresenter(new PayYearPresenter(this));
    }

    @Override
    public void initData() {
        // The response comes back through showData, which builds every data-driven view.
        mPresenter.getPayData(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        // A transparent selector hides the grid's default press highlight, so only the checked
        // flags set below mark the choice.
        payAmountView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        payAmountView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (mData == null) {
                    return;
                }
                if (paymentAmountAdapter != null) {
                    if (mData.getPayModule() != null && mData.getPayModule().getMoneys() != null) {
                        // Grid positions match list indices because the adapter is built from this
                        // same list, so one pass leaves exactly one item checked; tapping position
                        // 2 of 4 checks item 2 and unchecks items 0, 1 and 3.
                        for (int i = 0; i < mData.getPayModule().getMoneys().size(); i++) {
                            PayMuduleItem purse = mData.getPayModule().getMoneys().get(i);
                            if (i == position) {
                                purse.setChecked(true);
                                payMoney = purse.getValue();
                                action = purse.getAction();
                                isMonthly = purse.isMonthly();
                            } else {
                                purse.setChecked(false);
                            }
                        }
                        // Redraws the grid with the new checked states before the dialog covers
                        // it.
                        paymentAmountAdapter.notifyDataSetChanged();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 200 ms after the tap and reads the fields at that moment,
                                // not values captured when the tap happened.
                                showRechargeDialog(action, isMonthly, payMoney);
                            }
                        }, 200);
                    }
                }
            }
        });
    }

    @Override
    public void showData(PackYearData data) {
        // A null response is ignored, so the previous data and views remain as they were.
        if (data == null) {
            return;
        }
        mData = data;
        if (mData.getMonthlyModule() != null && mData.getMonthlyModule().getItems() != null) {
            List<MonthlyMuduleItem> list = mData.getMonthlyModule().getItems();
            List<View> viewList = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                PayYearItemView itemView;
                // Only the first carousel item gets true as its second constructor argument; every
                // item gets the same remaining-seconds value.
                if (i == 0) {
                    itemView = new PayYearItemView(mContext, true, true, list.get(i), mData.getRemainSeconds());
                } else {
                    itemView = new PayYearItemView(mContext, false, true, list.get(i), mData.getRemainSeconds());
                }
                viewList.add(itemView);
            }
            // One pager page per monthly item, in list order.
            HappyJourneyPagerAdapter pagerAdapter = new HappyJourneyPagerAdapter(viewList);
            viewPager.setAdapter(pagerAdapter);
            // 设置动画效果
            ScalePageTransformer transformer = new ScalePageTransformer(false);
            // False keeps the pager's normal child drawing order while the transformer scales the
            // pages.
            viewPager.setPageTransformer(false, transformer);
        } else {
            // With no monthly items, the background, image and pager are all hidden together.
            imageBg.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        // When the pay module is missing, the grid gets no adapter and stays empty.
        if (mData.getPayModule() != null && mData.getPayModule().getMoneys() != null) {
            List<PayMuduleItem> amountList = mData.getPayModule().getMoneys();
            paymentAmountAdapter = new PaymentAmountAdapter(this, amountList);
            payAmountView.setAdapter(paymentAmountAdapter);
        }

        if(mData.getTip_bottom() != null){
            tipTextView.setText(mData.getTip_bottom().getSubTxt());
            tipTitle.setText(mData.getTip_bottom().getTitle());
        }else {
            tipTextView.setVisibility(View.GONE);
            tipTitle.setVisibility(View.GONE);
        }

        // Written on every successful response, replacing any auth_id saved earlier.
        SharedPreferencesUtil.getInstance().putString("auth_id",mData.getAuth_id());
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @SuppressLint("DefaultLocale")
    public void showRechargeDialog(String action, boolean isMoonth, int money) {
        final RechargeSelView rechargeSelView = new RechargeSelView(mContext, action, isMoonth, money);
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(rechargeSelView))
                .setCancelable(true)
                .setOnClickListener(rechargeSelView.onClickListener)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        // The view is created before the dialog exists, so it receives the dialog only after
        // create.
        rechargeSelView.setDialog(dialog);
        dialog.show();
    }

    /**
     * VIP data is not used on this screen.
     */
    @Override
    public void showVipData(VipData data) {

    }
}
