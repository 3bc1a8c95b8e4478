/*
 * Runs three requests for a new-user welfare screen: activity configuration, a receive action and
 * a monthly advert. Each goes through BookApi on the io scheduler and is registered with
 * addSubscribe. Each reports on the main thread through the one view method onSuccess, whose
 * integer argument tells the view which request answered. The three share no state beyond the
 * view, so they may be issued in any order and may overlap. Only the activity configuration checks
 * isSuccess and toasts a failure; the other two forward every response.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.NewUserWealEntity;
import com.dorvezo.abroad.bean.NewUserWealRecEntity;
import com.dorvezo.abroad.ui.contract.NewUserWealContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewUserWealPresenter extends RxPresenter<NewUserWealContract.View> implements NewUserWealContract.Presenter {

    public NewUserWealPresenter(NewUserWealContract.View view) {
        super(view);
    }

    @Override
    public void NewUserActivityConfig(Map<String, String> data) {

        // No showLoading call here, unlike UserReceive and MonthlyAdvert, so this load runs
        // without asking the view for a loading state.
        addSubscribe(BookApi.getInstance().NewUserActivityConfig(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NewUserWealEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NewUserWealEntity entity) {
                        if (entity.isSuccess()) {
                            // type 0: activity config
                            mView.onSuccess(entity.getData(), 0);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void UserReceive(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().UserReceive(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NewUserWealRecEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NewUserWealRecEntity entity) {
                        // type 1: receive result
                        mView.onSuccess(entity, 1);
                    }
                })));
    }


    @Override
    public void MonthlyAdvert(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().MonthlyAdvert(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NewUserWealEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NewUserWealEntity entity) {
                        // type 2: monthly advert
                        mView.onSuccess(entity.getData(), 2);
                    }
                })));
    }

}
