/*
 * Drives a reward-the-author screen: it fetches user info and the available reward props, then
 * saves a chosen prop. getUserInfo and getProp run without a loading indicator, while saveProp
 * shows one. Every call runs on an IO thread and delivers on the Android main thread, and
 * non-success replies toast the server message. saveProp carries the DialogPlus through the async
 * call, so the view can act on that same dialog once the save succeeds.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.UserConsumeEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.RewardAuthorContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 打赏
 */
public class RewardAuthorPresenter extends RxPresenter<RewardAuthorContract.View> implements RewardAuthorContract.Presenter {
    public RewardAuthorPresenter(RewardAuthorContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserInfo(Map<String, String> params) {
        // No loading indicator is shown for this fetch.
        addSubscribe(BookApi.getInstance().getUserInfo(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        if(entity != null && entity.isSuccess()) {
                            // A success forwards getData() to the view without checking it.
                            mView.showUserInfo(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getProp(Map<String, String> params) {
        // Props are loaded without a loading indicator and shown only when the reply has them.
        addSubscribe(BookApi.getInstance().getProp(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(UserConsumeEntity entity) {
                        if(entity.isSuccess()) {
                            // Props are reached through data and then reward; if either level is
                            // null the view is not updated and no toast is shown. For example,
                            // data present but reward null leaves the shown prop list as it was.
                            if(entity.getData() != null &&  entity.getData().getReward() != null) {
                                mView.showProp(entity.getData().getReward().getProps());
                            }
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void saveProp(Map<String, String> params, final DialogPlus dialog) {
        mView.showLoading();
        // Loading is shown only for the save, not for the two fetches above.
        addSubscribe(BookApi.getInstance().saveProp(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if(entity.isSuccess()) {
                            // The same dialog passed in is handed to the view, letting it act on
                            // that exact instance after the save.
                            mView.showSaveProp(dialog);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
