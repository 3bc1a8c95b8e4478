/*
 * Feeds the book detail screen with book info and the table of contents, and adds or removes the
 * book from the shelf. Each of these is a BookApi request run on an io scheduler, observed on the
 * Android main thread and registered with addSubscribe. getBookInfo and getBookInfo2 call the same
 * endpoint and differ only in which view method they call and the isMonthly flag they pass back.
 * getBookToc concatenates a disk cache read with a network request composed with rxCacheListHelper
 * under the same key, so onNext can run once per source. getBookToc2 goes to the network only.
 * Both table-of-contents paths merge every returned chapter group into the first group before
 * showing it.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.RxUtil;
import com.zaldavia.dev.libs.utils.StringUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookChaptersEntity;
import com.dorvezo.abroad.bean.BookDetailEntity;
import com.dorvezo.abroad.ui.contract.BookDetailContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书籍详情
 */
public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {

    private Context mContext;

    public BookDetailPresenter(Context mContext, BookDetailContract.View view) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void getBookInfo(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookInfo(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        // Errors stop at the base handling, and the view's onCompleted is not
                        // called.
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(BookDetailEntity entity) {
                        if (entity.isSuccess()) {
                            // A successful response with null data is ignored, with no toast.
                            if (entity.getData() != null) {
                                mView.showBookDetail(entity.getData());
                            }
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
    public void getBookInfo2(Map<String, String> queryMap, final boolean isMonthly) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookInfo(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(BookDetailEntity entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null) {
                                // isMonthly is not part of the request. The flag captured at call
                                // time is handed back unchanged, together with the data.
                                mView.showBookDetail2(entity.getData(), isMonthly);
                            }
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
    public void getBookToc(Map<String, String> queryMap) {
        // Prefix of the cache key. Changing it means entries already stored under the old key are
        // no longer read.
        String key = "book-toc";
        // The disk read and the network path both use this same derived key, so they address one
        // cache entry, one per book.
        String bookChaptersCache = StringUtils.creatAcacheKey(key, queryMap.get("bid"));
        // Built here but passed as the second argument of concat, so it is subscribed only after
        // the disk observable completes. rxCacheListHelper is applied to its results with the same
        // cache key.
        Observable<BookChaptersEntity> bookChapters = BookApi.getInstance()
                .getBookToc(queryMap)
                .compose(RxUtil.<BookChaptersEntity>rxCacheListHelper(bookChaptersCache));
        // Reads the cached entry for the key as a BookChaptersEntity. If this source errors
        // instead of completing, concat stops and the network request is never made.
        Observable<BookChaptersEntity> bookChaptersCacheObservable = RxUtil.<BookChaptersEntity>rxCreateDiskObservable(bookChaptersCache, BookChaptersEntity.class);
        // 先读磁盘缓存，再请求网络
        addSubscribe(Observable.concat(bookChaptersCacheObservable, bookChapters)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    // There is no onCompleted override here, so unlike getBookToc2 the view's
                    // onCompleted is not called. onNext can run twice: first with the cached
                    // entity, then with the fresh one.
                    @Override
                    public void onNext(BookChaptersEntity entity) {
                        if (entity.isSuccess()) {
                            // Null or empty data is ignored; otherwise the first group serves as
                            // the accumulator. For example, groups holding 3, 5 and 2 chapters
                            // leave the first group with 10 chapters, and that group is what gets
                            // shown.
                            if (entity.getData() != null && entity.getData().size() > 0) {
                                BookChapters bookChaptersResult = entity.getData().get(0);
                                for (int i = 1; i < entity.getData().size(); i++) {
                                    // addAll changes the first group's chapter list in place, so
                                    // the entity's first element changes too. The loop starts at 1
                                    // so that the first group is not added to itself.
                                    bookChaptersResult.getChapters().addAll(entity.getData().get(i).getChapters());
                                }
                                mView.showBookToc(bookChaptersResult);
                            }
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public synchronized void getBookToc2(Map<String, String> queryMap) {
        // Unlike getBookToc, this path shows loading, skips the disk cache and forwards completion
        // to the view.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookToc(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(BookChaptersEntity entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null && entity.getData().size() > 0) {
                                // Same merge as getBookToc: the chapters of every later group are
                                // appended to the first group, which is then shown.
                                BookChapters bookChaptersResult = entity.getData().get(0);
                                for (int i = 1; i < entity.getData().size(); i++) {
                                    bookChaptersResult.getChapters().addAll(entity.getData().get(i).getChapters());
                                }
                                mView.showBookToc(bookChaptersResult);
                            }
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void addBookCase(Map<String, String> queryMap) {
        // Runs without setting the view loading, and the result reaches no view method.
        addSubscribe(BookApi.getInstance()
                .addBookCase(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                })));
    }

    @Override
    public void delBookCase(Map<String, String> queryMap) {
        // Goes to the deleteBook endpoint; like addBookCase, it sets no loading state and reports
        // nothing to the view.
        addSubscribe(BookApi.getInstance()
                .deleteBook(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                })));
    }
}
