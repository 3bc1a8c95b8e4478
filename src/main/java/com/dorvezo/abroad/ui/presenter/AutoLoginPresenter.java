/*
 * Runs two user requests through UserInfoApi, auto login and red-packet entry, and both follow the
 * same shape. Each sets the view loading, subscribes on an io scheduler, observes on the Android
 * main thread and registers the subscription with addSubscribe. In both, a network failure reaches
 * the view's onError after the base handling. A successful login hands the whole UserInfoEntity to
 * onSuccess, while the red-packet call reports only a true flag. An unsuccessful response shows
 * the server message as a toast and calls neither view method.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.AutoLoginContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自动登录
 */
public class AutoLoginPresenter extends RxPresenter<AutoLoginContract.View> implements AutoLoginContract.Presenter {

    public AutoLoginPresenter(AutoLoginContract.View view) {
        super(view);
    }

    @Override
    public void autoLogin(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(UserInfoApi.getInstance()
                .autoLogin(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                        // Base error handling runs first and then the view is told. A failed
                        // request reaches the view here, but a rejected response only produces a
                        // toast.
                        mView.onError();
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        if (entity.isSuccess()) {
                            // The full entity is passed to the view, not just its data.
                            mView.onSuccess(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void redInPackets(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(UserInfoApi.getInstance()
                .redInPackets(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                        mView.onError();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // Only true is ever passed here, because a failure takes the toast
                            // path or onError instead of calling onRedInPackets(false).
                            mView.onRedInPackets(true);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
