/*
 * Lets the user cancel a monthly payment from one of two rows, each of which asks for confirmation
 * in a dialog before calling the UserInfoPresenter. The rows differ only in the "orderType" they
 * send: the cancel_wechat_rl row sends "101" and the cancel_alipay_rl row sends "105". On start,
 * if the "guide_activity" preference reads false, it opens LoginActivity for a result with request
 * code 19. A successful return keeps this screen open and marks its own result OK. Any other
 * return closes it.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.Map;

public class CancelMonthlyActivity extends BaseActivity<UserInfoPresenter>
        implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.cancel_wechat_rl)
    RelativeLayout cancelWechatRl;
    @BindView(R.id.cancel_alipay_rl)
    RelativeLayout cancelAlipayRl;
    /**
     * Rebuilt from AbsHashParams.getMap() on each confirmation, so values from an earlier
     * confirmation are not reused by this code.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_monthly);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // When the flag reads false, login is started for a result; the answer is handled in
        // onActivityResult under request code 19.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            startActivityForResult(new Intent(CancelMonthlyActivity.this, LoginActivity.class), 19);
        }
    }

    @Override
    public void bindEvent() {
        cancelWechatRl.setOnClickListener(this);
        cancelAlipayRl.setOnClickListener(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_wechat_rl:
                DialogManager.getInstance()
                        .initDialog(CancelMonthlyActivity.this, getString(R.string.text_cancel_monthly_info), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogConfirmClick() {
                                // A fresh map per confirmation; only orderType is added here, on
                                // top of whatever getMap supplies.
                                map = AbsHashParams.getMap();
                                map.put("orderType", "101");
                                mPresenter.cancelMonthlyPay(map);
                            }

                            @Override
                            public void onDialogCancelClick() {

                            }
                        }).show();
                break;
            case R.id.cancel_alipay_rl:
                DialogManager.getInstance()
                        .initDialog(CancelMonthlyActivity.this, getString(R.string.text_cancel_monthly_info), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogConfirmClick() {
                                // Same request as the other row except for the orderType value.
                                map = AbsHashParams.getMap();
                                map.put("orderType", "105");
                                mPresenter.cancelMonthlyPay(map);
                            }

                            @Override
                            public void onDialogCancelClick() {

                            }
                        }).show();
                break;
        }
    }

    @Override
    public <T> void onSuccess(T data, int type) {

    }

    @Override
    public void onFailStatus(int rootDirectory, int type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request 19 the screen stays open only on RESULT_OK; a cancelled login or any other
        // result finishes it.
        if (requestCode == 19 && resultCode == RESULT_OK) {
            // Passes the OK on to whichever screen started this one, which receives it when this
            // screen finishes.
            setResult(RESULT_OK);
        } else
            finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
