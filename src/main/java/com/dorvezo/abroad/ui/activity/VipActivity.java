/*
 * Shows the membership screen: a fixed grid of four member perks, a three-column grid of price
 * options taken from the VipData passed to showVipData, and a pay button and banner texts that
 * follow the selected option. The presenter is created in configViews and asked for data in
 * initData. showVipData fills the shared list and the two indexes selPos and hasRulePos, which the
 * click handlers set up in bindEvent then read and update. Paying saves the chosen auth_id in
 * shared preferences and opens a recharge dialog. A "RechargeSuccess" message on the EventBus
 * closes the screen, and the registration lasts from configViews until onDestroy.
 */
package com.dorvezo.abroad.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.PackYearData;
import com.dorvezo.abroad.bean.RuleData;
import com.dorvezo.abroad.bean.VipData;
import com.dorvezo.abroad.bean.VipItem;
import com.dorvezo.abroad.bean.VipRightData;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.VipAdapter;
import com.dorvezo.abroad.ui.adapter.VipPriceAdapter;
import com.dorvezo.abroad.ui.contract.PayYearContract;
import com.dorvezo.abroad.ui.presenter.PayYearPresenter;
import com.dorvezo.abroad.ui.view.RechargeSelView;
import com.dorvezo.abroad.ui.view.ShowRuleInfoView;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员界面
 */
public class VipActivity extends BaseActivity<PayYearPresenter> implements PayYearContract.View {
  /**
   * These views are filled in by VipActivity_ViewBinding.
   */
  @BindView(R.id.title_layout) TitleLayout titleLayout;
  @BindView(R.id.tv_pay) TextView payText;
  @BindView(R.id.vip_recycler) RecyclerView vipRecyclerView;
  @BindView(R.id.price_recycler) RecyclerView priceRecyclerView;
  @BindView(R.id.info_tv) TextView infoText;
  @BindView(R.id.info_tv1) TextView moreInfoText;
  @BindView(R.id.vip_price_tv) TextView  vipPriceText;	//年卡时显示的文字
  private VipPriceAdapter vipPriceAdapter;	//会员价格的适配器
  /**
   * Price options from the last VipData. It is null until showVipData runs, and the click handlers
   * return early while it is null or empty.
   */
  private List<VipItem> list;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip);
  }

  /**
   * Delivered on the main thread, so finish() can be called directly here. Any message other than
   * "RechargeSuccess" is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEventPostThread(MessageEvent event) {
    if(event.getMessage().equals("RechargeSuccess")){
      finish();
    }
  }

  @Override public void configViews() {
    // Paired with the unregister in onDestroy. Without it, the recharge-success message would
    // never close this screen.
    EventBus.getDefault().register(this);
    initPresenter(new PayYearPresenter(this));
  }

  @Override public void initData() {
    // bindEvent attaches a click listener to vipPriceAdapter, so the adapter must be created here
    // before bindEvent runs, or that call fails on null.
    mPresenter.getVipData(AbsHashParams.getMap());
    vipPriceAdapter = new VipPriceAdapter(mContext);
  }

  @Override public void bindEvent() {
    titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
		//点击开通
    payText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Nothing can be bought until showVipData has delivered at least one option.
        if(list == null || list.isEmpty()){
          return;
        }
        final VipItem item = list.get(selPos);
        final int payMoney = item.getAmout();
        final String auth_id = item.getAuth_id();
        final String action = item.getAction();
        final boolean isMonthly = item.isIsmonthly();
        // The chosen option's auth_id is stored under the key "auth_id" before the dialog is
        // scheduled, so it is already saved when the recharge view appears.
        SharedPreferencesUtil.getInstance().putString("auth_id", auth_id);
        // The Handler is created on the UI thread, so the dialog opens there 200 ms after the tap.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            showRechargeDialog(action, isMonthly, payMoney);
          }
        }, 200);
      }
    });

    //选择不同的价格时调用
    vipPriceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override public void onItemClick(int position) {
        if(list == null || list.size() <= 0){
          return ;
        }
			  //更改状态
        for (int i = 0; i < list.size(); i++) {
          VipItem item = list.get(i);
          if(i == position){
            item.setSelected(true);
          }else{
            item.setSelected(false);
          }
        }
        VipItem vipItem = list.get(position);
        payText.setText(vipItem.getBtnTxt());
        //由于是单选模式,所以在原来的位置和当前位置都需要更新,这样来达到性能最优
        if(selPos != hasRulePos && position != hasRulePos) {
          int startChangePos = Math.min(selPos, position);
          int changeCount = list.size() - startChangePos;
          vipPriceAdapter.notifyItemRangeChanged(startChangePos, changeCount);
        }else if(selPos == hasRulePos || position == hasRulePos){
          vipPriceAdapter.notifyItemRangeChanged(0, list.size());
        }

        // The title button and banner texts only change when the rule item is involved. A switch
        // between two options without rules just records the new index and stops here.
        if(!(selPos == hasRulePos || position == hasRulePos)){
          selPos = position;
          return ;
        }
        RuleData rule = vipItem.getRule();
        // The rules button is visible only while the selected option carries a rule, and the rules
        // click handler relies on that.
        titleLayout.getRightTextTv().setVisibility(rule != null ? View.VISIBLE : View.GONE);
        if(rule != null) {
          vipPriceText.setVisibility(View.VISIBLE);
          String txt = String.valueOf(String.format("年卡¥%d", vipItem.getAmout()));
          SpannableString spannableString = new SpannableString(txt);
          // The span starts at index 3, just after the three-character prefix, so only the amount
          // is drawn 1.5 times larger. For example, amount 198 gives "年卡¥198" with indexes 3 to 6
          // enlarged.
          spannableString.setSpan(new RelativeSizeSpan(1.5f), 3, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          vipPriceText.setText(spannableString);
          infoText.setText("充就享全额返现");
          moreInfoText.setText("全年免费/现金返现/看书不花钱");
        }else{
          vipPriceText.setVisibility(View.GONE);
          infoText.setText("开通会员");
          moreInfoText.setText("开通会员，全场书籍免费看");
        }
        // selPos is updated last because the checks above compare the old selPos with the new
        // position.
        selPos = position;
      }
    });
    titleLayout.getRightTextTv().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            // Reads the rule of the current selection. The button can only be tapped while that
            // rule is non-null, because its visibility follows the rule.
            showRuleDialog( list.get(selPos).getRule().getTitle(), list.get(selPos).getRule().getContent());
          }
        }, 200);

      }
    });
  }

  /**
   * Opens a bottom dialog that cannot be cancelled. The recharge view gets the dialog through
   * setDialog after creation, because the dialog does not exist yet when the view is built.
   */
  @SuppressLint("DefaultLocale") public void showRechargeDialog(String action, boolean isMonthly, int amout) {
	  final RechargeSelView rechargeSelView = new RechargeSelView(mContext, action, isMonthly, amout);
    final DialogPlus dialogPlus = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(rechargeSelView))
        .setCancelable(false).setOnClickListener(rechargeSelView.onClickListener)
        .setContentBackgroundResource(getResources().getColor(R.color.transparent)).setGravity(Gravity.BOTTOM)
        .create();
    rechargeSelView.setDialog(dialogPlus);
    dialogPlus.show();
  }

  /**
   * Index into list of the current option. It starts at 0 and is set in showVipData from the item
   * flagged as selected.
   */
  private int selPos;
  /**
   * Index of the last option that has a rule. It keeps its previous value, 0 at first, when no
   * option has a rule.
   */
  private int hasRulePos;

  /**
   * Shows a rule's title and content in a centred dialog over a dimmed overlay; tapping outside or
   * pressing back can cancel it.
   */
  private void showRuleDialog(String title, String text) {
    final ShowRuleInfoView showRuleInfoView = new ShowRuleInfoView(mContext, title, text);
    final DialogPlus dialogPlus = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(showRuleInfoView))
        .setCancelable(true).setOnClickListener(showRuleInfoView.onClickListener)
        .setContentBackgroundResource(R.color.transparent).setOverlayBackgroundResource(R.color.color_88000000)
        .setGravity(Gravity.CENTER).create();
    showRuleInfoView.setDialog(dialogPlus);
    dialogPlus.show();
  }



  @Override
  public void showVipData(VipData vipData) {
	  // A null result leaves the screen and list unchanged.
	  if(vipData == null){
		  return ;
	  }

    // The four perk tiles are fixed and exactly fill one row of the four-column grid.
    List<VipRightData> vipData_ = new ArrayList<>(4);
    vipData_.add(new VipRightData(R.mipmap.icon_mfsk, "免费书库", "", 0));
	  vipData_.add(new VipRightData(R.mipmap.icon_sjqxk, "书籍抢先看","", 0));
	  vipData_.add(new VipRightData(R.mipmap.icon_zgbs, "尊贵标识","", 0));
	  vipData_.add(new VipRightData(R.mipmap.icon_tqfl, "特权福利","", 0));
		VipAdapter vipAdapter = new VipAdapter(mContext);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    vipRecyclerView.setLayoutManager(gridLayoutManager);
    vipRecyclerView.setAdapter(vipAdapter);
    vipRecyclerView.setHasFixedSize(true);
    vipAdapter.addAll(vipData_);
    GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 3);
    gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
    // Stored for the click handlers, which read this list and flag its items by index.
    list = vipData.getOrderItems();
		if(list != null && list.size() > 0){
		  // Later matches win. With rules on items 0 and 2, hasRulePos ends at 2. If no item is
		  // flagged as selected, selPos keeps its previous value.
		  for (int i = 0; i < list.size(); i++) {
		    VipItem vipItem = list.get(i);
		    if(vipItem.getRule() != null){
		      hasRulePos = i;
		    }
        if(vipItem.isSelected()){
          selPos = i;
        }
      }
      GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 3);
      gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
      priceRecyclerView.setLayoutManager(gridLayoutManager2);
      priceRecyclerView.setAdapter(vipPriceAdapter);
      priceRecyclerView.setHasFixedSize(true);
			vipPriceAdapter.addAll(list);
			// The pay button starts with the text of the preselected option.
			payText.setText(list.get(selPos).getBtnTxt());
      TextView rightTextTv = titleLayout.getRightTextTv();
      rightTextTv.setText("活动规则");
      rightTextTv.setTextColor(Color.parseColor("#666666"));
      // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
      // minimum width and height.
      Drawable drawable = getResources().getDrawable(R.mipmap.wenhao_white);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      rightTextTv.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(3));
      rightTextTv.setCompoundDrawables(null, null, drawable, null);
      // The same banner logic as the price click handler, applied here to the initial selection.
      RuleData rule = list.get(selPos).getRule();
      titleLayout.getRightTextTv().setVisibility(rule != null ? View.VISIBLE : View.GONE);
      if(rule != null) {
        vipPriceText.setVisibility(View.VISIBLE);
        String txt = String.valueOf(String.format("年卡¥%d", list.get(selPos).getAmout()));
        SpannableString spannableString = new SpannableString(txt);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 3, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        vipPriceText.setText(spannableString);
        infoText.setText("充就享全额返现");
        moreInfoText.setText("全年免费/现金返现/看书不花钱");
      }else{
        vipPriceText.setVisibility(View.GONE);
        infoText.setText("开通会员");
        moreInfoText.setText("开通会员，全场书籍免费看");
      }
    }
  }

  @Override public void showData(PackYearData packYearData) {

  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }


  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the screen, and the key is still passed on to the superclass afterwards.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
