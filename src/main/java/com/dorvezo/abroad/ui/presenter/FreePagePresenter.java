/*
 * Presenter for the free page that loads the first page and further pages of free content through
 * BookApi. Each call shows loading, runs the request on the IO scheduler and delivers results on
 * the main thread. Both calls send successful data to the same showFreePage method, toast the
 * server message on failure, and always report completion to the view.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.ChoiceEntity;
import com.dorvezo.abroad.ui.contract.FreePageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 免费页
 */
public class FreePagePresenter extends RxPresenter<FreePageContract.View> implements FreePageContract.Presenter {

    public FreePagePresenter(FreePageContract.View view) {
        super(view);
    }

    @Override
    public void getFreePage(Map<String, String> params) {
        // Loading is shown before the request is subscribed.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getFreePage(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity choiceEntity) {
                        // On success only the data part reaches the view.
                        if (choiceEntity.isSuccess()) {
                            mView.showFreePage(choiceEntity.getData());
                        } else {
                            ToastUtils.showToast(choiceEntity.getMessage());
                        }
                    }

                    // The base callback's completion runs first, then the view is told, on success
                    // or failure alike.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    /**
     * Differs from getFreePage only in the BookApi endpoint; the callback code is the same.
     */
    @Override
    public void getMoreFree(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getMoreFree(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity choiceEntity) {
                        if (choiceEntity.isSuccess()) {
                            // Uses the same view method as the first-page load, so the view
                            // receives both kinds of result through showFreePage and must track
                            // itself whether it asked for more.
                            mView.showFreePage(choiceEntity.getData());
                        } else {
                            ToastUtils.showToast(choiceEntity.getMessage());
                        }
                    }

                    // Completion reaches the view here too, so its completion handling runs after
                    // both first-page and more-page loads.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));

    }
}
