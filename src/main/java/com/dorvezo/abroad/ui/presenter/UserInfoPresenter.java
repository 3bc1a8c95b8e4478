/*
 * Sends account operations to UserInfoApi as RxJava 1 Observables and reports the outcome to a
 * UserInfoContract.View. These operations are registration, verification codes, the several
 * logins, password and phone changes, binding, profile edits, avatar upload, cancelling,
 * redeeming, push registration and heartbeat. Every method builds its request from the caller's
 * parameter map, runs it on the io scheduler, delivers callbacks on the Android main thread and
 * hands the resulting Subscription to addSubscribe. In most methods a successful reply goes to the
 * single mView.onSuccess callback with a fixed integer tag, so one view can tell which request
 * finished. An unsuccessful reply is shown as a toast of the server message, while transport
 * errors go to SimpleMyCallBack's own onError.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.utils.ManufacturerPushUtils;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mView, newMySubscriber and addSubscribe come from RxPresenter; the view given to the constructor
 * is the one every callback below reports to.
 */
public class UserInfoPresenter extends RxPresenter<UserInfoContract.View>
        implements UserInfoContract.Presenter {

    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    @Override
    public void register(Map<String, String> registerParam) {
        // The loading state is requested before the request is built; it is not hidden anywhere in
        // this method or its callback.
        mView.showLoading();
        // subscribeOn(io) moves the HTTP call off the main thread, and observeOn(mainThread)
        // brings onNext and onError back to the Android main thread so the view and ToastUtils can
        // touch UI. unsubscribeOn(io) keeps teardown work on the io scheduler as well.
        Subscription subscription = UserInfoApi.getInstance()
                .register(registerParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Only forwards to SimpleMyCallBack's handling, so on a transport failure
                        // the view gets neither onSuccess nor a tag.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        // A reply with isSuccess() false is not routed to onError. It only
                        // produces a toast of the server message. Tag 0 marks a completed
                        // registration for the view.
                        if (data.isSuccess()) {
                            mView.onSuccess(data, 0);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        // The Subscription is handed to the base class, and this method keeps no other reference
        // to it.
        addSubscribe(subscription);
    }

    @Override
    public void getVerifyCode(Map<String, String> verfiyParam) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .getVerifyCode(verfiyParam)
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
                        if (data.isSuccess()) {
                            // Tag 1 reaches the view with the bare BaseEntity, since this reply
                            // carries no user data.
                            mView.onSuccess(data, 1);
                        } else {
                            // Unlike register, a failed verification-code reply also reports the
                            // server code to the view under the same tag 1, before the toast, so
                            // the view can react to specific codes.
                            mView.onFailStatus(data.getCode(), 1);
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void login(Map<String, String> loginParam) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .login(loginParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // Tag 2 hands the whole UserInfoEntity to the view, not just its inner
                            // data.
                            mView.onSuccess(data, 2);
                        } else {
                            // As with getVerifyCode, a failed login reports its server code with
                            // tag 2 first and then shows the message as a toast.
                            mView.onFailStatus(data.getCode(), 2);
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(Map<String, String> getUserInfoParam) {
        // No showLoading call here, so this fetch runs without the view being asked to show a
        // loading state. A success is reported with tag 3.
        Subscription subscription = UserInfoApi.getInstance()
                .getUserInfo(getUserInfoParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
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
    public void verigyLogin(Map<String, String> verigyLoginParam) {
        mView.showLoading();
        // The view-facing name verigyLogin maps to the API's verifyLogin call.
        Subscription subscription = UserInfoApi.getInstance()
                .verifyLogin(verigyLoginParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // Tag 4. Unlike login, a failed reply here only toasts and never calls
                            // onFailStatus.
                            mView.onSuccess(data, 4);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void thirdLogin(Map<String, String> thirdLoginParam) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .thirdLogin(thirdLoginParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // Tag 5 carries the whole UserInfoEntity. Failures toast the server
                            // message only.
                            mView.onSuccess(data, 5);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void findPassWord(Map<String, String> findPassWordParam) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .findPassWord(findPassWordParam)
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
                        if (data.isSuccess()) {
                            // findPassWord, changePassword and bindPhone all expect a plain
                            // BaseEntity and report success with tags 6, 7 and 8 respectively.
                            mView.onSuccess(data, 6);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void changePassword(Map<String, String> changePasswordParam) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .changePassword(changePasswordParam)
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
                        if (data.isSuccess()) {
                            // Tag 7 is reported with the bare BaseEntity.
                            mView.onSuccess(data, 7);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void bindPhone(Map<String, String> bindPhoneParam) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .bindPhone(bindPhoneParam)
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
                        if (data.isSuccess()) {
                            // Tag 8 is reported with the bare BaseEntity.
                            mView.onSuccess(data, 8);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void checkBind(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .checkBind(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // Here the view receives data.getData(), the inner payload rather than
                            // the entity, under tag 9, so its tag-9 branch must expect that
                            // payload type.
                            mView.onSuccess(data.getData(), 9);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void bindAccount(Map<String, String> bindAccountParam) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .bindAccount(bindAccountParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // Tag 10 passes the whole UserInfoEntity, unlike checkBind which
                            // unwraps it.
                            mView.onSuccess(data, 10);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void editUserInfo(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .editUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // The inner payload from getData() is passed under tag 11, matching
                            // checkBind rather than bindAccount.
                            mView.onSuccess(data.getData(), 11);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void getActivityStatus(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .getActivityStatus(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // The inner payload from getData() is passed under tag 12.
                            mView.onSuccess(data.getData(), 12);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    /**
     * The multipart part carries the image and params carries the form fields, and both go into a
     * single request.
     */
    @Override
    public void uploadAvatar(Map<String, String> params, MultipartBody.Part part) {
        mView.showLoading();
        // Upload goes to a separate base URL; the shared API instance is reset afterwards
        Subscription subscription = UserInfoApi.getInstance("http://s.reader.example/services/appService.aspx/")
                .uploadAvatar(params, part)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            // The inner payload from getData() is passed under tag 13.
                            mView.onSuccess(data.getData(), 13);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
        // clear() runs only after the Observable has been built from the instance obtained above
        // and subscribed. The upload already in flight therefore keeps that instance, while later
        // getInstance() calls start from the reset state.
        UserInfoApi.clear();
    }

    @Override
    public void cancelMonthlyPay(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .cancelMonthlyPay(params)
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
                        if (data.isSuccess()) {
                            // Tag 15 is reported with the bare BaseEntity. Failures toast the
                            // server message.
                            mView.onSuccess(data, 15);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void redeem(Map<String, String> params) {
        mView.showLoading();
        Subscription subscription = UserInfoApi.getInstance()
                .redeem(params)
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
                        if (data.isSuccess()) {
                            // Tag 16 is reported with the bare BaseEntity. Failures toast the
                            // server message.
                            mView.onSuccess(data,16);
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void uploadRegisterId(Map<String, String> params) {
        // submitPushValue runs synchronously on the calling thread before the request is built,
        // whatever the request's outcome.
        ManufacturerPushUtils.submitPushValue();
        Subscription subscription = UserInfoApi.getInstance()
                .uploadRegisterId(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    // The reply is discarded, and with no showLoading call the view is never
                    // involved in this request.
                    @Override
                    public void onNext(BaseEntity data) {

                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void heartBeat(Map<String, String> params) {
        // A background call with no loading state and no view callback. Only transport errors
        // reach SimpleMyCallBack.
        Subscription subscription = UserInfoApi.getInstance()
                .heartBeat(params)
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

                    }
                }));
        addSubscribe(subscription);
    }

    @Override
    public void addRegisterId(Map<String, String> params) {
        // getInstance is given its own base URL for this request, and no clear() follows it in
        // this method.
        Subscription subscription = UserInfoApi.getInstance("http://wxyx.reader.example/")
                .addRegisterId(params)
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
                        // The initPush flag is written only when isSuccess() is true. Failed
                        // replies and transport errors leave any stored value unchanged.
                        if (data.isSuccess()) {
                            SharedPreferencesUtil.getInstance()
                                    .putBoolean("initPush", true);
                        }
                    }
                }));
        addSubscribe(subscription);
    }

}
