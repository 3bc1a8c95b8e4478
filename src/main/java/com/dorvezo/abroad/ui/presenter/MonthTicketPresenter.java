/*
 * Sends a ticket request and reports the outcome to the view. ticket shows loading, runs the
 * BookApi call on the io scheduler and receives the BaseEntity response on the main thread. On
 * success it calls showTicket, and on failure it shows the server message as a toast. The
 * constructor keeps the given Context next to the view that it hands to the base presenter.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.ui.contract.MonthTicketContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MonthTicketPresenter extends RxPresenter<MonthTicketContract.View> implements MonthTicketContract.Presenter {
    private Context mContext;

    public MonthTicketPresenter(Context mContext, MonthTicketContract.View view) {

        // Java requires super(view) to be the first statement, so the context is stored only after
        // the base presenter holds the view.
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void ticket(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().ticket(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // showTicket takes no arguments, so the view learns only that the
                            // request succeeded and gets none of the response's content.
                            mView.showTicket();
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
