/*
 * Reports a book limit-hit event and relays the outcome to the view. addBookLimitHits shows no
 * loading; it calls BookApi on an IO thread and, on the main thread, passes the whole reply to
 * onSuccess or onFail with code 1.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.ui.contract.RecordLinkMeOpenContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordLinkMeOpenPresenter extends RxPresenter<RecordLinkMeOpenContract.View> implements RecordLinkMeOpenContract.Presenter {

    public RecordLinkMeOpenPresenter(RecordLinkMeOpenContract.View mView) {
        super(mView);
    }

    @Override
    public void addBookLimitHits(Map<String, String> params) {
        // The caller's params go to the endpoint unchanged; the presenter adds nothing to them.
        addSubscribe(BookApi.getInstance().addBookLimitHits(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Code 1 identifies this request to the view; both outcomes carry the full
                        // entity, so the view can read its message either way.
                        if(entity.isSuccess()) {
                            mView.onSuccess(1, entity);
                        } else {
                            mView.onFail(1, entity);
                        }
                    }
                })));
    }
}
