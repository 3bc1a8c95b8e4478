/*
 * Loads book category data for one view through two BookClassApi requests. Each sets the view
 * loading, runs on an io scheduler, delivers on the Android main thread and registers with
 * addSubscribe. Both results arrive at the single view callback onSuccess, and an integer tag
 * tells them apart: 0 for the data from getBookClass and 1 for the entity from getBookClassList.
 * An unsuccessful response shows its message as a toast instead.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookClassApi;
import com.dorvezo.abroad.bean.ClassifyEntity;
import com.dorvezo.abroad.bean.ClassifyListEntity;
import com.dorvezo.abroad.ui.contract.BookClassContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书籍分类
 */
public class BookClassPresenter extends RxPresenter<BookClassContract.View> implements BookClassContract.Presenter {

    public BookClassPresenter(BookClassContract.View view) {
        super(view);
    }

    @Override
    public void getBookClass(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookClassApi.getInstance()
                .getBookClass(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(ClassifyEntity entity) {
                        if (entity.isSuccess()) {
                            // Tag 0 marks the category result, and only its data is passed. The
                            // list path instead passes the whole entity with tag 1, so the tag is
                            // the only thing that distinguishes the two result kinds in the shared
                            // onSuccess.
                            mView.onSuccess(entity.getData(), 0);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getBookClassList(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookClassApi.getInstance()
                .getBookClassList(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(ClassifyListEntity entity) {
                        if (entity.isSuccess()) {
                            // Tag 1 marks the list result, which is passed as the whole
                            // ClassifyListEntity rather than its data.
                            mView.onSuccess(entity, 1);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // Only the list request forwards completion to the view. getBookClass does not
                    // override onCompleted, so the view's onCompleted is never called for it.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
