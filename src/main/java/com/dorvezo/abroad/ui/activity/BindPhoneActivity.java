/*
 * Screen for binding a phone number to the logged-in account. The user enters a number, requests a
 * verification code, types the code, and submits; when the stored account name contains "OAuth", a
 * new password is also required. configViews reads the account name and the launch action,
 * bindEvent wires one click listener and one shared TextWatcher, and onClick hands parameter maps
 * to UserInfoPresenter. Results come back through onSuccess: flag 1 starts a 60-second resend
 * countdown, and flag 8 stores the phone, returns it to the caller with RESULT_OK and closes. The
 * listeners read account, which configViews sets, so configViews must run before any click or text
 * change.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.Map;

//绑定手机号
public class BindPhoneActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.set_password_ll)
    LinearLayout setPasswordLl;
    /**
     * Reassigned from AbsHashParams.getMap() before each request, then filled with only the keys
     * that request needs.
     */
    private Map<String, String> map;
    /**
     * Last value read from the phone field; onSuccess stores and returns this value, so it
     * reflects the field at the latest click or text change.
     */
    private String phoneNum;
    private String veriftyCode;
    private String passWord;
    /**
     * Account name from SharedPreferences; a name containing "OAuth" shows the password section,
     * adds pwd to the bind request and adds a password length check to the confirm-button rule.
     */
    private String account;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
        // Launch action "login_bindPhone" means the screen follows login: the back arrow is hidden
        // and a right-side title text is shown, which onClick handles with a plain finish().
        action = getIntent().getAction();
        if ("login_bindPhone".equals(action)) {//登录后绑定手机号
            titleLayout.getTitleTv().setText(R.string.text_bind_phone);
            titleLayout.getLeftImageIv().setVisibility(View.GONE);
            titleLayout.getRightTextTv().setVisibility(View.VISIBLE);
            titleLayout.getRightTextTv().setText(R.string.pass);
        }
        account = SharedPreferencesUtil.getInstance().getString("account");
        if (account.contains("OAuth")) {//第三方登录账号需要设置密码
            setPasswordLl.setVisibility(View.VISIBLE);
        } else {
            setPasswordLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        titleLayout.getRightTextTv().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        // One watcher serves all three fields, so any edit re-evaluates both the code button
        // colour and whether confirm is enabled.
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing this way sets no result, so the caller receives the default cancelled result
            // and no "phone" extra.
            case R.id.right_text_tv:
                finish();
                break;
            // No validation happens here; the path is gated only by the TextWatcher enabling
            // confirmTv once the inputs pass its checks.
            case R.id.confirm_tv:
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", veriftyCode);
                if (account.contains("OAuth")) {
                    map.put("pwd", passWord);
                }
                mPresenter.bindPhone(map);
                break;
            // Code request sends mob with pType "2", but only when the number passes
            // IdnoUtil.isMobilePhone; otherwise the user only sees a toast and no request is made.
            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("pType", "2");
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    mPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps its callbacks from updating this screen's views after it is
        // destroyed.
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


    /**
     * Flag 1 makes the code button unclickable and starts the countdown, which re-enables it after
     * 60 s. Flag 8 caches the phone under "phone", returns it in the result intent's "phone" extra
     * with RESULT_OK, and closes. Any other flag is ignored.
     */
    @Override
    public <T> void onSuccess(T data, int flag) {
        switch (flag) {
            case 1:
                ToastUtils.showToast(R.string.text_verify_success);
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;
            case 8:
                SharedPreferencesUtil.getInstance().putString("phone", phoneNum);
                ToastUtils.showToast(R.string.text_bind_success);
                Intent intent = new Intent();
                intent.putExtra("phone", phoneNum);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onFailStatus(int flag, int status) {

    }

    /**
     * Runs on every edit of any field. The code button turns highlighted only for a valid mobile
     * number. Confirm needs a valid number and a code of at least 4 characters, and OAuth accounts
     * also need a password of at least 6. For example, a valid number, code "1234" and password
     * "abc12" (5 characters) keep confirm disabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            if (account.contains("OAuth")) {
                if (IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4 && passWord.length() >= 6) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            } else {
                if (IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4) {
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


    /**
     * A 60-second countdown that ticks every second, started after a code is sent; the button
     * stays unclickable until onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys the button and shows the whole seconds left by integer division; for
            // example, 42500 ms shows as "42s".
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            // The field is read again because the number may have changed during the countdown;
            // the colour rule then matches the one in the TextWatcher.
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };
}
