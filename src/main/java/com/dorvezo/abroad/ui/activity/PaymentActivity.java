/*
 * First-recharge payment screen. The presenter loads pay packages into showData, which builds the
 * grid adapter, takes the price of a preselected package, shows or hides the tip and saves the
 * auth id. Grid clicks pick a package, and the two payment rows switch the method between 1102 and
 * 1107. The pay button logs an analytics event and opens RechargeDialogActivity with the chosen
 * values. The activity registers on the event bus in configViews, unregisters in onDestroy, and
 * finishes on "RechargeSuccess".
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.PackYearData;
import com.dorvezo.abroad.bean.PayMuduleItem;
import com.dorvezo.abroad.bean.VipData;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.PaymentAmountAdapter;
import com.dorvezo.abroad.ui.contract.PayYearContract;
import com.dorvezo.abroad.ui.presenter.PayYearPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity<PayYearPresenter> implements PayYearContract.View {

	@BindView(R.id.activity_payment_tip_title)
	TextView tipTitle;
	@BindView(R.id.activity_payment_tip_text)
	TextView tipTextView;

	@BindView(R.id.activity_payment_amount_gridView)
	GridView payAmountView;
	@BindView(R.id.activity_payment_weixin_pay_icon)
	ImageView weixinImg;
	@BindView(R.id.activity_payment_alipay_pay_icon)
	ImageView alipayImg;

	@BindView(R.id.title_layout)
	TitleLayout titleLayout;
	@BindView(R.id.payment_activity_account_coin)
	TextView coinText;
	@BindView(R.id.payment_activity_account_read)
	TextView readText;

	/**
	 * Price of the chosen package. 0 means nothing is chosen, and the pay button then does
	 * nothing.
	 */
	private   int payMoney = 0;
	private   int payType ;
	private PackYearData mData;
	private boolean isMonthly;
	private String action;
	private PaymentAmountAdapter paymentAmountAdapter;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
	}

	@Override
	public void configViews() {
		EventBus.getDefault().register(this);
		titleLayout.getTitleTv().setText(R.string.text_pay);
		// initData calls getPayData on mPresenter, so the presenter handed over here must be in
		// place before initData runs.
		initPresenter(new PayYearPresenter(this));
	}

	@Override
	public void initData() {
		mPresenter.getPayData(AbsHashParams.getMap());
		intent = getIntent();
		// Sets the default payment method to 1102 regardless of the launching intent. The icons
		// keep whatever the layout shows.
		payType = 1102;
		if (intent!=null){
			coinText.setText(intent.getStringExtra("money"));
			readText.setText(intent.getStringExtra("extcredits"));
		}
	}

	@Override
	public void bindEvent() {
		// A transparent selector hides the grid's own press highlight; the checked state drawn by
		// the adapter shows the selection instead.
		payAmountView.setSelector(new ColorDrawable(0)); 
		payAmountView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks before showData has delivered data, or with no package list, are ignored.
				if (mData == null) {
					return;
				}
				if (paymentAmountAdapter != null) {
					if(mData.getPayModule() != null){
						if (mData.getPayModule().getMoneys() !=null){
							// Marks only the clicked position as checked and copies its value,
							// action and monthly flag into the fields used by the pay button.
							for(int i = 0;i<mData.getPayModule().getMoneys().size();i++){
								PayMuduleItem item = mData.getPayModule().getMoneys().get(i);
								if(i == position){
									item.setChecked(true);
									payMoney = item.getValue();
									action = item.getAction();
									isMonthly = item.isMonthly();
								}else {
									item.setChecked(false);
								}
							}
							paymentAmountAdapter.notifyDataSetChanged();
						}
					} 
				}
			}
		});
	}

	/**
	 * Closes this screen once a recharge reports success on the bus.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onMessageEventPostThread(MessageEvent event) {
		if (event.getMessage().equals("RechargeSuccess")) {
			finish();
		}
	}

	@Override
	public void showData(PackYearData pData) {
		if (pData == null) {
			return;
		}
		mData = pData;
		if (mData.getPayModule() != null) {
			if (mData.getPayModule().getMoneys() !=null) {
				List<PayMuduleItem> list = mData.getPayModule().getMoneys();
				paymentAmountAdapter = new PaymentAmountAdapter(this, list);
				payAmountView.setAdapter(paymentAmountAdapter);

				// Only payMoney is taken from a preselected package. If several are checked, the
				// last one wins. action and isMonthly are filled in only by a grid click.
				for (PayMuduleItem item : list) {
					if (item.isChecked()) {
						payMoney = item.getValue();
					}
				}
			}
		} 
		// With no bottom tip, both tip views are hidden rather than left empty.
		if (pData.getTip_bottom() != null) {
			tipTextView.setText(pData.getTip_bottom().getSubTxt());
			tipTitle.setText(pData.getTip_bottom().getTitle());
		} else {
			tipTextView.setVisibility(View.GONE);
			tipTitle.setVisibility(View.GONE);
		}

		// The auth id is saved even when the package list is missing.
		SharedPreferencesUtil.getInstance().putString("auth_id",
				pData.getAuth_id());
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
	public void showVipData(VipData vipData) {

	}

	@OnClick({R.id.activity_payment_weixin_pay, R.id.activity_payment_alipay_pay, R.id.activity_payment_pay_btn})
	public void onViewClicked(View view) {
		// The icon ids share branches with their rows, but only the two rows and the pay button
		// are wired to this method.
		switch (view.getId()) {
		case R.id.activity_payment_weixin_pay:
		case R.id.activity_payment_weixin_pay_icon:
			payType = 1102;
			weixinImg.setImageResource(R.mipmap.dot_xz);
			alipayImg.setImageResource(R.mipmap.dot_wxz);
			break;
		case R.id.activity_payment_alipay_pay:
		case R.id.activity_payment_alipay_pay_icon:
			payType = 1107;
			weixinImg.setImageResource(R.mipmap.dot_wxz);
			alipayImg.setImageResource(R.mipmap.dot_xz);
			break;
		case R.id.activity_payment_pay_btn:
			// Returns silently, with no tip shown, when no amount or payment method is set.
			if (payMoney == 0 || payType == 0) {
				return;
			}
			MobclickAgent.onEvent(mContext, "105", "首充充值页面点击数");
			// Records "106" under normalPatType in preferences before the payment dialog opens.
			SharedPreferencesUtil.getInstance().putString("normalPatType", "106");
			Bundle bundle = new Bundle();
			bundle.putInt("payType", payType);
			bundle.putInt("totalMoney",payMoney);
			bundle.putString("action",action);
			bundle.putBoolean("monthly",isMonthly);
			Intent intent = new Intent();
			intent.setClass(this, RechargeDialogActivity.class);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the bus so events posted after the screen is destroyed no longer reach
		// it.
		EventBus.getDefault().unregister(this);
	}
}
