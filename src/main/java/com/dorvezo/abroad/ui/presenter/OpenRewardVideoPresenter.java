/*
 * Reports the outcome of an "open reward video" request to the view. openRewardVideo runs the
 * BookApi call on the io scheduler and handles the BaseEntity response on the main thread. On
 * success the whole entity goes to showStatus, and on failure its server message is shown as a
 * toast.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.ui.contract.OpenRewardVideoContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenRewardVideoPresenter extends RxPresenter<OpenRewardVideoContract.View> implements OpenRewardVideoContract.Presenter {

    public OpenRewardVideoPresenter(OpenRewardVideoContract.View view) {
        super(view);
    }

    @Override
    public void openRewardVideo(Map<String, String> data) {
        // Unlike most requests here, no showLoading call precedes this one, so the view is not
        // asked for a loading state.
        addSubscribe(BookApi.getInstance().openRewardVideo(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // The entire BaseEntity is passed, not a data field, so the view reads
                            // whatever status it needs from the response itself.
                            mView.showStatus(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
