/*
 * Reads and updates a push-notification status for the view. getPushStatus and setPushStatus each
 * run their own BookApi request on the io scheduler and register it with addSubscribe. Each
 * handles the response on the main thread. Both report success through the single view method
 * showPushStatus, whose first argument tells the view whether the result came from the read or the
 * update. A failure from either request shows the server message as a toast.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.PushStatusEntity;
import com.dorvezo.abroad.ui.contract.PushStatusContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushStatusPresenter extends RxPresenter<PushStatusContract.View> implements PushStatusContract.Presenter {
    public PushStatusPresenter(PushStatusContract.View view) {
        super(view);
    }

    @Override
    public void getPushStatus(Map<String, String> data) {

        // Neither request here calls showLoading, so reading or changing the status happens
        // without asking the view for a loading state.
        addSubscribe(BookApi.getInstance().getPushStatus(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<PushStatusEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(PushStatusEntity entity) {
                        // The condition is inverted compared with the other presenters: failure is
                        // handled first, and the success branch forwards the whole entity.
                        if (!entity.isSuccess()) {
                            ToastUtils.showToast(entity.getMessage());
                        } else {
                            // type 0: status read
                            mView.showPushStatus(0, entity);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void setPushStatus(Map<String, String> data) {

        // The request gets a new subscription, and nothing cancels an earlier read or update. If
        // calls overlap, showPushStatus is called in the order the responses arrive, not the order
        // the requests were made.
        addSubscribe(BookApi.getInstance().setPushStatus(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<PushStatusEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(PushStatusEntity entity) {
                        if (!entity.isSuccess()) {
                            ToastUtils.showToast(entity.getMessage());
                        } else {
                            // type 1: status updated
                            mView.showPushStatus(1, entity);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
