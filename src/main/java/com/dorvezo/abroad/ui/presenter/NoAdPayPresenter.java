/*
 * Loads the list of no-ad purchase options and hands it to the view. getNoAdPayList shows loading,
 * runs the BookApi request on the io scheduler and handles the response on the main thread. A
 * successful response passes only its data to showList, and a failed one shows its server message
 * as a toast.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.NoAdEntity;
import com.dorvezo.abroad.ui.contract.NoAdPayContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoAdPayPresenter extends RxPresenter<NoAdPayContract.View> implements NoAdPayContract.Presenter {

    public NoAdPayPresenter(NoAdPayContract.View view) {
        super(view);
    }

    @Override
    public void getNoAdPayList(Map<String, String> data) {
        mView.showLoading();
        // The subscription is registered with addSubscribe, so its lifetime is managed by the base
        // presenter together with any other request this presenter starts.
        addSubscribe(BookApi.getInstance().getNoAdPayList(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NoAdEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NoAdEntity entity) {
                        if (entity.isSuccess()) {
                            // If a successful response carries null data, showList is not called
                            // and no toast appears, so the view gets no signal for that case.
                            if (entity.getData() != null) {
                                mView.showList(entity.getData());
                            }
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // Adds nothing to the base callback's completion handling.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
