/*
 * Performs the system-init request through BookApi and hands the returned SysDataEntity data to a
 * SysinitContract view. sysInit shows the loading state, runs the call on the io scheduler and
 * delivers the result on the Android main thread. The subscription is kept through addSubscribe.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.SysDataEntity;
import com.dorvezo.abroad.ui.contract.SysinitContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SysInitPresenter extends RxPresenter<SysinitContract.View> implements SysinitContract.Presenter{
    public SysInitPresenter(SysinitContract.View view) {
        super(view);
    }

    @Override
    public void sysInit(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().sysInit(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SysDataEntity>(){
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SysDataEntity entity) {
                        // showInit is called only for a successful reply, with whatever getData
                        // returns. Otherwise the view gets nothing further from this callback, and
                        // the server's message is shown as a toast.
                        if (entity.isSuccess()){
                            mView.showInit(entity.getData());
                        }else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // Like onError above, this override adds nothing and defers entirely to
                    // SimpleMyCallBack.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

}
