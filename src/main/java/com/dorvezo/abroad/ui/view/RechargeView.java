/*
 * Shows the user's balances and a grid of recharge amounts. Tapping an amount marks it selected
 * and opens a dialog with three payment buttons, and each button starts RechargeDialogActivity
 * with its code and the amount. Amounts come in through setRechargeInfo or from
 * RechargePresenter.getMoneyList. showMoneyList turns the comma-separated amounts into lists on
 * rechargeInfo, and the inner adapter reads those lists directly. payMoney is shared: before the
 * list is built it acts as a minimum that filters the amounts, and after a tap it holds the amount
 * that pay sends. While attached, the view handles the same "RechargeSuccess" EventBus message as
 * RechargeSelView.
 */
package com.dorvezo.abroad.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.PropInfo;
import com.dorvezo.abroad.bean.RechargeInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.PaymentActivity;
import com.dorvezo.abroad.ui.activity.RechargeDialogActivity;
import com.dorvezo.abroad.ui.contract.RechargeContract;
import com.dorvezo.abroad.ui.fragment.UserConsumeDialogFragment;
import com.dorvezo.abroad.ui.listener.OnItemClickListener;
import com.dorvezo.abroad.ui.presenter.RechargePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeView extends BaseFrameLayout<RechargePresenter> implements RechargeContract.View {
    private TextView tvMoney,tvGiveMoney;
    private TextView tvMorePay;
    private List<PropInfo> propInfoList = new ArrayList<>();
    private RechargeGridViewAdapter adapter;
    private GridView gridView;
    private RechargeInfo rechargeInfo = null;
    private UserInfo userInfo = null;
    private Context context;
    /**
     * Passed as the "BookId" argument when onUserConsumeDismissListener opens the consume dialog.
     */
    private String bookId = "0";
    /**
     * 0 means no payment method chosen, which pay rejects.
     */
    private int payType  = 0;
    /**
     * Integer text with "0" meaning no amount; showMoneyList and pay parse it with
     * Integer.valueOf.
     */
    private String payMoney = "0";
    private boolean isReward = false;

    public RechargeView(Context context) {
        super(context);
        init(context);
    }

    public RechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor runs init; every instance registers on EventBus on attach and
        // unregisters on detach.
        init(context);
    }

    public RechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against registering twice, which EventBus does not allow, when the view is
        // attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    // Closes the dialog shortly after a successful recharge and notifies subscribers
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("RechargeSuccess")){
            // Posting to the view moves the dismissal onto the UI thread, whatever thread the
            // event arrived on.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null){
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                    }
                }
            },10);
        }
    }

    /**
     * Wires the grid adapter and the more_pay_type link, then creates the presenter before
     * updateUserInfo, which calls mPresenter.
     */
    private void init(Context context) {
        this.context = context;

        //显示
        LayoutInflater.from(context).inflate(R.layout.view_recharge_money, this);
        tvMoney = (TextView) findViewById(R.id.tvZaldaviaMoney);
        tvGiveMoney = (TextView) findViewById(R.id.tvGiveMoney);
        tvMorePay = (TextView) findViewById(R.id.more_pay_type);
        //充值列表
        gridView = (GridView) findViewById(R.id.gridViewRecharge);

        // The adapter is set before any list exists; getCount reports 0 while rechargeInfo is
        // null, so the grid starts empty.
        adapter = new RechargeGridViewAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        gridView.setAdapter(adapter);
        // Opens PaymentActivity from the view's context, separate from the grid flow.
        tvMorePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaymentActivity.class);
                context.startActivity(intent);
            }
        });

        //充值
        initPresenter(new RechargePresenter(context, this));
        updateUserInfo();
    }
    private DialogPlus dialog = null;
    public void setDialog(DialogPlus dialog){
        this.dialog = dialog;
    }
    /**
     * Only the two close ids do anything; DialogPlus clicks on any other id are ignored.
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
            }
        }
    };

    public void updateView() {
        if (userInfo != null && userInfo.getData() != null) {
            // vipMoney is text parsed as a float and cut to an int, so "12.8" shows as 12.
            int temp=(int)Float.parseFloat(userInfo.getData().getVipMoney());
            tvMoney.setText(String.valueOf(temp));
            tvGiveMoney.setText(userInfo.getData().getExtcredits2());
        }
    }

    /**
     * Works as the minimum only if called before showMoneyList builds the list, and it is also the
     * amount sent if pay runs before any grid tap.
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setPropInfoList(List<PropInfo> propInfoList) {
        this.propInfoList = propInfoList;
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Clears every flag, stores the tapped amount and flags that row. With amounts
            // [30,50,100], tapping position 1 gives payMoney "50" and flags [0,1,0]. Rows exist
            // only once rechargeInfo is set, because getCount is 0 before that.
            if (rechargeInfo.getSelectState() != null && rechargeInfo.getSelectState().size() > position) {
                for (int i = 0; i < rechargeInfo.getSelectState().size(); i++) {
                    rechargeInfo.getSelectState().set(i, 0);
                }
                payMoney = String.valueOf(rechargeInfo.getMoneysList().get(position));
                rechargeInfo.getSelectState().set(position, 1);
                adapter.notifyDataSetChanged();
                showRechargeDialog();
            }
        }
    };

    /**
     * With data, userInfo is replaced only when non-null and the list is built here; with null
     * data the presenter is asked for the list with pType 202.
     */
    public void setRechargeInfo(RechargeInfo rechargeInfo, UserInfo userInfo) {
        if (rechargeInfo != null) {
            if (userInfo != null) {
                this.userInfo = userInfo;
            }
            this.showMoneyList(rechargeInfo);
        } else {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("pType","202");
            mPresenter.getMoneyList(params);
        }
    }

    /**
     * init already creates the adapter, so this normally returns that one; an adapter created here
     * would have no item listener.
     */
    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RechargeGridViewAdapter();
        }
        return adapter;
    }

    public void userConsumeDialog(String data, int index) {
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", data);
        bundle.putInt("UserConsumeDialogIndex", index);
        userConsumeDialogFragment.setArguments(bundle);
        // The cast means context must be a BaseActivity, or showing the fragment throws
        // ClassCastException.
        userConsumeDialogFragment.show(((BaseActivity)context).getSupportFragmentManager(), "");
    }

    /**
     * Meant for a DialogPlus; when it closes, the consume dialog opens for bookId with index 0.
     */
    public OnDismissListener onUserConsumeDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            userConsumeDialog(bookId, 0);
        }
    };

    public void showRechargeDialog() {
        // Inflates a fresh layout and builds a new Dialog on each call; the local dialog hides the
        // dialog field, so setDialog has no effect on it.
        final View layout= LayoutInflater.from(context).inflate(R.layout.dialog_recharge_view, null);
        final Dialog dialog= DialogManager.getInstance().initDialog(context,layout,null);
        dialog.show();

        layout.findViewById(R.id.tvAlipay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pay(1107);
            }
        });

        layout.findViewById(R.id.tvWeiXinPay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pay(1102);
            }
        });

        layout.findViewById(R.id.tvBank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pay(240);
            }
        });
    }

    public void pay(int payType) {
        this.payType = payType;
        // The type is stored first, then a type of 0 or an amount of "0" shows the tip and starts
        // nothing.
        if (this.payType == 0 || payMoney.equals("0")) {
            ToastUtils.showToast(R.string.text_recharge_select_tips);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("payType", this.payType);
            // Unlike RechargeSelView, only the code and the amount are sent; for example, "50"
            // goes as the int 50 under "totalMoney".
            bundle.putInt("totalMoney", Integer.valueOf(payMoney));
            Intent intent = new Intent();
            intent.setClass(context, RechargeDialogActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    public void updateUserInfo() {
        // The fetch runs only when the "guide_activity" preference is true; otherwise the balance
        // labels keep their layout text.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result keeps the previous userInfo, but updateView still runs.
        if (userInfo != null) {
            this.userInfo = userInfo;
        }
        updateView();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMoneyList(RechargeInfo rechargeInfo) {
        // For moneys "30,50,100" this builds moneysList [30,50,100] and selectState [0,0,0], both
        // one entry per amount.
        this.rechargeInfo = rechargeInfo;
        if (this.rechargeInfo != null) {
            List<Integer> integers = new ArrayList<>();
            List<Integer> integersOne = new ArrayList<>();
            String moneys = this.rechargeInfo.getMoneys();
            String[] arrays = moneys.split(",");
            for (int i = 0; i < arrays.length; i++) {
                integers.add(Integer.valueOf(arrays[i]));
                integersOne.add(0);
            }
            this.rechargeInfo.setMoneysList(integers);
            this.rechargeInfo.setSelectState(integersOne);

            // Pad the bonus list at the front with zeros up to 7 entries
            if (this.rechargeInfo.getReceiveMoney().size() < 7) {
                // Bonuses are inserted at index 0, so existing ones move to the highest indices;
                // for example, [5,10] becomes [0,0,0,0,0,5,10].
                int em = 7 - this.rechargeInfo.getReceiveMoney().size();
                for (int i = 0; i < em; i++) {
                    this.rechargeInfo.getReceiveMoney().add(0,0);
                }
            }

            if (this.rechargeInfo.getMoneysList() != null && this.rechargeInfo.getReceiveMoney() != null && this.rechargeInfo.getSelectState() != null) {
                // Drop the options below payMoney together with their bonus and selection entries
                for (int i = 0; i < this.rechargeInfo.getMoneysList().size(); i++) {
                    // For example, with payMoney "40" and amounts [30,50,100]: i=0 removes 30 from
                    // all three lists, and i-- makes the loop look at index 0 again, where 50 now
                    // sits. The list ends as [50,100]. With "0", no non-negative amount is
                    // dropped.
                    int money = Integer.valueOf(this.rechargeInfo.getMoneysList().get(i));
                    if (Integer.valueOf(payMoney) > money) {
                        if(this.rechargeInfo.getReceiveMoney().size() > i) {
                            this.rechargeInfo.getReceiveMoney().remove(i);
                        }
                        if(this.rechargeInfo.getSelectState().size() > i) {
                            this.rechargeInfo.getSelectState().remove(i);
                        }
                        if (this.rechargeInfo.getMoneysList().size() > i) {
                            this.rechargeInfo.getMoneysList().remove(i);
                            i--;
                        }
                    }
                }
            }
            // Redraws the grid from the rebuilt lists; updateView below runs even when
            // rechargeInfo is null.
            adapter.notifyDataSetChanged();
        }
        updateView();
    }

    /**
     * Has no data of its own; it reads the outer rechargeInfo, uses moneysList for the row count,
     * and indexes receiveMoney and selectState by the same position.
     */
    public class RechargeGridViewAdapter extends BaseAdapter {
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getCount() {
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
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the tag, so the child views are looked up
            // only when a row view is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_recharge, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rlItemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemLayout);
                viewHolder.tvRechargeMoney = (TextView) convertView.findViewById(R.id.tvRechargeMoney);
                viewHolder.tvSendMoney = (TextView) convertView.findViewById(R.id.tvSendMoney);
                viewHolder.tvZaldaviaMoney = (TextView) convertView.findViewById(R.id.tvZaldaviaMoney);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            //选择状态
            if (rechargeInfo.getSelectState() != null && rechargeInfo.getSelectState().size() > position) {
                // 0 draws the plain btn_prop background and any other value the selected shape;
                // with no flag for the position, the background is left unchanged.
                if (rechargeInfo.getSelectState().get(position) == 0) {
                    viewHolder.rlItemLayout.setBackgroundResource(R.drawable.btn_prop);
                } else {
                    viewHolder.rlItemLayout.setBackgroundResource(R.drawable.shape_rect_corners_pre);
                }
            }
            // The listener is set on every bind, because a recycled row would otherwise report the
            // position it showed before.
            viewHolder.rlItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            viewHolder.tvRechargeMoney.setText(context.getString(R.string.text_recharge_money, String.valueOf(rechargeInfo.getMoneysList().get(position))));
            viewHolder.tvSendMoney.setVisibility(View.VISIBLE);
            // A missing or too-short bonus list shows a bonus of 0.
            int sendMoney = (rechargeInfo.getReceiveMoney() == null || rechargeInfo.getReceiveMoney().size() <= position) ? 0 : rechargeInfo.getReceiveMoney().get(position);
            viewHolder.tvSendMoney.setText(context.getString(R.string.text_recharge_send, String.valueOf(sendMoney)));
            // The third label is the bonus times the level; a bonus of 5 at level 3 shows 15.
            viewHolder.tvZaldaviaMoney.setText(context.getString(R.string.text_recharge_v_read_coin, String.valueOf(sendMoney * rechargeInfo.getLevel())));
            viewHolder.tvZaldaviaMoney.setPadding(0,0,0,0);
            return convertView;
        }

        class ViewHolder {
            RelativeLayout rlItemLayout;
            TextView tvRechargeMoney, tvSendMoney, tvZaldaviaMoney;
        }
    }
}
