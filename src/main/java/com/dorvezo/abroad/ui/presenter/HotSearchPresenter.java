/*
 * Fetches hot-search information for a view. getHotSearchInfo first asks the view to show loading,
 * then issues the BookApi request and registers the subscription with addSubscribe. The response
 * is delivered on the main thread and goes to the view's getHotSearchInfo only when it is flagged
 * as successful.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.HotSearchEntity;
import com.dorvezo.abroad.ui.contract.HotSearchContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotSearchPresenter extends RxPresenter<HotSearchContract.View> implements HotSearchContract.Presenter {


    public HotSearchPresenter(HotSearchContract.View view) {
        super(view);
    }

    @Override
    public void getHotSearchInfo(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getHotSearchInfo(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HotSearchEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(HotSearchEntity entity) {
                        // A response flagged as failed is dropped here with no toast and no view
                        // call. Transport errors still reach the base callback through onError,
                        // which this class only passes up.
                        if (entity.isSuccess()) {
                            mView.getHotSearchInfo(entity);
                        }
                    }
                })));
    }
}
