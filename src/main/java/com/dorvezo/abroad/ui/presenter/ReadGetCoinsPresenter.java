/*
 * Requests the coins earned for reading and shows them in the view. getReadCoins shows loading,
 * runs the BookApi call on the io scheduler and handles the response on the main thread. On
 * success only the entity's data goes to showCoins, and on failure its server message is shown as
 * a toast.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.ReadGetCoinsEntity;
import com.dorvezo.abroad.ui.contract.ReadGetCoinsContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadGetCoinsPresenter extends RxPresenter<ReadGetCoinsContract.View> implements ReadGetCoinsContract.Presenter {


    public ReadGetCoinsPresenter(ReadGetCoinsContract.View view) {
        super(view);
    }

    @Override
    public void getReadCoins(Map<String, String> data) {
        mView.showLoading();
        // The subscription is registered through addSubscribe, so the base presenter manages it
        // along with this presenter's other requests.
        addSubscribe(BookApi.getInstance().getReadCoins(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReadGetCoinsEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ReadGetCoinsEntity entity) {
                        if (entity.isSuccess()) {
                            // getData() is forwarded without a null check, so a successful
                            // response with no data reaches showCoins as null.
                            mView.showCoins(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
