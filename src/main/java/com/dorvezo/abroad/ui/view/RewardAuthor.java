/*
 * Dialog content for rewarding the current book's author with a prop paid from the user's in-app
 * balance. Construction fills the cover and two book counters from ReadActivity, binds the prop
 * grid, and asks RewardAuthorPresenter for the book's props; the presenter answers through
 * showProp, showUserInfo and showSaveProp. rewardType is the state these share: 1 means log in, 2
 * recharge and 3 reward, and it decides both the button text and what a tap on tvRewardAuthor
 * does. A login started from here sets isLoginReward, so the next reload that brings props submits
 * the reward without another tap.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookInfo;
import com.dorvezo.abroad.bean.PropInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.RewardAuthorContract;
import com.dorvezo.abroad.ui.presenter.RewardAuthorPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RewardAuthor extends BaseFrameLayout<RewardAuthorPresenter> implements RewardAuthorContract.View {
    private Context context;
    private TextView tvMoney;
    private TextView tvRewardAuthor;
    private DialogPlus dialogPlus;

    private int REWARD_TYPE_1 = 1;
    private int REWARD_TYPE_2 = 2;
    private int REWARD_TYPE_3 = 3;
    /**
     * Starts at 3, so a tap before any selection or user info goes straight to rewardAuthor, which
     * then asks for a prop to be chosen.
     */
    private int rewardType = REWARD_TYPE_3;

    /**
     * Replaced as a whole by showProp; the adapter reads this field on every call, so it follows
     * the replacement.
     */
    private List<PropInfo> propInfoList = new ArrayList<>();
    private PropInfo selectPropInfo = null;
    private PropGridViewAdapter adapter;
    /**
     * Position of the current selection, which showProp uses to reselect the same slot after the
     * list reloads.
     */
    private int index = 0;

    private boolean isLoginReward = false;

    public RewardAuthor(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RewardAuthor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RewardAuthor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_reward_prop, this);
        initView();
        // initView runs first so the grid and button exist before any presenter callback, and the
        // presenter must exist before getProp.
        initPresenter(new RewardAuthorPresenter(this));

        Map<String, String> params = AbsHashParams.getMap();
        // The bid is the open book's id; the answer arrives in showProp.
        params.put("bid", ReadActivity.getInstance().getBookId());

        mPresenter.getProp(params);
    }

    public void setDialogPlus(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    private void initView() {
        if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null) {
            BookInfo bookInfo = ReadActivity.getInstance().getBookDetail().getBook();
            if (bookInfo != null) {
                ImageView ivCover = (ImageView) findViewById(R.id.ivCover);
                GlideUtils.load("https://res.reader.example/" + bookInfo.getCover(), 0, R.mipmap.yk_book_image, ivCover);
                // The two counts are written only when the book carries its data block; otherwise
                // the layout defaults remain.
                if (bookInfo.getData() != null) {
                    ((TextView) findViewById(R.id.tvRewardCount)).setText(String.format(Locale.CHINESE, "%d", bookInfo.getData().getExtcredits3()));
                    ((TextView) findViewById(R.id.tvRewardMoney)).setText(String.format(Locale.CHINESE, "%d", bookInfo.getData().getExtcredits1()));
                }
            }
        }
        tvMoney = (TextView) findViewById(R.id.tvZaldaviaMoney);
        GridView mGridViewProp = (GridView) findViewById(R.id.gridViewProp);
        adapter = new PropGridViewAdapter();
        mGridViewProp.setAdapter(adapter);
        mGridViewProp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setRewardView marks but never clears, so every flag is reset first to leave
                // exactly one selected.
                for (int i = 0; i < propInfoList.size(); i++) {
                    PropInfo propInfo = propInfoList.get(i);
                    propInfo.setSelected(false);
                }
                setRewardView(propInfoList.get(position), position);
                // Redraws the grid so the enabled states match the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        tvRewardAuthor = (TextView) findViewById(R.id.tvRewardAuthor);
    }

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.tvRewardAuthor:
                    if (rewardType == REWARD_TYPE_1) {
                        isLoginReward = true;
                        // The login result goes to ReadActivity under request code 19;
                        // isLoginReward makes the next showProp that has props call rewardAuthor.
                        ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, 19);
                    } else if (rewardType == REWARD_TYPE_2) {
                        Intent intent = new Intent(context, WebH5Activity.class);
                        intent.setAction("pay");
                        // The recharge page opens with action "pay", and its result goes to
                        // ReadActivity under request code 48.
                        ReadActivity.getInstance().startActivityForResult(intent, 48);
                    } else if (rewardType == REWARD_TYPE_3) {
                        rewardAuthor(dialog);
                    }
                    break;
            }
        }
    };

    /**
     * Marks the prop as selected without clearing the others. Forces the login state when the
     * guide_activity flag is unset or no user info exists. Otherwise showUserInfo rechecks the
     * state against the balance.
     */
    public void setRewardView(PropInfo propInfo, int index) {
        selectPropInfo = propInfo;
        selectPropInfo.setSelected(true);
        // Saved so a later showProp can restore the selection at the same position.
        this.index = index;

        UserInfo builder = null;

        if (ReadActivity.getInstance() != null) {
            builder = ReadActivity.getInstance().getUserInfo();
        }

        if (!(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) || builder == null) {
            rewardType = REWARD_TYPE_1;
            tvRewardAuthor.setText(R.string.text_reward_login);
        } else {
            showUserInfo(builder);
        }
    }

    /**
     * Does nothing without a ReadActivity instance and shows a toast when no prop is selected.
     * Otherwise it asks for one unit of the selected prop id for this book, and the dialog travels
     * through the presenter back to showSaveProp.
     */
    public void rewardAuthor(DialogPlus dialog) {
        if (ReadActivity.getInstance() != null) {
            if (selectPropInfo != null) {
                Map<String, String> params = AbsHashParams.getMap();
                params.put("bid", ReadActivity.getInstance().getBookId());
                params.put("num", "1");
                params.put("iType", "" + selectPropInfo.getId());
                mPresenter.saveProp(params, dialog);
            } else {
                ToastUtils.showToast(R.string.text_reward_prop_select);
            }
        }
    }

    @Override
    public void showUserInfo(UserInfo data) {
        // Example: balance "120" against a prop priced 100 gives state 3, against 200 gives state
        // 2; with no prop selected the state is 2, and without the data block it is 1.
        String vipMoney = data.getData() != null ? data.getData().getVipMoney() : null;
        tvMoney.setText(vipMoney);
        if (data.getData() != null) {
            // The balance is parsed from its string form, and a null balance counts as 0.
            float money = vipMoney == null ? 0 : Float.valueOf(vipMoney);
            if (selectPropInfo == null) {
                rewardType = REWARD_TYPE_2;
            } else {
                if (money >= selectPropInfo.getPrice()) {
                    rewardType = REWARD_TYPE_3;
                    tvRewardAuthor.setText(R.string.text_reward_author);
                } else {
                    rewardType = REWARD_TYPE_2;
                }
            }
        } else {
            rewardType = REWARD_TYPE_1;
        }
        // The label is set from the final state, so every path ends with text that matches what a
        // tap will do.
        if (rewardType == REWARD_TYPE_1) {
            tvRewardAuthor.setText(R.string.text_reward_login);
        } else if (rewardType == REWARD_TYPE_2) {
            tvRewardAuthor.setText(R.string.text_recharge_tips);
        } else if (rewardType == REWARD_TYPE_3) {
            tvRewardAuthor.setText(R.string.text_reward_author);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showProp(List<PropInfo> propInfoList) {
        // User info is requested only when the guide flag is set; its answer reaches showUserInfo
        // later and can override the state chosen below.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity", false)) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
        // The list passed in is kept as is, so the removal below changes that same list object.
        this.propInfoList = propInfoList;
        if (this.propInfoList != null && this.propInfoList.size() > 0) {
            // drop the first prop priced 500
            for (int i = 0; i < this.propInfoList.size(); i++) {
                PropInfo propInfo = this.propInfoList.get(i);
                if (propInfo.getPrice() == 500) {
                    this.propInfoList.remove(propInfo);
                    // Stops at the first match, so only one prop priced 500 is dropped and the
                    // removal cannot shift the loop past another element.
                    break;
                }
            }
            // Clears every flag so only the setRewardView call below leaves one selected.
            for (int i = 0; i < this.propInfoList.size(); i++) {
                PropInfo propInfo = this.propInfoList.get(i);
                propInfo.setSelected(false);
            }

            if (selectPropInfo == null) {
                // First load, e.g. props A, B, C: B at index 1 is preselected; with fewer than two
                // props nothing is selected.
                if (this.propInfoList.size() >= 2) {
                    setRewardView(this.propInfoList.get(1), 1);
                }
            } else {
                // On reload with three props and index 1, the new element 1 is selected; with
                // index 3 the previous object is reused and index 3 is kept.
                setRewardView(index < this.propInfoList.size() ? this.propInfoList.get(index) : selectPropInfo, index);
            }
            if (isLoginReward) {
                isLoginReward = false;
                // Uses the dialog given through setDialogPlus, so showSaveProp can dismiss it when
                // it was set.
                rewardAuthor(this.dialogPlus);
            }

            // Only a non-empty list reaches this redraw.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSaveProp(DialogPlus dialog) {
        if (ReadActivity.getInstance() != null) {
            // Refreshes the book counters and the balance in ReadActivity after a successful
            // reward, then closes the dialog.
            ReadActivity.getInstance().updateBookDetail();
            ReadActivity.getInstance().updateUserInfo();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast(R.string.text_reward_success);
    }

    public class PropGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return propInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return propInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_prop, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rlItemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemLayout);
                viewHolder.tvPropName = (TextView) convertView.findViewById(R.id.tvPropName);
                viewHolder.tvPropPrice = (TextView) convertView.findViewById(R.id.tvPropPrice);
                viewHolder.ivPropIcon = (ImageView) convertView.findViewById(R.id.ivPropIcon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Icons are fixed by position for the first four slots; other slots clear the image
            // because a recycled row may still hold one.
            if (position == 0) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.xl_icon);
            } else if (position == 1) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.ys_icon);
            } else if (position == 2) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.jj_icon);
            } else if (position == 3) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.hg_icon);
            } else {
                viewHolder.ivPropIcon.setImageDrawable(null);
            }
            viewHolder.tvPropName.setText(propInfoList.get(position).getTitle());
            viewHolder.tvPropPrice.setText(context.getString(R.string.text_reward_zaldavia_money, String.valueOf(propInfoList.get(position).getPrice())));
            // The selected prop's layout is disabled and the rest are enabled; both branches are
            // set because recycled rows keep their previous state.
            if (propInfoList.get(position).isSelected()) {
                viewHolder.rlItemLayout.setEnabled(false);
            } else {
                viewHolder.rlItemLayout.setEnabled(true);
            }
            return convertView;
        }

        /**
         * Cached as the row's tag so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            RelativeLayout rlItemLayout;
            TextView tvPropName;
            TextView tvPropPrice;
            ImageView ivPropIcon;
        }
    }
}
