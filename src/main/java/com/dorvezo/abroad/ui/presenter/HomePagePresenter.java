/*
 * Loads the home page's navigation list and hands it to the view. getNavList starts the BookApi
 * request and registers its subscription with addSubscribe. The response comes back on the Android
 * main thread in a SimpleMyCallBack. A response flagged as successful and carrying data goes to
 * showNavList, and one flagged as failed shows its server message as a toast.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.NavListEntity;
import com.dorvezo.abroad.ui.contract.HomePageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePagePresenter extends RxPresenter<HomePageContract.View> implements HomePageContract.Presenter {

    public HomePagePresenter(HomePageContract.View view) {
        super(view);
    }

    @Override
    public void getNavList(Map<String, String> data) {
        // The request and its unsubscription both run on the io scheduler, while observeOn moves
        // every callback to the main thread, so showNavList and the toast run only there.
        addSubscribe(BookApi.getInstance().getNavList(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NavListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NavListEntity entity) {
                        if (entity.isSuccess()) {
                            // A successful response whose data is null produces neither a view
                            // call nor a toast, so the view keeps whatever it showed before.
                            if (entity.getData() != null) {
                                mView.showNavList(entity);
                            }
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
