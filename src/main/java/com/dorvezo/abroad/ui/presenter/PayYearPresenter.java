/*
 * Fetches two independent data sets for a payment screen: yearly package pricing and VIP data.
 * Each method shows loading and runs its own BookApi request on the io scheduler. Each registers
 * its subscription with addSubscribe and handles the reply on the main thread. A successful reply
 * passes only its data to a view method of its own, and a failed one shows its server message as a
 * toast. The two requests share no state, so they can run at the same time and finish in either
 * order.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.PackYearEntity;
import com.dorvezo.abroad.bean.VipDataEntity;
import com.dorvezo.abroad.ui.contract.PayYearContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayYearPresenter extends RxPresenter<PayYearContract.View> implements PayYearContract.Presenter {
    public PayYearPresenter(PayYearContract.View view) {
        super(view);
    }

    @Override
    public void getPayData(Map<String, String> data) {
        mView.showLoading();
        // The presenter method getPayData calls the getYearPayData endpoint. Its data goes to
        // showData, which is separate from the VIP path's showVipData.
        addSubscribe(BookApi.getInstance().getYearPayData(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<PackYearEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(PackYearEntity entity) {
                        if (entity.isSuccess()) {
                            // getData() is passed without a null check, so a successful response
                            // with no data reaches showData as null.
                            mView.showData(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getVipData(Map<String, String> data) {
        mView.showLoading();
        // This request is separate from getPayData and may be in flight at the same time. Each one
        // calls showLoading on its own.
        addSubscribe(BookApi.getInstance().getVipData(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VipDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }


                    @Override
                    public void onNext(VipDataEntity entity) {
                        if (entity.isSuccess()) {
                            // As in getPayData, the data is forwarded without a null check, and a
                            // failure leads only to a toast.
                            mView.showVipData(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
