/*
 * Sends two book requests for a dialog and passes the outcome back to its view. receiveBook shows
 * loading, calls addBookSevenDaysFree on an IO thread and reports the reply on the Android main
 * thread through onSuccess or onFail with code 0. addBookCase runs its request the same way but
 * shows no loading and ignores the reply. Both subscriptions are handed to the base presenter
 * through addSubscribe.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.ui.contract.ReceiveBookDialogContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveBookDialogPresenter extends RxPresenter<ReceiveBookDialogContract.View> implements ReceiveBookDialogContract.Presenter {

    public ReceiveBookDialogPresenter(ReceiveBookDialogContract.View mView) {
        super(mView);
    }

    @Override
    public void receiveBook(Map<String, String> params) {
        mView.showLoading();
        // The request runs on an IO thread and its reply is observed on the main thread, where the
        // view may be updated; unsubscribeOn(io) also moves teardown of the call off the main
        // thread.
        addSubscribe(BookApi.getInstance().addBookSevenDaysFree(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Code 0 identifies this request to the view; success and failure differ
                        // only in which view method is called, and both get the full entity.
                        if(entity.isSuccess()) {
                            mView.onSuccess(0, entity);
                        } else {
                            mView.onFail(0, entity);
                        }
                    }
                })));
    }

    @Override
    public void addBookCase(Map<String, String> params) {
        // No loading indicator is shown for this request.
        addSubscribe(BookApi.getInstance().addBookCase(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    // The reply is consumed without any view call, so a non-success reply is not
                    // reported here at all.
                    @Override
                    public void onNext(BaseEntity entity) {
                    }
                })));
    }
}
