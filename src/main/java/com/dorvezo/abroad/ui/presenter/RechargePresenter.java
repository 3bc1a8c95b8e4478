/*
 * Loads the current user's info and the list of recharge amounts for a recharge screen. Each
 * method shows loading, runs its BookApi call on an IO thread and observes on the Android main
 * thread. A success reply hands its data to the view, and a non-success reply becomes a toast with
 * the server message. The two requests are independent and may be issued in either order.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.RechargeInfoEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.RechargeContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends RxPresenter<RechargeContract.View> implements RechargeContract.Presenter {

    private Context mContext;

    public RechargePresenter(Context context, RechargeContract.View mView) {
        super(mView);
        this.mContext = context;
    }

    @Override
    public void getUserInfo(Map<String, String> params) {
        mView.showLoading();
        // unsubscribeOn(io) means cancelling this request also runs on the IO thread rather than
        // on the thread that unsubscribes.
        addSubscribe(BookApi.getInstance().getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        // Adds nothing to the inherited error handling; no view method is called
                        // from here on error.
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        if(entity.isSuccess()) {
                            // getData() is forwarded as is, so the view receives whatever the
                            // server put in the data field.
                            mView.showUserInfo(entity.getData());
                        } else {
                            // On failure the view gets no callback; the server message is only
                            // shown as a toast.
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getMoneyList(Map<String, String> params) {
        mView.showLoading();
        // Same thread setup as getUserInfo; only the endpoint and the reply type differ.
        addSubscribe(BookApi.getInstance().getMoneyList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RechargeInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(RechargeInfoEntity entity) {
                        if(entity.isSuccess()) {
                            // A successful reply with null data is dropped: the list is not
                            // updated and no toast is shown.
                            if(entity.getData() != null) {
                                mView.showMoneyList(entity.getData());
                            }
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
