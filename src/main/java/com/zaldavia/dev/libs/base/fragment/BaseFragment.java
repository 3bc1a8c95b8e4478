package com.zaldavia.dev.libs.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gong.libs.R;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.ScreenUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The view is inflated from getLayoutResId (a subclass may inflate
 * its own in onCreateView instead). Once it exists, its ButterKnife views are bound and
 * configViews, initData and bindEvent run in this order. The presenter's requests are cancelled
 * and the views unbound when the view is destroyed.
 */
public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment {

    protected View parentView;

    /**
     * The host activity; null while detached or when the host is not a BaseActivity.
     */
    protected BaseActivity mContext;

    protected FragmentActivity activity;

    protected T mPresenter;

    protected LayoutInflater inflater;

    /**
     * The last visibility hint the pager gave.
     */
    protected boolean isVisibleToUser;

    private Unbinder unbinder;

    private Dialog loadingDialog;

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        parentView = inflater.inflate(getLayoutResId(), container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView = view;
        unbinder = ButterKnife.bind(this, view);
        configViews();
        initData();
        bindEvent();
    }

    /**
     * A null presenter is ignored, so the one set before is kept.
     */
    protected void initPresenter(T presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    public void showDialog() {
        showDialog(true);
    }

    /**
     * Shows the loading dialog over the host activity; see BaseActivity.showDialog.
     */
    public void showDialog(boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogManager.getInstance().instance(activity);
            loadingDialog.show();
        }
        loadingDialog.setCancelable(cancelable);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public FragmentActivity getSupportActivity() {
        return activity;
    }

    /**
     * Sizes the layout's status_bar placeholder view to the status bar's height.
     */
    public void setStatusBarHeight() {
        View statusBar = parentView.findViewById(R.id.status_bar);
        if (statusBar != null) {
            statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(parentView.getContext());
            statusBar.requestLayout();
        }
    }

    public void hideStatusBar() {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
