/*
 * Base presenter for Rx-driven requests. It holds a view and one CompositeSubscription, and builds
 * subscribers that turn request results into view updates and callback calls. Subclasses register
 * each request through addSubscribe and wrap its result stream with newMySubscriber; unSubscribe
 * cancels all registered requests together. On every outcome a built subscriber hides the view's
 * loading state. It also shows a toast chosen by error type, stores a refreshed token from
 * BaseEntity replies, and forwards results to a SimpleMyCallBack.
 */
package com.zaldavia.dev.libs.base.rx;

import android.net.ParseException;
import android.text.TextUtils;

import com.gong.libs.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.exception.ResultException;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxPresenter<T extends BaseContract.BaseView> {
    /**
     * May be null when the no-argument constructor is used, so every use below checks it before
     * calling hideLoading.
     */
    protected T mView;
    /**
     * Every subscriber this presenter builds shares this composite, and their onNext reads its
     * state, so after unSubscribe no further results are delivered.
     */
    protected CompositeSubscription mCompositeSubscription;

    public RxPresenter() {
        this.mCompositeSubscription = new CompositeSubscription();
    }

    public RxPresenter(T mView) {
        this();
        this.mView = mView;
    }

    /**
     * Cancels all registered requests at once. A CompositeSubscription stays unsubscribed
     * afterwards, so every subscriber built by this presenter drops its later onNext values.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * onNext must be non-null, because onCompleted and onNext call it without a check.
     */
    protected <E> Subscriber newMySubscriber(final SimpleMyCallBack onNext) {
        return new Subscriber<E>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.hideLoading();
                }
                onNext.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // The whole error handling sits in a try so that a failure while building a toast
                // or reading a resource cannot throw out of onError.
                try {
                    if (throwable instanceof HttpException) {
                        int code = ((HttpException) throwable).code();
                        // 401 and 403 get a permission message, and every other HTTP status gets
                        // the generic network message. Neither case reaches the callback.
                        if (code == 401 || code == 403) {
                            ToastUtils.showToast(AppUtils.getAppContext().getString(R.string.permission_error));
                        } else {
                            ToastUtils.showToast(AppUtils.getAppContext().getString(R.string.network_error));
                        }
                    } else if (throwable instanceof ResultException) {
                        // A ResultException carries the server's error body as its message. That
                        // body is parsed as HttpExceptionEntity, and its resultType is toasted and
                        // passed to onNext.onError only when present. An unparseable or typeless
                        // body ends without a toast or callback.
                        String errStr;
                        try {
                            errStr = throwable.getMessage();
                            HttpExceptionEntity exceptionEntity = new Gson().fromJson(errStr, HttpExceptionEntity.class);
                            if (exceptionEntity != null && exceptionEntity.getResultType() != null) {
                                ToastUtils.showToast(exceptionEntity.getResultType());
                                onNext.onError(exceptionEntity);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    } else if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof ParseException) {
                        ToastUtils.showToast(AppUtils.getAppContext().getString(R.string.data_parse_error));
                    } else if (throwable instanceof SocketTimeoutException) {
                        ToastUtils.showToast(AppUtils.getAppContext().getString(R.string.network_error_1));
                    } else {
                        // For any other error a toast appears only when the device has no network;
                        // otherwise nothing is shown.
                        if (!NetworkUtils.isAvailable(AppUtils.getAppContext())) {
                            ToastUtils.showToast(AppUtils.getAppContext().getString(R.string.network_not_connect));
                        }
                    }

                    // Loading is hidden once here rather than in each branch, and this is skipped
                    // if an exception was caught above.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(E e) {
                // Results arriving after unSubscribe are dropped entirely, including the loading
                // update and the callback.
                if (!mCompositeSubscription.isUnsubscribed()) {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                    if (e != null && e instanceof BaseEntity) {
                        BaseEntity baseEntity = ((BaseEntity) e);
                        String token = baseEntity.getToken();
                        // The token is stored only when its comma-split form has a second part
                        // other than "0". For example "abc,5" is saved, while "abc,0" and "abc"
                        // (one part) are not.
                        if (!TextUtils.isEmpty(baseEntity.getToken())) {
                            String[] array = token.split(",");
                            if (array.length >= 2 && !"0".equals(array[1])) {
                                SharedPreferencesUtil.getInstance().putString("token", baseEntity.getToken());
                            }
                        }

                    }
                    // Runs for every value that is not dropped, BaseEntity or not, after any token
                    // save.
                    onNext.onNext(e);
                }
            }
        };
    }

    /**
     * Registers a request so unSubscribe can cancel it. The null branch only matters if a subclass
     * clears the field, since the constructors always set it.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
