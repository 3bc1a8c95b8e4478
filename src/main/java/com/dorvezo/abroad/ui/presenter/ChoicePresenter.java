/*
 * Presenter that loads the choice page data through BookApi and hands it to the view. The request
 * runs on the IO scheduler and its callbacks on the Android main thread. A successful reply sends
 * its data to showChoice, a failed one toasts the server message, and completion is always
 * reported to the view.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.ChoiceEntity;
import com.dorvezo.abroad.ui.contract.ChoiceContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoicePresenter extends RxPresenter<ChoiceContract.View> implements ChoiceContract.Presenter {

    public ChoicePresenter(ChoiceContract.View view) {
        super(view);
    }

    @Override
    public void getChoice(Map<String, String> params) {
        // showLoading runs before the request is subscribed, so the view is told before any result
        // can arrive.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getChoice(params)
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
                        // Only the data part goes to the view.
                        if (choiceEntity.isSuccess()) {
                            mView.showChoice(choiceEntity.getData());
                        } else {
                            ToastUtils.showToast(choiceEntity.getMessage());
                        }
                    }

                    // The view is told after the base callback's own completion handling, whether
                    // the reply was a success or not.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
