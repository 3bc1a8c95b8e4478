/*
 * Loads ranking lists for a view and keeps only the newest request alive. getTopList shows
 * loading, drops the previous ranking subscription, then starts a new BookApi request on the io
 * scheduler and registers it. On the main thread, a successful response goes to getTopList on the
 * view, and completion of the stream is reported through onComplete.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.RankListInfoEntity;
import com.dorvezo.abroad.ui.contract.RanklistContract;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankListPresenter extends RxPresenter<RanklistContract.View> implements RanklistContract.Presenter {

    // The top-list request in flight. A newer one cancels it, so a late response of an older
    // request never reaches the view.
    private Subscription topListSubscription;

    public RankListPresenter(RanklistContract.View view) {
        super(view);
    }

    @Override
    public void getTopList(Map<String, String> data) {
        mView.showLoading();
        // On the first call topListSubscription is still null, because nothing has been assigned
        // yet. The removal runs before the new request starts, so at most one ranking request
        // stays registered.
        mCompositeSubscription.remove(topListSubscription);
        // The field is assigned inside the addSubscribe argument, so it already holds the new
        // subscription when it is registered. The next call then removes exactly this one.
        addSubscribe(topListSubscription = BookApi.getInstance().getRankList(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RankListInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onComplete follows stream completion, not the success flag, so the view
                        // hears it whether or not the data was shown.
                        mView.onComplete();
                    }

                    @Override
                    public void onNext(RankListInfoEntity entity) {
                        // A failed response is dropped here with no toast.
                        if (entity.isSuccess()) {
                            mView.getTopList(entity);
                        }
                    }
                })));
    }
}
