/*
 * Presenter that loads hot-word data through two BookApi endpoints, getHotWords and
 * getHotWordsHids. Each call shows loading, runs the request on the IO scheduler and delivers the
 * reply on the main thread. Both parse into FeedBackEntity and report success through the same
 * onSuccess method, while failures toast the server message.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.ui.contract.GetWordsContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both requests feed one view callback, so the view must know which request it made to read the
 * result.
 */
public class GetWordsPresenter extends RxPresenter<GetWordsContract.View> implements GetWordsContract.Presenter {
    public GetWordsPresenter(GetWordsContract.View view) {
        super(view);
    }

    @Override
    public void getWords(Map<String, String> params) {
        // Loading is shown before the request is subscribed, so the view is told first.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getHotWords(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FeedBackEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FeedBackEntity feedBackEntity) {
                        // The whole entity goes to onSuccess, the same method getWordsHids uses.
                        if (feedBackEntity.isSuccess()) {
                            mView.onSuccess(feedBackEntity);
                        } else {
                            ToastUtils.showToast(feedBackEntity.getMessage());
                        }
                    }
                })));
    }

    /**
     * Same flow as getWords against the getHotWordsHids endpoint.
     */
    @Override
    public void getWordsHids(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getHotWordsHids(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FeedBackEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FeedBackEntity feedBackEntity) {
                        // Results arrive in the same onSuccess as getWords; the view cannot tell
                        // the two apart from the call alone.
                        if (feedBackEntity.isSuccess()) {
                            mView.onSuccess(feedBackEntity);
                        } else {
                            ToastUtils.showToast(feedBackEntity.getMessage());
                        }
                    }
                })));
    }


}
