/*
 * Drives a book-subscription dialog through two independent BookApi calls that follow one pattern:
 * show the view's loading state, run the request on the io scheduler, observe it on the Android
 * main thread and register it with addSubscribe. getUserInfo forwards the returned user data to
 * the view, while buySpecialOfferBook signals a completed purchase. The two share no state beyond
 * the view, so they can be called in any order.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.SubscribeBookDialogContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscribeBookDialogPresenter extends RxPresenter<SubscribeBookDialogContract.View> implements SubscribeBookDialogContract.Presenter{
    public SubscribeBookDialogPresenter(SubscribeBookDialogContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getUserInfo(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>(){
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        // Only a successful reply reaches the view, and its data is passed on
                        // exactly as getData returns it. A failure is shown as a toast of the
                        // server message instead.
                        if (entity.isSuccess()){
                            mView.showUserInfo(entity.getData());
                        }else{
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void buySpecialOfferBook(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().buySpecialOfferBook(data)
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
                        // Unlike the other callbacks, this one toasts the server message on
                        // success and on failure alike. A successful purchase therefore both calls
                        // showBuySpecialOfferBook and shows its message.
                        if (entity.isSuccess()){
                            mView.showBuySpecialOfferBook();
                        }
                        ToastUtils.showToast(entity.getMessage());
                    }
                })));
    }
}
