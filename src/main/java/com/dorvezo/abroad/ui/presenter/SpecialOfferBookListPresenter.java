/*
 * Serves a special-offer book screen: user info, two special-offer lists, a third list from
 * getSpecialOfferBookListByDuanPian, and a purchase. Every request runs on an IO thread and
 * reports on the Android main thread, and all but getUserInfo show loading first.
 * getSpecialOfferBookList and getSpecialOfferShortArticleList feed the same
 * showSpecialOfferBookList and onCompleted callbacks, so the callback alone does not tell the view
 * which list arrived. getSpecialOfferBookListByDuanPian uses its own entity type and view method
 * and sends no completion callback.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.SpecialOfferBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookListEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.SpecialOfferBookListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialOfferBookListPresenter extends RxPresenter<SpecialOfferBookListContract.View> implements SpecialOfferBookListContract.Presenter {

    public SpecialOfferBookListPresenter(SpecialOfferBookListContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserInfo(Map<String, String> params) {
        // No loading indicator is shown for this fetch; the result is forwarded on success or its
        // message toasted.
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
                        if(entity.isSuccess()) {
                            mView.showUserInfo(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));

    }

    @Override
    public void getSpecialOfferBookList(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getSpecialOfferBookList(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SpecialOfferBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(SpecialOfferBookEntity entity) {
                        if(entity.isSuccess()) {
                            // The whole entity is passed on, not just its data, so the view reads
                            // whatever fields it needs.
                            mView.showSpecialOfferBookList(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The view's onCompleted runs after the inherited completion handling.
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));

    }

    @Override
    public void getSpecialOfferShortArticleList(Map<String, String> params) {
        mView.showLoading();
        // Handled like getSpecialOfferBookList, including the shared view callbacks; only the
        // endpoint differs.
        addSubscribe(BookApi.getInstance().getSpecialOfferShortArticleList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SpecialOfferBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(SpecialOfferBookEntity entity) {
                        if(entity.isSuccess()) {
                            mView.showSpecialOfferBookList(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void buySpecialOfferBook(Map<String, String> params) {
        mView.showLoading();
        // The purchase reply is a plain BaseEntity; only isSuccess and getMessage are read.
        addSubscribe(BookApi.getInstance().buySpecialOfferBook(params)
                .subscribeOn(Schedulers.io())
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
                            mView.showBuySpecialOfferBook();
                        }
                        // The server message is toasted on both outcomes: after
                        // showBuySpecialOfferBook on success, and on its own on failure.
                        ToastUtils.showToast(entity.getMessage());
                    }
                })));
    }

    @Override
    public void getSpecialOfferBookListByDuanPian(Map<String, String> params) {
        mView.showLoading();
        // This request does not override onCompleted, so the view's onCompleted is not called for
        // it, unlike the other two list requests.
        addSubscribe(BookApi.getInstance().getSpecialOfferBookListByDuanPian(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SpecialOfferBookListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(SpecialOfferBookListEntity entity) {
                        if(entity.isSuccess()) {
                            // The whole SpecialOfferBookListEntity goes to its own view method,
                            // separate from the shared list callback.
                            mView.showSpecialOfferBookListByDuanPian(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
