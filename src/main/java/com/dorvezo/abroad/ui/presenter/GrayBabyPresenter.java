/*
 * Presenter that submits one request through BookApi's inputGrayBaby and reports the reply. It
 * shows loading, runs the request on the IO scheduler and delivers the result on the main thread.
 * A successful reply goes to the view's onSuccess with the fixed second argument 1, and a failed
 * one toasts the server message.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.InputGrayBabyEntity;
import com.dorvezo.abroad.ui.contract.GrayBabyContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrayBabyPresenter extends RxPresenter<GrayBabyContract.View> implements GrayBabyContract.Presenter {

    public GrayBabyPresenter(GrayBabyContract.View view) {
        super(view);
    }

    @Override
    public void inputGrayBaby(Map<String, String> params) {
        // showLoading runs before the request is subscribed.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().inputGrayBaby(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<InputGrayBabyEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(InputGrayBabyEntity inputGrayBabyEntity) {
                        if (inputGrayBabyEntity.isSuccess()) {
                            // The second argument is always the literal 1 from this presenter; the
                            // entity is passed whole.
                            mView.onSuccess(inputGrayBabyEntity, 1);
                        } else {
                            ToastUtils.showToast(inputGrayBabyEntity.getMessage());
                        }
                    }
                })));
    }
}
