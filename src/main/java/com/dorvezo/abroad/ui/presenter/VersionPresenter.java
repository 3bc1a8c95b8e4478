/*
 * Loads update info, a book's details and its table of contents from BookApi and hands each result
 * to the view. Every request runs on the io scheduler, is delivered on the Android main thread and
 * is registered with addSubscribe from RxPresenter. A response whose isSuccess is false only shows
 * its message as a toast. A successful response without a payload never reaches the view. The
 * table of contents is read from a disk copy before the network, so the view may receive it twice.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.RxUtil;
import com.zaldavia.dev.libs.utils.StringUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookChaptersEntity;
import com.dorvezo.abroad.bean.BookDetailEntity;
import com.dorvezo.abroad.bean.VersionInfoEntity;
import com.dorvezo.abroad.ui.contract.VersionContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionPresenter extends RxPresenter<VersionContract.View> implements VersionContract.Presenter {

    public VersionPresenter(VersionContract.View view) {
        super(view);
    }

    @Override
    public void checkVersion(Map<String, String> params) {
        Observable<VersionInfoEntity> observable = BookApi.getInstance().checkVersion(params);
        addSubscribe(observable.subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VersionInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(VersionInfoEntity data) {
                        // The whole entity, not just getData(), is passed to onSuccess, and only
                        // when its payload is present.
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                mView.onSuccess(data);
                            }
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getBookInfo(Map<String, String> params) {
        // The loading indicator is shown on the calling thread, before the request is built.
        mView.showLoading();
        Observable<BookDetailEntity> observable = BookApi.getInstance().getBookInfo(params);
        addSubscribe(observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(BookDetailEntity data) {
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                mView.showBookDetail(data.getData());
                            }
                        } else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getBookToc(Map<String, String> params) {
        // The same key is used to read the disk copy and in the cache helper on the network
        // result, one entry per book.
        String cacheName = StringUtils.creatAcacheKey("book-toc", params.get("bid"));
        Observable<BookChaptersEntity> apiFetch = BookApi.getInstance()
                .getBookToc(params)
                .compose(RxUtil.rxCacheListHelper(cacheName));

        Observable<BookChaptersEntity> cache = RxUtil.rxCreateDiskObservable(cacheName, BookChaptersEntity.class);

        // concat subscribes to the disk copy first and starts the network call only after it
        // completes. So onNext can run twice: first with the stored table of contents, then with
        // the fresh one. If the disk observable completes without emitting, only the network
        // result arrives.
        Observable<BookChaptersEntity> observable = Observable.concat(cache, apiFetch);

        addSubscribe(observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity exceptionEntity) {
                        super.onError(exceptionEntity);
                    }

                    @Override
                    public void onNext(BookChaptersEntity data) {
                        if (data.isSuccess()) {
                            // A null or empty list is ignored without telling the view.
                            if (data.getData() != null && data.getData().size() > 0) {
                                // Chapters of every later entry are appended to the first entry's
                                // own list, which is then shown as one book. For entries of 10, 5
                                // and 3 chapters, the first ends with 18. The first entry's list
                                // is changed in place.
                                BookChapters book = data.getData().get(0);
                                for (int i = 1; i < data.getData().size(); i++) {
                                    book.getChapters().addAll(data.getData().get(i).getChapters());
                                }
                                mView.showBookToc(book);
                            }
                        } else {
                            // On a server-side failure only the message is shown; the view gets no
                            // callback.
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                })));
    }
}
