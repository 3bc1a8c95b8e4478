/*
 * Loads a user's consumption data through BookApi for a UserConsumeDialogContract view.
 * getUserConsumeData shows the loading state, runs the request on the io scheduler, observes it on
 * the Android main thread and registers the subscription with addSubscribe.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.UserConsumeEntity;
import com.dorvezo.abroad.ui.contract.UserConsumeDialogContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserConsumeDialogPresenter extends RxPresenter<UserConsumeDialogContract.View> implements UserConsumeDialogContract.Presenter{

    private Context mContext;

    public UserConsumeDialogPresenter(Context context, UserConsumeDialogContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getUserConsumeData(Map<String, String> data) {
        mView.showLoading();
        // The presenter method is named getUserConsumeData, but the API method it calls is
        // userConsumeData. The caller's map is passed straight through to it.
        addSubscribe(BookApi.getInstance().userConsumeData(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>(){
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserConsumeEntity entity) {
                        // A successful reply passes its data to showUserConsumeInfo. A failed one
                        // shows the server message as a toast, and this callback then leaves the
                        // view untouched.
                        if (entity.isSuccess()){
                            mView.showUserConsumeInfo(entity.getData());
                        }else{
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
