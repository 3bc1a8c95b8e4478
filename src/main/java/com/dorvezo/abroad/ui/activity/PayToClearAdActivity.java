/*
 * Screen for buying an ad-free option. The presenter delivers a list of priced items to the inner
 * view callback, which records the preselected item's price, action, monthly flag and auth id,
 * then fills the adapter. List clicks and the two payment-method rows change that state. The pay
 * button passes the state to RechargeDialogActivity. A "RechargeSuccess" bus event closes the
 * screen after a short delay, once it has re-posted "Refresh_No_Ad".
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.NoAdData;
import com.dorvezo.abroad.bean.NoAdItem;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.NoAdPayAdapter;
import com.dorvezo.abroad.ui.contract.NoAdPayContract;
import com.dorvezo.abroad.ui.presenter.NoAdPayPresenter;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayToClearAdActivity extends BaseActivity {

	
	@BindView(R.id.clear_ad_rv)
	RecyclerView mPayRv;
	@BindView(R.id.activity_payment_weixin_pay)
	LinearLayout wxPayLl; 
	@BindView(R.id.activity_payment_alipay_pay)
	LinearLayout aliPayLl;
	@BindView(R.id.activity_payment_pay_info)
	TextView payInfo;
	@BindView(R.id.activity_payment_pay_btn)
	TextView payText;
	@BindView(R.id.activity_payment_weixin_pay_icon)
	ImageView wxIcon;
	@BindView(R.id.activity_payment_alipay_pay_icon)
	ImageView aliIcon;
	
	/**
	 * Payment method code: 1102 for the first payment row, 1107 for the second, 0 until one is
	 * chosen. pay() rejects 0.
	 */
	private int mPayType;
	private List<NoAdItem> mList;
	
	private boolean isMonthly;
	private String action;
	/**
	 * Price of the chosen item, shown by setPayInfo and sent as "totalMoney". pay() refuses any
	 * value of 0 or below.
	 */
	private int payMoney;

	private NoAdPayAdapter mNoAdPayAdapter;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_to_clear_ad);
	}

	/**
	 * Runs on whichever thread posted the event. The Handler created inside uses that thread's
	 * Looper, so a Looper must exist there.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onMessageEventPostThread(MessageEvent event) {
		
		if (event.getMessage().equals("RechargeSuccess")) {
			Handler handler = new Handler();
			// After 20 ms, broadcasts "Refresh_No_Ad" and then finishes this activity.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					EventBus.getDefault().post(new MessageEvent("Refresh_No_Ad"));
					finish();
				}
			}, 20);
			
		}
		
	}
	
	/**
	 * Presenter callback. Its loading hooks do nothing, and showList is the only place mList is
	 * assigned.
	 */
	private final NoAdPayContract.View mView = new NoAdPayContract.View() {
		
		@Override
		public void showLoading() {
			
		}
		
		@Override
		public void hideLoading() {
			
		}
		
		@Override
		public void showList(NoAdData noAdData) {
			if (noAdData == null) {
				return;
			}
			mList = noAdData.getItems();
			
			int size = mList.size();
			// The first item flagged selected becomes the default choice. It also switches the
			// payment method to 1102 and writes its auth_id to preferences. If no item is flagged,
			// payMoney stays 0 and the pay button only shows the tip toast.
			for (int i = 0; i < size; i++) {
				if (mList.get(i).isSelected()) {
					NoAdItem item = mList.get(i);
					payMoney = item.getAmout();
					action = item.getAction();
					isMonthly = item.isIsmonthly();
					mPayType = 1102;
					
					setSelPayType();
					SharedPreferencesUtil.getInstance().putString("auth_id", item.getAuth_id());
					setPayInfo();
					break;
				}
			}
			
			// The items are added whether or not one was preselected.
			mNoAdPayAdapter.addAll(mList);
		}
	};


	@Override
	public void configViews() {
		EventBus.getDefault().register(this);
		mNoAdPayAdapter = new NoAdPayAdapter(mContext);
		
		mPayRv.setLayoutManager(new LinearLayoutManager(mContext));
		DividerDecoration dividerDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.color_e9e9e9), 1, 0, 0);
		mPayRv.addItemDecoration(dividerDecoration);
		mPayRv.setAdapter(mNoAdPayAdapter);
		
	}

	@Override
	public void initData() {
		// A fresh presenter is built around mView each time. Its result arrives asynchronously
		// through showList.
		new NoAdPayPresenter(mView).getNoAdPayList(AbsHashParams.getMap());
	}

	@Override
	public void bindEvent() {
		mNoAdPayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// mList is only assigned in showList, so this handler relies on the list having
				// been loaded before an item can be clicked.
				int size = mList.size();
				// Clears every selection flag first, so exactly one item is marked after the
				// click.
				for (int i = 0; i < size; i++) {
					mList.get(i).setSelected(false);
				}
				
				NoAdItem item = mList.get(position);
				item.setSelected(true);
				payMoney = item.getAmout();
				action = item.getAction();
				isMonthly = item.isIsmonthly();
				SharedPreferencesUtil.getInstance().putString("auth_id", item.getAuth_id());
				
				mNoAdPayAdapter.notifyDataSetChanged();
				setPayInfo();
			}
		});
		
		wxPayLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mPayType = 1102;
				setSelPayType();

			}
		});

		aliPayLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPayType = 1107;
				setSelPayType();
			}
		});

		payText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay(mPayType);
			}
		});
	}

	private void setPayInfo() {

		// For example, payMoney 30 gives "总计 ¥30". Index 2 is the space and index 3 is ¥, so the
		// colour span covers " ¥30" and the 1.5x size span covers only "30".
		String localStr = String.format("总计 ¥%d", payMoney);

		SpannableString spanStr=new SpannableString(localStr );
		ForegroundColorSpan colorSpan = new ForegroundColorSpan (Color.parseColor("#F05C6C"));
		spanStr.setSpan(colorSpan, 2, localStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
		spanStr.setSpan(relativeSizeSpan, 4, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		payInfo.setText(spanStr);
	}

	/**
	 * Sends the payment method, amount, action and monthly flag to RechargeDialogActivity.
	 * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
	 */
	public void pay(int payType) {

		if (payType == 0 || payMoney <= 0){
			ToastUtils.showSingleToast(R.string.text_recharge_select_tips);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("payType", payType);
		bundle.putInt("totalMoney", payMoney);
		bundle.putString("action", action);
		bundle.putBoolean("monthly", isMonthly);
		Intent intent = new Intent();
		intent.setClass(mContext, RechargeDialogActivity.class);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	/**
	 * A value of 1102 gives wxIcon the xz image and aliIcon cl_dot_wxz. Any other value, 1107
	 * included, swaps the two images.
	 */
	private void setSelPayType() {
		if (mPayType == 1102 || mPayType == 1102) {
			wxIcon.setImageResource(R.mipmap.xz);
			aliIcon.setImageResource(R.mipmap.cl_dot_wxz);
		} else {
			wxIcon.setImageResource(R.mipmap.cl_dot_wxz);
			aliIcon.setImageResource(R.mipmap.xz);
		}
	}
}
