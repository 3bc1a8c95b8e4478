/*
 * Runs a login screen with two modes, password login (loginWay 17) and verification-code login
 * (18), and switches between them by showing one of two layouts. configViews reads the starting
 * mode from the fragment arguments. A shared text watcher re-checks the fields of the current mode
 * to enable or disable the login button. Clicks build a parameter map and hand it to a
 * UserInfoPresenter, whose results come back through userInfoView; a successful login stores the
 * user and finishes the host activity with RESULT_OK. Result 1 starts a 60-second countdown on the
 * get-code label, which onDestroyView cancels along with the presenter's subscriptions.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.GetSystemInfoUtil;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.ReceiveBookListBean;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.activity.BindPhoneActivity;
import com.dorvezo.abroad.ui.activity.ForgetPassWordActivity;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.Map;

public class NormalLoginFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.verify_phone_et)
    EditText verifyPhoneEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.switch_login_tv)
    TextView switchLoginTv;
    @BindView(R.id.verify_login_ll)
    LinearLayout verifyLoginLl;
    @BindView(R.id.password_login_ll)
    LinearLayout passwordLoginLl;
    // 17 = password login, 18 = verify code login
    private int loginWay = 17;
    /**
     * These four strings only cache the last text read from the input fields; the watcher and the
     * click handler both re-read the fields before using them.
     */
    private String phoneNum;
    private String passWord;
    private String verifyPhoneNum;
    private String veriftyCode;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Holds the parameters for the most recent presenter call; each request path replaces it with
     * AbsHashParams.getMap() before adding its own keys.
     */
    private Map<String, String> map;

    /**
     * Pass 17 or 18. configViews shows the password layout for any value but 18, but the login
     * click and the watcher act only on exactly 17 or 18.
     */
    public static NormalLoginFragment newInstance(int loginWay) {

        NormalLoginFragment fragment = new NormalLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("login_way", loginWay);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_normal_login;
    }

    @Override
    public void configViews() {
        // userInfoView is a field set at construction, so it is already non-null here even though
        // it is declared further down.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        Bundle bundle = getArguments();
        // Without arguments loginWay keeps its initial 17, so the password layout is shown.
        if (bundle != null) {
            loginWay = bundle.getInt("login_way", 17);
        }
        // Each branch sets switchLoginTv to the same string that the switch click sets for that
        // mode, which keeps the two paths consistent.
        if (loginWay == 18) {
            passwordLoginLl.setVisibility(View.GONE);
            verifyLoginLl.setVisibility(View.VISIBLE);
            switchLoginTv.setText(R.string.text_password_login);
        } else {
            passwordLoginLl.setVisibility(View.VISIBLE);
            verifyLoginLl.setVisibility(View.GONE);
            switchLoginTv.setText(R.string.text_pbone_login);
        }
    }

    @Override
    public void bindEvent() {
        // All four fields share one watcher, which reads every field of the current mode itself,
        // so it does not matter which field fired.
        phoneEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        verifyPhoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        switchLoginTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_tv:
                // The number is checked only after the map is built; an invalid number shows a
                // toast, and no request is sent.
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", verifyPhoneNum);
                map.put("pType", "4");
                if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                    userInfoPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.login_tv:
                // No length or format check happens here. Only the watcher's enabling of loginTv
                // gates this path, which sends "account"/"pwd" in password mode or "mob"/"mobKey"
                // in code mode.
                if (loginWay == 17) {
                    phoneNum = phoneEt.getText().toString();
                    passWord = passwordEt.getText().toString();
                    map = AbsHashParams.getMap();
                    map.put("account", phoneNum);
                    map.put("pwd", passWord);
                    userInfoPresenter.login(map);
                } else if (loginWay == 18) {
                    verifyPhoneNum = verifyPhoneEt.getText().toString();
                    veriftyCode = verifyCodeEt.getText().toString();
                    map = AbsHashParams.getMap();
                    map.put("mob", verifyPhoneNum);
                    map.put("mobKey", veriftyCode);
                    userInfoPresenter.verigyLogin(map);
                }
                break;
            // Switching re-runs the watcher so loginTv reflects the fields of the new mode.
            case R.id.switch_login_tv:
                if (loginWay == 18) {
                    passwordLoginLl.setVisibility(View.VISIBLE);
                    verifyLoginLl.setVisibility(View.GONE);
                    loginWay = 17;
                    switchLoginTv.setText(R.string.text_pbone_login);
                    loginWay = 17;
                } else {
                    passwordLoginLl.setVisibility(View.GONE);
                    verifyLoginLl.setVisibility(View.VISIBLE);
                    loginWay = 18;
                    switchLoginTv.setText(R.string.text_password_login);
                    loginWay = 18;
                }
                textWatcher.onTextChanged(null, 0, 0, 0);
                break;
            case R.id.forget_password_tv:   //忘记密码
                Intent intent = new Intent(getActivity(), ForgetPassWordActivity.class);
                startActivityForResult(intent, 24);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Re-evaluates the login button and the get-code label for the current loginWay; it never
     * reads its own arguments, so calling it directly with null and zeros is fine.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Password mode needs a number of at least 3 characters and a password of at least 5,
            // so "138" with "12345" enables login, while "13" with "123456" does not.
            if (loginWay == 17) {
                phoneNum = phoneEt.getText().toString();
                passWord = passwordEt.getText().toString();
                if (phoneNum.length() >= 3 && passWord.length() >= 5) {
                    loginTv.setEnabled(true);
                } else {
                    loginTv.setEnabled(false);
                }
            } else if (loginWay == 18) {
                // Code mode colours the get-code label color_f25449 whenever the number passes
                // isMobilePhone, and color_9999999 otherwise. Login needs that check to pass plus
                // a code of at least 4 characters, so a valid number with "123" keeps login
                // disabled.
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                    getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
                } else {
                    getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
                }
                if (IdnoUtil.isMobilePhone(verifyPhoneNum) && veriftyCode.length() >= 4) {
                    loginTv.setEnabled(true);
                } else {
                    loginTv.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter results, whose handlers use the activity and the views, from arriving
        // after the view is gone; cancelling the timer does the same for its tick and finish
        // callbacks.
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * showLoading and hideLoading map to the base fragment's dialog, and onSuccess dispatches on
     * the function code.
     */
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public void showLoading() {
            showDialog();
        }

        @Override
        public void hideLoading() {
            dismissDialog();
        }

        // Codes 2 and 4 both cast entity to UserInfoEntity.
        @Override
        public <T> void onSuccess(T entity, int function) {
            switch (function) {
                case 2:
                    UserInfoEntity bean = (UserInfoEntity) entity;
                    // The stored uid (default "0") is read before saveUserInfo runs below, so this
                    // compares the previous user with the returned one. When they differ, a
                    // non-empty list under "Receive_Book_Sp_Muti" is emptied and written back.
                    String uid = SharedPreferencesUtil.getInstance().getString("uid", "0");
                    if (bean.getData() != null && !bean.getData().getUid().equals(uid)) {
                        ReceiveBookListBean receiveBookListBean = SharedPreferencesUtil.getInstance().getObject("Receive_Book_Sp_Muti", ReceiveBookListBean.class);
                        if (receiveBookListBean != null && receiveBookListBean.getList() != null && receiveBookListBean.getList().size() > 0) {
                            receiveBookListBean.getList().clear();
                            SharedPreferencesUtil.getInstance().putObject("Receive_Book_Sp_Muti", receiveBookListBean);
                        }
                    }
                    if (bean.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(bean);
                        TalkingDataAppCpa.onLogin(bean.getData().getUid());
                        //查看绑定手机号
                        if (!bean.getData().isBindMob()) {
                            Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                            intent.setAction("login_bindPhone");
                            startActivity(intent);
                        }
                    }
                    ToastUtils.showToast(R.string.text_login_success);
                    // Values from getLocalMacAddress and getImei go out under "mac" and "imei"
                    // before the host activity reports RESULT_OK and finishes.
                    map = AbsHashParams.getMap();
                    map.put("mac", AppUtils.getLocalMacAddress(getActivity()));
                    map.put("imei", GetSystemInfoUtil.getImei(getActivity()));
                    userInfoPresenter.uploadRegisterId(map);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                // Blocks further taps on the get-code label and starts the countdown, whose
                // onFinish makes the label clickable again.
                case 1:
                    ToastUtils.showToast(R.string.text_verify_success);
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;

                // Works like case 2, except that the countdown is cancelled first and the
                // bind-phone check is skipped.
                case 4:
                    if (timer != null) {
                        timer.cancel();
                    }
                    UserInfoEntity bean2 = (UserInfoEntity) entity;
                    String uid2 = SharedPreferencesUtil.getInstance().getString("uid", "0");
                    if (bean2.getData() != null && !bean2.getData().getUid().equals(uid2)) {
                        ReceiveBookListBean receiveBookListBean = SharedPreferencesUtil.getInstance().getObject("Receive_Book_Sp_Muti", ReceiveBookListBean.class);
                        if (receiveBookListBean != null && receiveBookListBean.getList() != null && receiveBookListBean.getList().size() > 0) {
                            receiveBookListBean.getList().clear();
                            SharedPreferencesUtil.getInstance().putObject("Receive_Book_Sp_Muti", receiveBookListBean);
                        }
                    }
                    if (bean2.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(bean2);
                        TalkingDataAppCpa.onLogin(bean2.getData().getUid());
                    }
                    ToastUtils.showToast(R.string.text_login_success);
                    map = AbsHashParams.getMap();
                    map.put("mac", AppUtils.getLocalMacAddress(getActivity()));
                    map.put("imei", GetSystemInfoUtil.getImei(getActivity()));
                    userInfoPresenter.uploadRegisterId(map);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }

        @Override
        public void onFailStatus(int msg, int function) {

        }
    };
    /**
     * Counts down 60000 ms in 1000 ms steps. onTick shows whole seconds by integer division, so
     * 59400 ms shows "59s".
     */
    private CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000L + "s");
        }

        @Override
        public void onFinish() {
            // The label is clickable again, and its colour follows the same isMobilePhone rule the
            // watcher uses, applied to the number currently in the field.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            verifyPhoneNum = verifyPhoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };
}
