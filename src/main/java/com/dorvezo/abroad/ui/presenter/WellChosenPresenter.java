/*
 * Fetches two kinds of book listings from caller-supplied URLs through BookApi and passes their
 * payloads to the view. Both chains run the request on the io scheduler, deliver on the Android
 * main thread and register the subscription through addSubscribe. An unsuccessful response only
 * shows its message as a toast.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.ChoiceEntity;
import com.dorvezo.abroad.bean.WanBenEntity;
import com.dorvezo.abroad.ui.contract.WellChosenContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WellChosenPresenter extends RxPresenter<WellChosenContract.View> implements WellChosenContract.Presenter {

    public WellChosenPresenter(WellChosenContract.View view) {
        super(view);
    }

    @Override
    public void getWellChosen(String url, Map<String, String> params) {
        // The url is passed to BookApi as given, together with params, so the caller picks the
        // endpoint.
        addSubscribe(BookApi.getInstance().getWellChosen(url, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(ChoiceEntity data) {
                        if (data.isSuccess()) {
                            // isSuccess alone decides between the view and a toast; getData() is
                            // forwarded even if null, so the view has to accept that.
                            mView.showWellChosen(data.getData());
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }

                    // This only defers to the base handling, so nothing reaches the view on
                    // completion here.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getWanBenData(String url, Map<String, String> params) {
        addSubscribe(BookApi.getInstance().getWanBenData(url, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<WanBenEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(WanBenEntity data) {
                        if (data.isSuccess()) {
                            mView.showWanBenData(data.getData());
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }

                    // Completion is overridden without calling super. The view's onCompleted runs
                    // in place of the base handling that getWellChosen keeps.
                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }
                })));
    }
}
