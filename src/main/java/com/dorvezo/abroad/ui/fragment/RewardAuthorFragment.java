/*
 * Shows a book's reward panel: the user's coin balance, up to four reward props, and one button
 * that asks for login, asks for a recharge, or sends the selected prop as a reward. Prop data
 * reaches setRewardData from the UserConsumeData event handler. setRewardData drops one prop,
 * picks a selection through setRewardView and paints the slots through updatePropView.
 * setRewardView keeps the selection (selectPropInfo, index) and derives rewardType, which the
 * button's click handler reads to choose its action. A login started from the button is remembered
 * in isLoginReward, so the next UserConsumeData event carries on with the recharge or reward.
 */
package com.dorvezo.abroad.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.PropInfo;
import com.dorvezo.abroad.bean.RewardPropInfo;
import com.dorvezo.abroad.bean.UserConsumeInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.RewardAuthorContract;
import com.dorvezo.abroad.ui.presenter.RewardAuthorPresenter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc   打赏作者
 */

public class RewardAuthorFragment extends BaseFragment<RewardAuthorPresenter> implements RewardAuthorContract.View {

    @BindView(R.id.tvMoney)
    TextView tvMoney; // 当前洛辰币余额

    /**
     * Bound to btnRewardAuthor; its label and click action both follow rewardType.
     */
    @BindView(R.id.btnRewardAuthor)
    TextView tvRewardAuthor; // 打赏 充值区分 当前不是立即打赏

    @BindView(R.id.tvHelp)
    TextView tvHelp; // 纸条帮助

    /**
     * Sent as the bid parameter of the reward request; it is empty when the fragment has no
     * arguments.
     */
    private String bookId; // 书籍ID

    private int REWARD_TYPE_1 = 1; // 没有登录

    private int REWARD_TYPE_2 = 2; // 没有可选道具 需要充值

    private int REWARD_TYPE_3 = 3; // 可以直接打赏

    /**
     * Starts at 3, so a click before any data arrives calls rewardAuthor, which only shows a toast
     * because no prop is selected yet.
     */
    private int rewardType = REWARD_TYPE_3; // 默认可以打赏

    private PropInfo selectPropInfo = null; // 当前选中的道具

    private RewardPropInfo rewardPropInfo; // 道具信息

    /**
     * Slot position of selectPropInfo, 0 to 3 for the four layouts; setRewardData reuses it to
     * reselect the same slot after new data.
     */
    private int index = 0; // 当前选中道具的index

    @BindView(R.id.propItemLayout1)
    View propItemLayout1;

    @BindView(R.id.propItemLayout2)
    View propItemLayout2;

    @BindView(R.id.propItemLayout3)
    View propItemLayout3;
    @BindView(R.id.propItemLayout4)
    View propItemLayout4;

    /**
     * Set when the button posts a login request; the next UserConsumeData event clears it and runs
     * the pending action once.
     */
    private boolean isLoginReward = false; // 没有登录打赏

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reward_author;
    }

    @Override
    public void configViews() {
        initPresenter(new RewardAuthorPresenter(this));
        // Paired with the unregister in onDestroy, so this subscriber stays registered for the
        // fragment's whole life, not just its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("bookId");
        } else {
            bookId = "";
        }
    }

    @Override
    public void bindEvent() {
        tvRewardAuthor.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRewardAuthor:
                    // When not logged in, post a login request and remember it, so the consume
                    // data that comes back resumes the action.
                    if (rewardType == REWARD_TYPE_1) {
                        isLoginReward = true;
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (rewardType == REWARD_TYPE_2) {
                        // The recharge event carries the selected prop's price, or 0 when no prop
                        // is selected.
                        EventBus.getDefault().post(new MessageEvent("Recharge", selectPropInfo != null ? selectPropInfo.getPrice() : 0));
                    } else if (rewardType == REWARD_TYPE_3) {
                        rewardAuthor();
                    }
                    break;

                case R.id.tvHelp:
                    // 查看帮助信息
                    if (rewardPropInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", rewardPropInfo.getNotice());
                        mContext.baseStartActivity(WebH5Activity.class, bundle, false);
                    }
                    break;
            }
        }
    };

    /**
     * POSTING mode runs this on whichever thread posted the event, and the view updates below run
     * there too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("UserConsumeData")) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) event.getObject();
            if (userConsumeInfo != null) {
                setRewardData(userConsumeInfo.getReward());
                // Only a login started from this button continues here; type 1 is not retried, so
                // a user who is still logged out just sees the login label again.
                if (isLoginReward) {
                    isLoginReward = false;
                    if (rewardType == REWARD_TYPE_2) {
                        EventBus.getDefault().post(new MessageEvent("Recharge", selectPropInfo != null ? selectPropInfo.getPrice() : 0));
                    } else if (rewardType == REWARD_TYPE_3) {
                        rewardAuthor();
                    }
                }
            }
        }
    }

    /**
     * The data is stored even when it has no props, so the help link still works; with no props
     * the slots are left as they were.
     */
    public void setRewardData(RewardPropInfo rewardPropInfo) {
        if (rewardPropInfo == null) {
            return;
        }

        this.rewardPropInfo = rewardPropInfo;

        if (rewardPropInfo.getProps() == null || rewardPropInfo.getProps().size() <= 0) {
            return;
        }

        // 去掉价格为500的道具
        for (int i = 0; i < rewardPropInfo.getProps().size(); i++) {
            PropInfo propInfo = rewardPropInfo.getProps().get(i);
            if (propInfo.getPrice() == 500) {
                rewardPropInfo.getProps().remove(propInfo);
                // Stop after the first match, because removing shifts later items, and only one
                // prop priced 500 is dropped. E.g. prices 100, 500, 1000, 2000, 5000 become 100,
                // 1000, 2000, 5000.
                break;
            }
        }

        // On first data, select the second remaining prop at index 1; with fewer than two props
        // nothing is selected and rewardType keeps its old value.
        if (selectPropInfo == null) {
            /** 默认选中第二个道具 */
            if (rewardPropInfo.getProps().size() >= 2) {
                setRewardView(rewardPropInfo.getProps().get(1), 1, rewardPropInfo.getVipMoney());
            }

        } else {
            // On later data, keep the same slot but take its fresh PropInfo so price changes
            // apply; if the list shrank below index, the old object is kept.
            if (index < rewardPropInfo.getProps().size()) {
                setRewardView(rewardPropInfo.getProps().get(index), index, rewardPropInfo.getVipMoney());
            } else {
                setRewardView(selectPropInfo, index, rewardPropInfo.getVipMoney());
            }
        }

        updatePropView();
    }

    /**
     * Records the selection, derives rewardType from the login flag and the balance, then updates
     * the button and slot states; each slot's click listener also calls this.
     */
    public void setRewardView(PropInfo propInfo, int index, float vipMoney) {
        selectPropInfo = propInfo;
        this.index = index;

        // The balance shows 0 unless the user is logged in.
        tvMoney.setText("0");
        // The boolean preference guide_activity acts as the login check; false forces type 1
        // whatever prop is chosen.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            // 没有登录
            rewardType = REWARD_TYPE_1;
            tvRewardAuthor.setText(R.string.text_reward_login);
        } else {
            // The balance is cut to an int for display, e.g. 12.9 shows as 12.
            tvMoney.setText("" + (int) vipMoney);
            // vipMoney 洛辰币
            if (propInfo == null) {
                // 没有选中道具
                rewardType = REWARD_TYPE_2;
            } else {
                // A reward is allowed when the balance covers the price: a balance of 300 with
                // price 200 gives type 3, and with price 500 gives type 2.
                if (vipMoney >= propInfo.getPrice()) {
                    // 可打赏
                    rewardType = REWARD_TYPE_3;
                    tvRewardAuthor.setText(R.string.text_reward_author);
                } else {
                    rewardType = REWARD_TYPE_2;
                }
            }
        }

        if (rewardType == REWARD_TYPE_1) {
            tvRewardAuthor.setText(R.string.text_reward_login);
            // Only types 1 and 3 re-enable the button; type 2 changes only its text.
            tvRewardAuthor.setEnabled(true);

        } else if (rewardType == REWARD_TYPE_2) {
            tvRewardAuthor.setText(R.string.text_recharge_tips);

        } else if (rewardType == REWARD_TYPE_3) {
            tvRewardAuthor.setText(R.string.text_reward_author);
            tvRewardAuthor.setEnabled(true);

        }

        // The selected slot is the only disabled one, which marks it; index 1 disables
        // propItemLayout2 and enables the other three.
        propItemLayout1.setEnabled((index != 0));
        propItemLayout2.setEnabled((index != 1));
        propItemLayout3.setEnabled((index != 2));
        propItemLayout4.setEnabled((index != 3));
    }

    /**
     * Fills the four slot layouts from the first four props in order; extra props get no slot, and
     * slots past the list size keep their old content.
     */
    public void updatePropView() {
        if (rewardPropInfo.getProps() != null && rewardPropInfo.getProps().size() > 0) {
            // 默认4个道具
            for (int i = 0; i < rewardPropInfo.getProps().size(); i++) {
                PropInfo propInfo = rewardPropInfo.getProps().get(i);
                if (i == 0) {
                    updatePropView(propItemLayout1, propInfo, i);
                } else if (i == 1) {
                    updatePropView(propItemLayout2, propInfo, i);
                } else if (i == 2) {
                    updatePropView(propItemLayout3, propInfo, i);
                } else if (i == 3) {
                    updatePropView(propItemLayout4, propInfo, i);
                }
            }
        }
    }

    /**
     * The icon is fixed by slot position, not by prop; the name and price come from the list entry
     * at index, which is propInfo when updatePropView calls this.
     */
    public void updatePropView(View propItemLayout, final PropInfo propInfo, final int index) {
        ImageView ivPropIcon = (ImageView) propItemLayout.findViewById(R.id.ivPropIcon);
        if (index == 0) {
            ivPropIcon.setImageResource(R.mipmap.xl_icon);
        } else if (index == 1) {
            ivPropIcon.setImageResource(R.mipmap.ys_icon);
        } else if (index == 2) {
            ivPropIcon.setImageResource(R.mipmap.jj_icon);
        } else if (index == 3) {
            ivPropIcon.setImageResource(R.mipmap.hg_icon);
        }

        TextView tvPropName = (TextView) propItemLayout.findViewById(R.id.tvPropName);
        tvPropName.setText(rewardPropInfo.getProps().get(index).getTitle());

        TextView tvPropPrice = (TextView) propItemLayout.findViewById(R.id.tvPropPrice);
        tvPropPrice.setText(getContext().getString(R.string.text_reward_zaldavia_money, String.valueOf(rewardPropInfo.getProps().get(index).getPrice())));
        propItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 选中后赋值
                setRewardView(propInfo, index, rewardPropInfo.getVipMoney());
                v.setEnabled(false);
            }
        });
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showProp(List<PropInfo> propInfoList) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
    }

    /**
     * Sends one unit of the selected prop to the book through the presenter; success comes back
     * through showSaveProp.
     */
    public void rewardAuthor() {
        // 检查是否有选中道具
        if (selectPropInfo != null) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("num", "1");
            // iType carries the prop id; num is fixed at 1.
            params.put("iType", "" + selectPropInfo.getId());
            mPresenter.saveProp(params, null);
        } else {
            ToastUtils.showToast(R.string.text_reward_prop_select);
        }
    }

    /**
     * Announces the success on the EventBus as UserConsumeDataSuccess and BookDetail, then shows a
     * toast; the balance shown here changes only when new consume data arrives.
     */
    @Override
    public void showSaveProp(DialogPlus dialog) {
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        ToastUtils.showToast(R.string.text_reward_success);
    }

}
