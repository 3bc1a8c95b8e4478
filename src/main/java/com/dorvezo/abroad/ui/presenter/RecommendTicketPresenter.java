/*
 * Submits a recommendation request for a recommend-ticket screen and tells the view when it
 * succeeds. recommend shows loading, calls BookApi.recomm on an IO thread and handles the reply on
 * the Android main thread. Success calls showRecommend with no data, and any other reply toasts
 * the server message.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.ui.contract.RecommendTicketContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendTicketPresenter extends RxPresenter<RecommendTicketContract.View> implements RecommendTicketContract.Presenter {

    private Context mContext;

    public RecommendTicketPresenter(Context context, RecommendTicketContract.View mView) {
        super(mView);
        this.mContext = context;
    }

    @Override
    public void recommend(Map<String, String> params) {
        mView.showLoading();
        // The reply is a plain BaseEntity; only isSuccess and getMessage are read from it.
        addSubscribe(BookApi.getInstance().recomm(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        // Transport errors get no view call here; handling is left to the
                        // inherited callback.
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if(entity.isSuccess()) {
                            mView.showRecommend();
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
