/*
 * Fetches one page of completed books and hands it to the view. getCompletePage sets the view
 * loading, runs the AllCompletedBookApi request on an io scheduler, observes on the Android main
 * thread and registers the subscription through addSubscribe. The response's success flag decides
 * between calling showCompletePage with its data and showing the server message as a toast. Only
 * normal completion reaches the view's onCompleted, while errors go to the base SimpleMyCallBack
 * handling alone.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.AllCompletedBookApi;
import com.dorvezo.abroad.bean.ChoiceEntity;
import com.dorvezo.abroad.ui.contract.AllCompletedBookContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 完结详情
 */
public class AllCompletedBookPresenter extends RxPresenter<AllCompletedBookContract.View> implements AllCompletedBookContract.Presenter {
    public AllCompletedBookPresenter(AllCompletedBookContract.View view) {
        super(view);
    }

    @Override
    public void getCompletePage(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(AllCompletedBookApi.getInstance()
                .getCompletePage(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        // Failure is left to the base callback. An RxJava stream ends with either
                        // onError or onCompleted, never both, so the view's onCompleted is not
                        // called on this path.
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(ChoiceEntity entity) {
                        if (entity.isSuccess()) {
                            mView.showCompletePage(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));

    }
}
