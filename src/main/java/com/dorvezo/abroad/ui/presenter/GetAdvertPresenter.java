/*
 * Presenter that fetches advert data through BookApi in two forms: the advert configuration and an
 * advert URL. Requests run on the IO scheduler and results are delivered on the main thread, then
 * checked with isSuccess. The configuration call passes only the data part to showAdvertConfig,
 * while the URL call passes the whole entity to onAdvert; both toast the server message on
 * failure.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.AdvertEntity;
import com.dorvezo.abroad.ui.contract.GetAdvertContract;

import java.util.Map;

import retrofit2.http.FieldMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetAdvertPresenter extends RxPresenter<GetAdvertContract.View> implements GetAdvertContract.Presenter {

    public GetAdvertPresenter(GetAdvertContract.View view) {
        super(view);
    }


    /**
     * No showLoading here, unlike getAdvertUrl, so the view is not told a request has started.
     */
    @Override
    public void getAdvertConfig(Map<String, String> params) {
        addSubscribe(BookApi.getInstance().getAdvertConfig(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AdvertEntity mAdvertEntity) {
                        // Only getData() goes to the view for the configuration.
                        if (mAdvertEntity.isSuccess()) {
                            mView.showAdvertConfig(mAdvertEntity.getData());
                        } else {
                            ToastUtils.showToast(mAdvertEntity.getMessage());
                        }
                    }
                })));
    }

    /**
     * Shows loading first, then requests the advert URL with the given parameters.
     */
    @Override
    public void getAdvertUrl(@FieldMap Map<String, String> params) {
        mView.showLoading();
        // Both calls parse into AdvertEntity, but this one reports through a different view
        // method.
        addSubscribe(BookApi.getInstance().getAdvertUrl(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AdvertEntity mAdvertEntity) {
                        if (mAdvertEntity.isSuccess()) {
                            // The full entity is passed, not its data, so the view reads what it
                            // needs from the reply itself.
                            mView.onAdvert(mAdvertEntity);
                        } else {
                            ToastUtils.showToast(mAdvertEntity.getMessage());
                        }
                    }
                })));
    }
}
