/*
 * Presenter for the feedback screen with two independent calls: sending feedback text through
 * BookApi and uploading an image through UserInfoApi. Both run their request on the IO scheduler
 * and their callbacks on the main thread, call showLoading first, and on failure toast the server
 * message. A successful upload hands back both the local image and the server reply so the view
 * can pair them.
 */
package com.dorvezo.abroad.ui.presenter;

import com.luck.picture.lib.entity.LocalMedia;
import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.bean.UploadEntity;
import com.dorvezo.abroad.ui.contract.FeedBackContract;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackPresenter extends RxPresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    public FeedBackPresenter(FeedBackContract.View view) {
        super(view);
    }

    @Override
    public void feedBack(Map<String, String> params) {
        // Text feedback goes to onSuccess with the whole reply entity.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().feedBack(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FeedBackEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FeedBackEntity feedBackEntity) {
                        if (feedBackEntity.isSuccess()) {
                            mView.onSuccess(feedBackEntity);
                        } else {
                            ToastUtils.showToast(feedBackEntity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void uploadImage(Map<String, String> params, MultipartBody.Part body, final LocalMedia image) {
        mView.showLoading();
        // The upload uses a UserInfoApi instance obtained with an explicit base path, instead of
        // the BookApi singleton the other calls use.
        addSubscribe(UserInfoApi.getInstance("http://s.app.example/services/appService.aspx/").uploadImage(params, body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UploadEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UploadEntity uploadEntity) {
                        if (uploadEntity.isSuccess()) {
                            // Returning the same LocalMedia lets the view match this reply to the
                            // picture that was sent when several uploads are pending.
                            mView.uploadSuccess(image, uploadEntity);
                        } else {
                            ToastUtils.showToast(uploadEntity.getMessage());
                        }
                    }
                })));
        // This runs as soon as the subscription is set up, not when the upload ends; the request
        // Observable was already taken from the instance above.
        UserInfoApi.clear();
    }
}
