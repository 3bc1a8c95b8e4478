/*
 * Lets the user set a new password, and asks for the old one only when no phone number is stored
 * under "phone" in shared preferences. One text watcher on the three fields enables the confirm
 * button once the lengths are long enough. Confirm sends the fields as a parameter map to
 * UserInfoPresenter.changePassword. A forgotten old password leads through a dialog to
 * BindPhoneActivity; when that returns OK, initData re-reads the stored phone and updates which
 * fields show. A success callback with typeFlag 7 shows a toast and finishes with RESULT_OK.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.Map;

/**
 * 描述: 修改密码
 */

public class ChangePassWordActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View ,View.OnClickListener{
    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.old_password_ll)
    LinearLayout oldPasswordLl;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.check_password_et)
    EditText checkPasswordEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.forget_old_password_tv)
    TextView forgetOldPasswordTv;

    private String oldPassword;
    private String newPassword;
    private String checkPassword;
    private Map<String, String> map;
    /**
     * Read from preferences in initData. The watcher and the confirm handler both branch on
     * whether it is empty, and a null value counts as empty.
     */
    private String phoneNumber;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 25 is the request code passed when BindPhoneActivity is started from the forget-password
        // dialog, so only that result refreshes the form.
        if (requestCode == 25) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
        // With no stored phone, the old password row and the forget link are shown and the old
        // password is required. With a phone, both are hidden and the old password is never sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            oldPasswordLl.setVisibility(View.VISIBLE);
            forgetOldPasswordTv.setVisibility(View.VISIBLE);
        } else {
            oldPasswordLl.setVisibility(View.GONE);
            forgetOldPasswordTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindEvent() {
        confirmTv.setOnClickListener(this);
        forgetOldPasswordTv.setOnClickListener(this);

        // All three fields share one watcher, so any edit re-checks the button against the current
        // text of every field.
        oldPasswordEt.addTextChangedListener(textWatcher);
        newPasswordEt.addTextChangedListener(textWatcher);
        checkPasswordEt.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Example: with no phone, an old password "abcd" (4 chars) keeps the button disabled even
        // when both new fields have 6 characters, while "abcde" enables it. When a phone is stored
        // the old field is not checked. If phoneNumber has not been read yet it is null, and the
        // stricter no-phone rule applies.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            oldPassword = oldPasswordEt.getText().toString();
            newPassword = newPasswordEt.getText().toString();
            checkPassword = checkPasswordEt.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                if (oldPassword.length() >= 5 && newPassword.length() >= 6 && checkPassword.length() >= 6) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            } else {
                if (newPassword.length() >= 6 && checkPassword.length() >= 6) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                oldPassword = oldPasswordEt.getText().toString();
                newPassword = newPasswordEt.getText().toString();
                checkPassword = checkPasswordEt.getText().toString();
                // A fresh map comes from AbsHashParams.getMap(). "pwd" is added only in the
                // no-phone case, while "n_pwd" and "n_pwd_r" are always sent.
                map = AbsHashParams.getMap();
                if (TextUtils.isEmpty(phoneNumber)) {
                    map.put("pwd",oldPassword);
                }
                map.put("n_pwd",newPassword);
                map.put("n_pwd_r",checkPassword);
                mPresenter.changePassword(map);
                break;

            case R.id.forget_old_password_tv:
                // Confirming the dialog starts BindPhoneActivity with request code 25; cancelling
                // does nothing.
                DialogManager.getInstance().initDialog(this, getString(R.string.text_please_bind_phone), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        baseStartActivityForResult(BindPhoneActivity.class,25);
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The loading state is shown with the base activity's dialog helpers.
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public <T> void onSuccess(T t, int typeFlag) {
        // Other typeFlag values and all failure statuses are ignored, so the screen stays open.
        switch (typeFlag) {
            case 7:
                ToastUtils.showToast(R.string.text_find_password_success);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailStatus(int failStatus, int typeFlag) {

    }
}
