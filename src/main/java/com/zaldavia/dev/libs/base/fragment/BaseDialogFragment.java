package com.zaldavia.dev.libs.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.rx.BaseContract;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialog fragments: a title-less dialog with a transparent window showing the
 * layout of getLayoutResId. The life cycle is that of BaseFragment (bind views, then configViews,
 * initData and bindEvent); when the view is destroyed unBindEvent runs and the presenter's
 * requests are cancelled.
 */
public abstract class BaseDialogFragment<T extends BaseContract.BasePresenter> extends DialogFragment {

    /**
     * The dialog's window, set before configViews; null if the fragment is shown without a dialog.
     */
    protected Window window;

    protected BaseActivity mContext;

    protected FragmentActivity activity;

    protected T mPresenter;

    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    /**
     * Undoes bindEvent, for example an EventBus registration.
     */
    public abstract void unBindEvent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

    /**
     * Shows the host activity's loading dialog.
     */
    public void showDialog() {
        if (mContext != null) {
            mContext.showDialog();
        }
    }

    public void dismissDialog() {
        if (mContext != null) {
            mContext.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        unBindEvent();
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
