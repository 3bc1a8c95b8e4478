/*
 * Backs a daily sign-in screen with five requests: the sign-in list, signing in, re-signing, a
 * video sign reward and user info. The first four show loading, call BookApi on an IO thread and
 * deliver on the Android main thread, forwarding data on success and toasting the server message
 * otherwise. getUserInfo goes through UserInfoApi instead, shows no loading and ignores
 * non-success replies. sign and resign share ReSignEntity, and each passes only the rewards info
 * of its reply to the view.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.ReSignEntity;
import com.dorvezo.abroad.bean.SignEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.db.SignVideoEntity;
import com.dorvezo.abroad.ui.contract.SignContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignPresenter extends RxPresenter<SignContract.View> implements SignContract.Presenter {

    public SignPresenter(SignContract.View mView) {
        super(mView);
    }

    @Override
    public void signList(Map<String, String> params) {
        mView.showLoading();
        // unsubscribeOn(io) keeps teardown of the HTTP call off the main thread.
        addSubscribe(BookApi.getInstance().signList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(SignEntity entity) {
                        if(entity.isSuccess()) {
                            // The whole data object of the list reply is forwarded to the view.
                            mView.showSignList(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void sign(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().sign(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReSignEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(ReSignEntity entity) {
                        if(entity.isSuccess()) {
                            // Only getRewards_info() of the reply reaches the view; the rest of
                            // the data object is not used.
                            mView.showSign(entity.getData().getRewards_info());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void resign(Map<String, String> params) {
        mView.showLoading();
        // Same request shape as sign, with a different endpoint and the same reply type.
        addSubscribe(BookApi.getInstance().resign(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReSignEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(ReSignEntity entity) {
                        if(entity.isSuccess()) {
                            // The rewards go to showResign instead of showSign, so the view
                            // handles the two replies through separate methods.
                            mView.showResign(entity.getData().getRewards_info());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void signVideo(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().signVideo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignVideoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(SignVideoEntity entity) {
                        // The reply type SignVideoEntity comes from the db package rather than
                        // bean; its data is forwarded whole.
                        if(entity.isSuccess()) {
                            mView.showSignVideo(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getUserInfo(Map<String, String> params) {
        // User info comes from UserInfoApi here, not from BookApi as in the other methods of this
        // class.
        addSubscribe(UserInfoApi.getInstance().getUserInfo(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        // A non-success reply is dropped with no toast and no view call, unlike
                        // the other four methods.
                        if(entity.isSuccess()) {
                            mView.showUserInfo(entity.getData());
                        }
                    }
                })));
    }
}
