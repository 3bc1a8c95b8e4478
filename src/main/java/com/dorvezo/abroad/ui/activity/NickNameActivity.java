/*
 * Lets the user edit their nickname and save it through UserInfoPresenter. The name stored in
 * shared preferences becomes the input's hint, and a text watcher shows the clear icon for
 * non-empty text and enables saving only from three characters. A save sends the text under
 * "nickName". On success with request code 11, the new name is written to preferences, RESULT_OK
 * is set and the screen closes. Leaving with three or more characters typed, by the title's back
 * icon or the back key, first opens a dialog offering to save. The nickName field holds the text
 * last read from the input and is shared by all these paths.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.Map;

/**
 * 昵称界面
 */
public class NickNameActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View
        .OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.nickname_et)
    EditText    nicknameEt;
    @BindView(R.id.clear_iv)
    ImageView   clearIv;
    @BindView(R.id.save_tv)
    TextView    saveTv;
    private   Map<String, String> map;
    private   String              nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
    }

    @Override
    public void configViews() {
        // The presenter is created here, so mPresenter exists before any save or dialog confirm
        // can call it.
        initPresenter(new UserInfoPresenter(this));
        showSoftKeyboard();
    }

    @Override
    public void initData() {
        // The stored name is shown only as a hint, so the input starts empty and the watcher sees
        // no text until the user types.
        nickName =  SharedPreferencesUtil.getInstance().getString("nickName");
        nicknameEt.setHint(nickName);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftImageIv().setOnClickListener(this);
        nicknameEt.addTextChangedListener(textWatcher);
        clearIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_iv:
                nicknameEt.setText("");
                clearIv.setVisibility(View.GONE);
                break;
            case R.id.save_tv:
                // This sends whatever the box holds. The watcher keeps the button disabled below
                // three characters, and a failed request disables it again.
                nickName = nicknameEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("nickName", nickName);
                mPresenter.editUserInfo(map);
                break;
            case R.id.left_image_iv:
                nickName = nicknameEt.getText().toString();
                // For example, "ab" finishes at once without asking, while "abc" opens the save
                // dialog.
                if (nickName.length() >= 3) {
                    back();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirm sends the current nickName and does not finish; the screen closes only when
     * onSuccess sees request code 11. Cancel closes without saving.
     */
    private void back() {
        DialogManager.getInstance().initDialog(this, R.string.text_save_nickname, R.string.text_save, R.string
                .cancel, new OnDialogButtonClickListener() {
            @Override
            public void onDialogCancelClick() {
                finish();
            }

            @Override
            public void onDialogConfirmClick() {
                map = AbsHashParams.getMap();
                map.put("nickName", nickName);
                mPresenter.editUserInfo(map);
            }
        }).show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                nickName = nicknameEt.getText().toString();
                if (nickName.length() >= 3) {
                    back();
                    // the save dialog decides whether to leave
                    return true;
                } else {
                    finish();
                }
                break;
            }
            default:
                break;
        }
        // Reached for other keys and, after finish(), for text shorter than three characters, so
        // the default key handling still runs.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 监听输入框字符串的变化，来决定是否需要显示清除按钮
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This compares the new text with nickName from the previous change. Whatever it sets,
            // the length check below always decides the final enabled state.
            if (!TextUtils.isEmpty(nickName) && !nickName.equals(s.toString())) {
                saveTv.setEnabled(true);
            }
            // nickName follows every change, so the save click, the back paths and onSuccess all
            // use the latest text.
            nickName = nicknameEt.getText().toString();
            if (nickName.length() > 0) {
                //有内容显示清除按钮
                clearIv.setVisibility(View.VISIBLE);
            } else {
                clearIv.setVisibility(View.GONE);
            }
            // For example, "ab" disables save and "abc" enables it. This also re-enables a button
            // that onFailStatus disabled.
            if (nickName.length() >= 3) {
            saveTv.setEnabled(true);
            } else {
            saveTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T response, int requestCode) {
        switch (requestCode) {
            // Only request code 11 is acted on. It caches nickName, which still holds the sent
            // text unless the user typed again while the request was running.
            case 11:
                //保存到本地缓存
                SharedPreferencesUtil.getInstance().putString("nickName", nickName);
                ToastUtils.showToast(R.string.text_nickname_change_success);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailStatus(int requestCode, int failCode) {
        // A failed request disables save until the next text change re-enables it by length.
        saveTv.setEnabled(false);
    }
}
