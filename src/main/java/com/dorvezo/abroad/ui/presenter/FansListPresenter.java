/*
 * Presenter that requests the fans list through BookApi's getMoreProp and passes the reply to the
 * view. The call runs on the IO scheduler, results come back on the main thread, and the
 * subscription goes to addSubscribe. A successful reply with data reaches showMoreProp as a whole
 * entity, a failed one shows the server message as a toast, and completion is always forwarded to
 * the view.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.FansInfoEntity;
import com.dorvezo.abroad.ui.contract.FansListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansListPresenter extends RxPresenter<FansListContract.View> implements FansListContract.Presenter {

    private Context mContext;

    /**
     * The context is stored alongside the view given to RxPresenter.
     */
    public FansListPresenter(Context context, FansListContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getMoreProp(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getMoreProp(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FansInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FansInfoEntity mFansListEntity) {
                        // A successful reply whose data is null produces neither a view call nor a
                        // toast.
                        if (mFansListEntity.isSuccess()) {
                            if (mFansListEntity.getData() != null) {
                                // The full entity, not only its data, is passed so the view can
                                // read anything else the reply carries.
                                mView.showMoreProp(mFansListEntity);
                            }

                        } else {
                            ToastUtils.showToast(mFansListEntity.getMessage());

                        }
                    }

                    // The base callback runs first, then the view's onCompleted.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));

    }
}
