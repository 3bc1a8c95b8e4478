/*
 * Shows a recharge screen with a grid of amounts, three payment-method buttons and a pay button
 * that opens RechargeDialogActivity with the chosen method and amount. Data flows through the
 * RechargePresenter created in configViews: getData requests the user info and the amount list,
 * and the answers come back through showUserInfo and showMoneyList. showMoneyList turns the
 * comma-separated amount string into moneysList and a parallel selectState list, which the inner
 * adapter and the item click listener read through the shared rechargeInfo field. Unless the
 * stored "guide_activity" flag is true, the screen first launches LoginActivity and loads data
 * only if that returns RESULT_OK.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RechargeInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.RechargeContract;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.ui.presenter.RechargePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值界面
 */

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContract.View {

    @BindView(R.id.tvAccount)
    TextView tvAccount;

    /**
     * This field is bound to R.id.tvZaldaviaMoney, an id that item_recharge_view also uses. The
     * grid items look theirs up from each item's own view.
     */
    @BindView(R.id.tvZaldaviaMoney)
    TextView tvMoney;

    @BindView(R.id.tvGiveMoney)
    TextView tvGiveMoney;

    @BindView(R.id.tvRechargeTips)
    TextView tvRechargeTips;

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.payWx)
    TextView payWx;

    @BindView(R.id.payZfb)
    TextView payZfb;

    @BindView(R.id.payBank)
    TextView payBank;

    @BindView(R.id.tvPay)
    TextView tvPay;

    @BindView(R.id.tvTips)
    TextView tvTips;


    private RechargeGridViewAdapter adapter;
    /**
     * Stays null until showMoneyList stores a result; the adapter reports no cells until then, and
     * its moneysList, selectState and receiveMoney lists are read by the same position.
     */
    private RechargeInfo rechargeInfo = null;//充值金额

    private int payType = 0; // 1102-微信支付;1107支付宝;240-银行卡
    /**
     * Text form of the amount of the chosen grid cell; "0" means no amount has been picked yet,
     * and the pay button refuses to continue while it is "0".
     */
    private String payMoney = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x13 is the request code initData uses to launch LoginActivity, so only that result is
        // handled here; other request codes go straight to super.
        if (requestCode == 0x13) {
            if (resultCode == RESULT_OK) {
                // Login succeeded, so the loading that initData skipped happens now.
                getData();
            } else {
                // 未登录，直接销毁界面
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void configViews() {
        initPresenter(new RechargePresenter(this, this));
        // The adapter exists before any data arrives, so showMoneyList can call
        // notifyDataSetChanged on it; until then getCount returns 0 because rechargeInfo is null.
        adapter = new RechargeGridViewAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Only a stored true loads data right away; otherwise loading waits for the LoginActivity
        // result in onActivityResult.
        if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
            getData();
        }else{
            startActivityForResult(new Intent(this, LoginActivity.class), 0x13);
        }
    }

    @Override
    public void bindEvent() {
        // ivBack has no bound field, so it is looked up directly; all five clickable views share
        // onClickListener, which dispatches on the view id.
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        payWx.setOnClickListener(onClickListener);
        payZfb.setOnClickListener(onClickListener);
        payBank.setOnClickListener(onClickListener);
        tvPay.setOnClickListener(onClickListener);
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Clicks on positions that selectState does not cover are ignored.
            if (rechargeInfo.getSelectState() != null && rechargeInfo.getSelectState().size() > position) {

                // Clearing every flag before setting one keeps at most one amount selected.
                // Example: with amounts [10, 30, 365], tapping position 1 leaves selectState [0,
                // 1, 0] and payMoney "30".
                for (int j = 0; j < rechargeInfo.getSelectState().size(); j++) {
                    rechargeInfo.getSelectState().set(j, 0);// 0 表示未选择
                }
                payMoney = String.valueOf(rechargeInfo.getMoneysList().get(position));
                rechargeInfo.getSelectState().set(position, 1);
                // Redrawing lets getView disable the newly chosen cell and re-enable the others.
                adapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;

                case R.id.payWx:
                case R.id.payZfb:
                case R.id.payBank:
                    // All three payment buttons share one case; setSelectPayType works out which
                    // one was tapped from its id.
                    setSelectPayType(v);
                    break;

                case R.id.tvPay:
                    // Both a payment method and an amount must be chosen, or only a toast appears.
                    // Example: tapping payWx and the 30 cell puts payType 1102 and totalMoney 30
                    // into the bundle.
                    if ((payType != 0) && (!payMoney.equals("0")))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("payType", payType);
                        // payMoney is only ever set from an Integer through String.valueOf, so
                        // parsing it back yields that amount.
                        bundle.putInt("totalMoney", Integer.valueOf(payMoney));
                        baseStartActivity(RechargeDialogActivity.class, bundle);
                    }else {
                        ToastUtils.showToast(R.string.text_recharge_select_tips);
                    }
                    break;
            }

        }
    };


    /**
     * An inner class, so it reads the activity's rechargeInfo and mContext directly and keeps no
     * list of its own.
     */
    public class RechargeGridViewAdapter extends BaseAdapter {

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener _onItemClickListener) {
            this.onItemClickListener = _onItemClickListener;
        }

        @Override
        public int getCount() {
            // The count follows moneysList, so the extra year entry appended in showMoneyList
            // becomes a grid cell too.
            return rechargeInfo == null ? 0 : rechargeInfo.getMoneysList().size();
        }

        @Override
        public Object getItem(int position) {
            return rechargeInfo == null ? null : rechargeInfo.getMoneysList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder reuse: a new row is inflated and its child views cached in the tag,
            // while a recycled row takes the cached holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_view, parent, false);
                holder = new ViewHolder();
                holder.rlItemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemLayout);
                holder.tvRechargeMoney = (TextView) convertView.findViewById(R.id.tvRechargeMoney);
                holder.tvSendMoney = (TextView) convertView.findViewById(R.id.tvSendMoney);
                holder.tvZaldaviaMoney = (TextView) convertView.findViewById(R.id.tvZaldaviaMoney);
                holder.ivSendBg = (ImageView) convertView.findViewById(R.id.ivSendBg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (rechargeInfo.getSelectState() != null && rechargeInfo.getSelectState().size() > position) {
                // A selected cell is disabled, and a disabled view does not run its click
                // listener, so tapping the chosen amount again does nothing.
                if (rechargeInfo.getSelectState().get(position) != 0) {// 0 表示未选择
                    holder.rlItemLayout.setEnabled(false);
                } else {
                    holder.rlItemLayout.setEnabled(true);
                }
            }

            // The listener is set on every call, not just on inflation, because a recycled row
            // must report its current position rather than the one it was built for.
            holder.rlItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            holder.tvRechargeMoney.setText(mContext.getString(R.string.text_recharge_money_rmb, String.valueOf(rechargeInfo.getMoneysList().get(position))));
            // receiveMoney is indexed by the same position as moneysList, so it needs an entry for
            // every cell, including the appended one.
            if (rechargeInfo.getReceiveMoney().get(position) > 0) {
                holder.ivSendBg.setVisibility(View.VISIBLE);
                holder.tvSendMoney.setVisibility(View.VISIBLE);
                // 365 is the value showMoneyList appends for the last cell; that cell shows the
                // year texts instead of a gift amount and coin count.
                if (rechargeInfo.getReceiveMoney().get(position) == 365) {
                    holder.tvSendMoney.setText(mContext.getString(R.string.text_recharge_year));
                    holder.tvZaldaviaMoney.setText(mContext.getString(R.string.text_recharge_year_vip));
                } else {
                    holder.tvSendMoney.setText(mContext.getString(R.string.text_recharge_gift_money, String.valueOf(rechargeInfo.getReceiveMoney().get(position))));
                    // The coin figure is the amount times getLevel; for example amount 30 with
                    // level 100 gives "3000".
                    holder.tvZaldaviaMoney.setText(mContext.getString(R.string.text_recharge_v_coin2, String.valueOf(rechargeInfo.getMoneysList().get(position) * rechargeInfo.getLevel())));
                }

            } else {
                // Without a gift, the badge and gift text are hidden, and the coin figure uses the
                // same amount-times-level formula.
                holder.ivSendBg.setVisibility(View.GONE);
                holder.tvSendMoney.setVisibility(View.GONE);
                holder.tvZaldaviaMoney.setText(mContext.getString(R.string.text_recharge_v_coin2, String.valueOf(rechargeInfo.getMoneysList().get(position) * rechargeInfo.getLevel())));
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout rlItemLayout;
            TextView tvRechargeMoney, tvSendMoney, tvZaldaviaMoney;
            ImageView ivSendBg;
        }
    }

    /**
     * 用户支付选择
     */
    public void setSelectPayType(View paytype) {
        // All three are re-enabled first, so only the tapped button ends up disabled as the
        // current choice.
        payWx.setEnabled(true);
        payZfb.setEnabled(true);
        payBank.setEnabled(true);

        if (paytype.getId() == payWx.getId()) {
            payType = 1102;
        } else if (paytype.getId() == payZfb.getId()) {
            payType = 1107;
        } else {
            payType = 240;
        }
        paytype.setEnabled(false);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 更新用户信息
        updateUserInfo();
        // The amount-list request gets a "pType" entry of "202" in its parameter map, while the
        // user-info request above sends the map without it.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("pType", "202");
        mPresenter.getMoneyList(map);
    }

    /**
     * 更新界面
     */
    public void updateView(UserInfo userInfo) {
        // Null user info or null data leaves the texts as they were.
        if (userInfo != null && userInfo.getData() != null) {
            tvAccount.setText(getString(R.string.text_recharge_account, String.valueOf(userInfo.getAccount())));
            tvMoney.setText(userInfo.getData().getVipMoney());
            tvGiveMoney.setText(userInfo.getData().getExtcredits2());
        }
    }

    public void updateUserInfo() {
        // The result comes back through showUserInfo, which passes it to updateView.
        mPresenter.getUserInfo(AbsHashParams.getMap());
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
    public void showUserInfo(UserInfo userInfo) {
        updateView(userInfo);
    }

    @Override
    public void showMoneyList(RechargeInfo rechargeInfo) {
        // A null result leaves the previous list and grid untouched.
        if (rechargeInfo != null) {
            // Stored before the lists are built; the adapter and the item click listener both read
            // through this field.
            this.rechargeInfo = rechargeInfo;
            List<Integer> selectState = new ArrayList<>();
            List<Integer> moneysList = new ArrayList<>();
            // Example: "10,30,50" gives moneysList [10, 30, 50, 365] and selectState [0, 0, 0, 0];
            // every part must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            String[] moneys = rechargeInfo.getMoneys().split(",");

            for (int i = 0; i < moneys.length; i++) {
                moneysList.add(Integer.valueOf(moneys[i]));
                selectState.add(0);
            }
            moneysList.add(Integer.valueOf("365"));
            selectState.add(0);
            // The appended 365 lines up with the appended amount only if receiveMoney already
            // holds one entry per parsed amount.
            rechargeInfo.getReceiveMoney().add(365);//一年的VIP
            rechargeInfo.setMoneysList(moneysList);
            rechargeInfo.setSelectState(selectState);
            //更新列表显示
            adapter.notifyDataSetChanged();
        }
    }
}
