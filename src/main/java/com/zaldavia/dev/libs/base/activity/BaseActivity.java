package com.zaldavia.dev.libs.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.gong.libs.R;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.ScreenUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. A subclass calls setContentView in onCreate; that binds its
 * ButterKnife views and then runs configViews, initData and bindEvent, in this order. The
 * activity is kept in ActivityManager from onCreate to onDestroy, and its presenter's requests
 * are cancelled in onDestroy.
 */
public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity {

    protected BaseActivity mContext;

    protected T mPresenter;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView();
    }

    private void afterSetContentView() {
        ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    /**
     * Sets up the views; the presenter is usually created here with initPresenter.
     */
    public abstract void configViews();

    /**
     * Loads the data; runs after configViews.
     */
    public abstract void initData();

    /**
     * Attaches the listeners; runs last.
     */
    public abstract void bindEvent();

    /**
     * A null presenter is ignored, so the one set before is kept.
     */
    protected void initPresenter(T presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    public void baseStartActivity(Class<?> cls) {
        baseStartActivity(cls, null, false);
    }

    public void baseStartActivity(Class<?> cls, boolean isAnim) {
        baseStartActivity(cls, null, isAnim);
    }

    public void baseStartActivity(Class<?> cls, Bundle bundle) {
        baseStartActivity(cls, bundle, false);
    }

    /**
     * Starts cls with the bundle as its extras (null for none). isAnim true fades the screens
     * instead of the system transition.
     */
    public void baseStartActivity(Class<?> cls, Bundle bundle, boolean isAnim) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isAnim) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void baseStartActivityForResult(Class<?> cls, int requestCode) {
        baseStartActivityForResult(cls, null, requestCode);
    }

    public void baseStartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the cancelable loading dialog.
     */
    public void showDialog() {
        showDialog(true);
    }

    /**
     * Shows the loading dialog. While one is on screen it stays and only its cancelable flag
     * changes; otherwise a new one is built, because a dismissed one has released its frames.
     * Nothing is shown once the activity is finishing.
     */
    public void showDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogManager.getInstance().instance(this);
            loadingDialog.show();
        }
        loadingDialog.setCancelable(cancelable);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Draws the window behind a transparent status bar.
     */
    public void initBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Sizes the layout's status_bar placeholder view to the status bar's height.
     */
    public void setStatusBarHeight() {
        View statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
            statusBar.requestLayout();
        }
    }

    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows the soft keyboard for the focused view.
     */
    public void showSoftKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
