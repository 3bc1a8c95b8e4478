/*
 * Runs a search for a search screen and maps each reply to one of three view outcomes.
 * getSearchInfo shows loading, queries BookApi on an IO thread and, on the main thread, sends the
 * results, an empty state or completion to the view.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.SearchEntity;
import com.dorvezo.abroad.ui.contract.SearchContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {

    public SearchPresenter(SearchContract.View mView) {
        super(mView);
    }

    @Override
    public void getSearchInfo(Map<String, String> params) {
        mView.showLoading();
        // Params such as the query are passed straight to the endpoint unchanged.
        addSubscribe(BookApi.getInstance().getSearchInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onCompleted() {
                        // The view's onComplete runs after the inherited completion handling, so
                        // any base-class work at completion happens first.
                        super.onCompleted();
                        mView.onComplete();
                    }

                    @Override
                    public void onNext(SearchEntity entity) {
                        if(entity.isSuccess()) {
                            // A successful reply with Total of 0 is treated as no data, so the
                            // view's getSearchInfo only receives replies with a non-zero Total.
                            if(entity.Total == 0) {
                                mView.noData();
                            } else {
                                mView.getSearchInfo(entity);
                            }
                        } else {
                            // A failed reply also goes to noData rather than a toast, so the view
                            // shows the same empty state for a failure and for zero results.
                            mView.noData();
                        }
                    }
                })));
    }
}
