/*
 * Content of a prompt, shown in a DialogPlus dialog, asking the user to rate the app. Construction
 * logs a page start, inflates the layout and attaches a StoreGradePresenter. If the
 * "guide_activity" preference is true, it also asks a UserInfoPresenter for activity status, and
 * the reply shows or hides the coin image. The cancel button opens feedback and the confirm button
 * opens the app market, then reports praise after 3 seconds; both dismiss the dialog. Detaching
 * logs the matching page end.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.MarketUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.ui.activity.FeedBackActivity;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.StoreGradePresenter;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;

public class StoreGradeView extends BaseFrameLayout<StoreGradePresenter> {
    /**
     * Set by setData; every dismiss path checks it for null first.
     */
    private DialogPlus dialogPlus;
    /**
     * Shown or hidden only by the activity status reply; when the preference is off, it keeps its
     * state from the layout.
     */
    private ImageView giveCoins;

    protected Context mContext;
    protected View parentView;
    private UserInfoPresenter userInfoPresenter;

    public StoreGradeView(Context context) {
        super(context);
        configViews(context);
    }

    public void configViews(Context context) {
        // Paired with onPageEnd in onDetachedFromWindow, so the page time runs while the view is
        // attached.
        TCAgentUtils.onPageStart(context, "好评引导");
        mContext = context;
        parentView = LayoutInflater.from(context).inflate(R.layout.view_grade_dialog, this);
        giveCoins = (ImageView) parentView.findViewById(R.id.give_coins);
        initPresenter(new StoreGradePresenter());

        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            // userInfoView is a field initializer, so it already exists by the time the
            // constructor body calls this method.
            userInfoPresenter = new UserInfoPresenter(userInfoView);
            userInfoPresenter.getActivityStatus(AbsHashParams.getMap());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TCAgentUtils.onPageEnd(mContext, "好评引导");
    }

    public void setData(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    TCAgentUtils.onEvent(mContext, "好评引导", "去吐槽");
                    Intent intent = new Intent(mContext, FeedBackActivity.class);
                    mContext.startActivity(intent);
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    break;
                case R.id.btn_sure:
                    TCAgentUtils.onEvent(mContext, "好评引导", "去好评");
                    MarketUtil.toMarket(mContext, ApkManager.getInstance().getPackageName(mContext), null);
                    // The 3-second delay gives the market app time to open before praise is
                    // reported and the dialog closes; parentView is this view itself, because
                    // inflating with a root returns that root.
                    parentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked for null because the presenter is read when the delayed task
                            // runs rather than when the button is clicked.
                            if (mPresenter != null) {
                                mPresenter.getUserPraise(AbsHashParams.getMap());
                            }
                            if (dialogPlus != null) {
                                dialogPlus.dismiss();
                            }
                        }
                    }, 3000);
                    break;
                case R.id.btn_close:
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Handles only reply type 12; the failure and loading callbacks do nothing, so after a failed
     * request the coin image keeps whatever state it had.
     */
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T info, int type) {
            // 12: activity status response
            if (type == 12) {
                // The reply is cast to UserInfo; if the user has already praised, the coins are
                // hidden, otherwise shown.
                boolean status = ((UserInfo) info).isHasPraise();
                if (status) {
                    giveCoins.setVisibility(View.GONE);
                } else {
                    giveCoins.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailStatus(int status, int type) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }
    };
}
