/*
 * Sends a book-integral request through BookApi and reports the outcome to a StarRatingContract
 * view. bookIntegral first puts the view into its loading state, then runs the call on the io
 * scheduler and delivers the result on the Android main thread, and the subscription is registered
 * through addSubscribe. A successful BaseEntity triggers showBookIntegral, and any other reply
 * shows the server's message as a toast.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.ui.contract.StarRatingContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarRatingPresenter extends RxPresenter<StarRatingContract.View> implements StarRatingContract.Presenter{

    private Context mContext;

    public StarRatingPresenter(Context context, StarRatingContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void bookIntegral(Map<String, String> data) {
        mView.showLoading();
        // The io scheduler keeps the network request off the UI thread, while observeOn moves the
        // callbacks onto the main thread, where the view and toast calls below have to run.
        addSubscribe(BookApi.getInstance().bookIntegral(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>(){
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()){
                            mView.showBookIntegral();
                        }else{
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
