/*
 * Resets a password through a phone number. The user enters a phone number, requests a
 * verification code with pType "3", then enters the code and a new password, which are sent with
 * findPassWord. A text watcher on all three fields recolours the code button and enables confirm
 * only when the phone number is valid, the code has at least 4 characters and the password at
 * least 6. onSuccess type 1 starts a 60-second countdown that blocks repeat code requests, and
 * type 6 returns RESULT_OK and closes the screen. The watcher, the clicks and the timer all
 * overwrite the shared input fields.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * These fields are re-read from the inputs on every click and text change, so they only hold
     * the latest values.
     */
    private String phoneNum;
    private String veriftyCode;
    private String passWord;
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {

        initPresenter(new UserInfoPresenter(this));

    }

    @Override
    public void bindEvent() {
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("pType", "3");
                // The map is built first but is sent only for a valid phone number. Otherwise only
                // a toast appears.
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    mPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;

            case R.id.confirm_tv:
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", veriftyCode);
                map.put("pwd", passWord);
                // Nothing is checked here. The watcher's checks control whether confirmTv is
                // enabled, and so whether this click can happen.
                mPresenter.findPassWord(map);
                break;
        }

    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds left, so 45300 ms
     * shows "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again, then colours it by the current phone number, the
            // same way the watcher does.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A change in any one of the three fields re-reads all three, so the confirm state
            // always reflects every input.
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            // For example, a valid phone number, the code "1234" and the password "abcdef" enable
            // confirm. A 3-character code keeps it disabled.
            if (IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4 && passWord.length() >= 6) {
                confirmTv.setEnabled(true);
            } else {
                confirmTv.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a running countdown, so onTick and onFinish cannot touch views after
        // the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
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
    public <T> void onSuccess(T entity, int type) {
        // The presenter reports 1 for a sent code and 6 for a reset password. Any other type is
        // ignored.
        switch (type) {
            // 获取验证码成功
            case 1:
                ToastUtils.showToast(R.string.text_verify_success);
                // Repeat code requests stay blocked until the timer's onFinish makes the button
                // clickable again. The watcher only changes its colour.
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;

            // 找回密码成功
            case 6:
                ToastUtils.showToast(R.string.text_find_password_success);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Failures get no handling on this screen, so the countdown and the inputs stay as they were.
     */
    @Override
    public void onFailStatus(int status, int code) {

    }

}
