/*
 * Loads the user's record lists from BookApi and hands them to a UserRecordContract.View: pay
 * records, subscription records, auto-subscription records and their deletion, subscription
 * detail, special subscription records, pay log and award log. Each method shows the loading
 * state, builds the request from the caller's map, runs it on the io scheduler, observes on the
 * Android main thread and registers the Subscription through addSubscribe. Results reach the view
 * through one onSuccess callback with a fixed integer tag from 0 to 7. Only the deletion checks
 * isSuccess() and toasts on failure; the read calls pass every reply on as received.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.AwardLogEntity;
import com.dorvezo.abroad.bean.CustomerLogEntity;
import com.dorvezo.abroad.bean.UserRecordEntity;
import com.dorvezo.abroad.ui.contract.UserRecordContract;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mView, newMySubscriber and addSubscribe are inherited from RxPresenter, and every callback here
 * reports to the view given to the constructor.
 */
public class UserRecordPresenter extends RxPresenter<UserRecordContract.View>
        implements UserRecordContract.Presenter {

    public UserRecordPresenter(UserRecordContract.View view) {
        super(view);
    }

    @Override
    public void getPayRecord(Map<String, String> params) {
        mView.showLoading();
        // Both subscribeOn calls name Schedulers.io(), so the HTTP call runs on the io scheduler.
        // observeOn(mainThread) then delivers onNext and onError where the view can update UI.
        Subscription subscription = BookApi.getInstance()
                .getPayRecord(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Transport errors are left to SimpleMyCallBack, and the view receives no
                        // tag for them.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity data) {
                        // The entity is passed without an isSuccess() check, so tag 0 can carry an
                        // unsuccessful reply and the view must inspect it.
                        mView.onSuccess(data, 0);
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void getSubRecord(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = BookApi.getInstance()
                .getSubRecord(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity data) {
                        // Tag 1 carries the UserRecordEntity unchecked, like tag 0.
                        mView.onSuccess(data, 1);
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void getAutoSubRecord(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = BookApi.getInstance()
                .getAutoSubRecord(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity data) {
                        // Tag 2 carries the UserRecordEntity unchecked.
                        mView.onSuccess(data, 2);
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void delAutoSubRecord(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = BookApi.getInstance()
                .delAutoSubRecord(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        // Deletion is the only call here that checks isSuccess(). Tag 3 is
                        // reported only on success, and otherwise the server message is toasted.
                        if (data.isSuccess()) {
                            mView.onSuccess(data, 3);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void getSubRecordDetail(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = BookApi.getInstance()
                .getSubRecordDetail(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity data) {
                        // Tag 4 carries the detail entity unchecked.
                        mView.onSuccess(data, 4);
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void getSpecialSubRecord(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = BookApi.getInstance()
                .getSpecialSubRecord(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity data) {
                        // Tag 5 carries the UserRecordEntity unchecked.
                        mView.onSuccess(data, 5);
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void getPayLog(Map<String, String> params) {
        mView.showLoading();
        // The view-facing getPayLog maps to the API's getUserPayLog and expects a
        // CustomerLogEntity rather than a UserRecordEntity.
        Subscription subscription = BookApi.getInstance()
                .getUserPayLog(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CustomerLogEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CustomerLogEntity data) {
                        // Tag 6 carries the CustomerLogEntity unchecked, so the view's tag-6
                        // branch must expect that type.
                        mView.onSuccess(data, 6);
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void getAwardLog(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = BookApi.getInstance()
                .getAwardLog(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AwardLogEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AwardLogEntity data) {
                        // Tag 7 carries the AwardLogEntity unchecked.
                        mView.onSuccess(data, 7);
                    }
                }));
        // The Subscription is handed to the base class, and this method keeps no other reference
        // to it.
        addSubscribe(subscription);
    }

}
