/*
 * Runs a phone registration form. The user requests a verification code, enters the code and a
 * password, and registers. The app then logs in with the same credentials and closes the host
 * activity with RESULT_OK. The text watcher keeps the code link's colour and the register button's
 * enabled state in step with the three fields. Every network call goes through one
 * UserInfoPresenter, whose results land in userInfoView.onSuccess keyed by type: 1 after a code
 * request, 0 after registering, 2 after login. The fields phoneNum, passWord and map are shared
 * between click handling, the watcher and those callbacks, so the follow-up login uses the values
 * read most recently.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.GetSystemInfoUtil;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.Map;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.eye_iv)
    ImageView eyeIv;
    @BindView(R.id.switch_eye_ll)
    LinearLayout switchEyeLl;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @BindView(R.id.user_agreement_ll)
    LinearLayout userAgreementLl;

    /**
     * Created in configViews with userInfoView as its view, and told to unsubscribe in
     * onDestroyView.
     */
    private UserInfoPresenter userInfoPresenter;
    private String phoneNum;
    private String veriftyCode;
    private String passWord;
    private Map<String, String> map;

    /**
     * True while the password is shown as plain text.
     */
    private boolean isEye = false;

    @Override
    public void configViews() {
        userInfoPresenter = new UserInfoPresenter(userInfoView);

        userAgreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        userAgreementTv.getPaint().setAntiAlias(true);//抗锯齿

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        registerTv.setOnClickListener(this);
        switchEyeLl.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        userAgreementLl.setOnClickListener(this);
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_tv:
                // Sends the phone, code and password as mob, mobKey and pwd; the button is enabled
                // only after the watcher's checks pass.
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", veriftyCode);
                map.put("pwd", passWord);
                userInfoPresenter.register(map);
                break;
            case R.id.switch_eye_ll:
                // Switches between hidden and visible password input and swaps the icon, then puts
                // the cursor at the end of the text; setSelection is skipped for empty text.
                if (isEye) {
                    eyeIv.setBackgroundResource(R.mipmap.by_icon);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isEye = false;
                } else {
                    eyeIv.setBackgroundResource(R.mipmap.zy_icon);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isEye = true;
                }
                passWord = passwordEt.getText().toString();
                int temLength = passWord.length();
                if (temLength != 0)
                    passwordEt.setSelection(temLength);
                break;
            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("pType", "1");
                // A code is requested only for a number that IdnoUtil accepts; otherwise a toast
                // asks for a valid phone.
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    userInfoPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.user_agreement_ll:
                // Opens the agreement page with a navigation bar and title.
                Intent intent4 = new Intent(getActivity(), WebH5Activity.class);
                intent4.putExtra("showNavigationBar", true);
                intent4.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement));
                intent4.putExtra("url", "http://client.example/h5/UserAgreement.html");
                startActivity(intent4);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops its ticks from writing to getVerifyCodeTv after the view is
        // gone; the presenter is likewise told to unsubscribe.
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs when any of the three fields changes and re-reads all three. Register needs a valid
        // phone, a code of 4 or more characters and a password of 6 or more; a valid phone with
        // code "123" and password "abcdef" stays disabled because the code has only 3 characters.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                // The link colour follows phone validity even during the countdown, while the link
                // stays unclickable.
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            if (IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4 && passWord.length() >= 6) {
                registerTv.setEnabled(true);
            } else {
                registerTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T data, int type) {
            switch (type) {
                case 0:
                    ToastUtils.showToast(R.string.text_register_success);

                    // Registration succeeded: stop the countdown and log in at once with the same
                    // phone and password.
                    if (timer != null) {
                        timer.cancel();
                    }

                    //登录
                    map = AbsHashParams.getMap();
                    map.put("account", phoneNum);
                    map.put("pwd", passWord);
                    userInfoPresenter.login(map);
                    break;
                case 2:
                    // Login result: user info is saved, and the uid is passed to onRegister, only
                    // when data is present.
                    UserInfoEntity userInfoEntity = (UserInfoEntity) data;

                    if (userInfoEntity.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(userInfoEntity);

                        TalkingDataAppCpa.onRegister(userInfoEntity.getData().getUid());
                    }

                    // The mac and imei upload and finishing with RESULT_OK happen whether or not
                    // data was present.
                    map = AbsHashParams.getMap();
                    map.put("mac", AppUtils.getLocalMacAddress(getActivity()));
                    map.put("imei", GetSystemInfoUtil.getImei(getActivity()));
                    userInfoPresenter.uploadRegisterId(map);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                case 1:
                    ToastUtils.showToast(R.string.text_verify_success);
                    // Code sent: the link stays unclickable until the timer's onFinish.
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;
                default:
                    break;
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
        public void onFailStatus(int statu, int type) {

        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_register;
    }

    /**
     * A 60-second countdown with 1-second ticks. The label shows whole seconds left, so 59500 ms
     * remaining shows "59s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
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
}
