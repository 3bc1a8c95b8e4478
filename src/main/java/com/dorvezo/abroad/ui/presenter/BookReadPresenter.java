/*
 * Drives the reading screen: each public method sends one BookApi request built from the caller's
 * parameter map, runs it on the io scheduler and handles the reply on the Android main thread. A
 * reply whose isSuccess is true goes to a matching show method on mView. A reply whose isSuccess
 * is false is usually shown as a toast of its message. Every subscription is handed to
 * addSubscribe. Only getBookToc reads a disk source before the network; every other method goes to
 * the network alone.
 */
package com.dorvezo.abroad.ui.presenter;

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
import com.dorvezo.abroad.bean.ChapterReadEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.BookReadContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds on RxPresenter, the source of the mView, addSubscribe and newMySubscriber members used
 * unqualified by every method below.
 */
public class BookReadPresenter extends RxPresenter<BookReadContract.View>
    implements BookReadContract.Presenter {
  public BookReadPresenter(BookReadContract.View view) {
    super(view);
  }

  /**
   * Reads the "bid" entry from params to build the cache key; if the map has no "bid", null is
   * passed to creatAcacheKey.
   */
  @Override public void getBookToc(Map<String, String> params) {
    // The disk read and the cache helper on the network call use this same key, so the two must
    // keep sharing it. The book id keeps each book's table of contents apart.
    String bookTocToken = StringUtils.creatAcacheKey("book-toc", params.get("bid"));
    // The network request is composed with rxCacheListHelper under the shared key before it joins
    // the concat below as its second source.
    Observable<BookChaptersEntity> from =
        BookApi.getInstance().getBookToc(params).compose(
            RxUtil.<BookChaptersEntity>rxCacheListHelper(bookTocToken));

    // Cached table of contents first, then the network result
    addSubscribe(Observable.concat(RxUtil.<BookChaptersEntity>rxCreateDiskObservable(
        bookTocToken, BookChaptersEntity.class), from).subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(
            new SimpleMyCallBack<BookChaptersEntity>() {
              // Only delegates to SimpleMyCallBack, so no view method and no toast from this class
              // runs on error.
              @Override public void onError(HttpExceptionEntity msg) {
                super.onError(msg);
              }

              // concat subscribes to the network source only after the disk source completes. Each
              // item either source emits arrives here in turn, so showBookToc can run once for
              // cached data and again for fresh data.
              @Override public void onNext(BookChaptersEntity result) {
                if (result.isSuccess()) {
                  // A null or empty list stops here with nothing shown and no toast.
                  if (result.getData() != null && result.getData().size() > 0) {
                    // The first BookChapters becomes the result and is changed in place, with the
                    // other entries' chapters appended in order. For example, three entries
                    // holding 10, 5 and 8 chapters leave the first one holding 23.
                    BookChapters chapters = result.getData().get(0);
                    for (int i = 1; i < result.getData().size(); i++) {
                      chapters.getChapters().addAll(result.getData().get(i).getChapters());
                    }
                    mView.showBookToc(chapters);
                  }
                } else {
                  ToastUtils.showToast(result.getMessage());
                }
              }
            })));
  }

  /**
   * The showLoading flag controls both the spinner shown before the request and the hideLoading
   * call in onCompleted, so the two stay paired for each call. isOpen is not read here; it is only
   * passed on to showChapterRead.
   */
  @Override public void getChapterRead(Map<String, String> params, final boolean showLoading,
      final boolean isOpen) {
    if (showLoading) {
      mView.showLoading();
    }
    addSubscribe(BookApi.getInstance().getChapterRead(params)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(ChapterReadEntity result) {
            if (result.isSuccess()) {
              // A success with null data reaches neither the view nor a toast.
              if (result.getData() != null) {
                mView.showChapterRead(result.getData(), isOpen);
              }
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }

          // hideLoading is called only when this same call raised the spinner, so a silent reload
          // does not close one opened by another request.
          @Override public void onCompleted() {
            if (showLoading) {
              mView.hideLoading();
            }
          }
        })));
  }

  /**
   * Follows the same path as getChapterRead but has no loading state; isReader is forwarded
   * unchanged to showReaderInfo.
   */
  @Override public void getReaderInfo(Map<String, String> params, final boolean isReader) {
    addSubscribe(BookApi.getInstance().getReaderInfo(params)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(ChapterReadEntity result) {
            if (result.isSuccess()) {
              if (result.getData() != null) {
                mView.showReaderInfo(result.getData(), isReader);
              }
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }

          @Override public void onCompleted() {

          }
        })));
  }

  /**
   * Fetches the book detail; a success with null data is dropped without a toast.
   */
  @Override public void getBookInfo(Map<String, String> params) {
    addSubscribe(BookApi.getInstance().getBookInfo(params)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(BookDetailEntity result) {
            if (result.isSuccess()) {
              if (result.getData() != null) {
                mView.showBookDetail(result.getData());
              }
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * Sends the add-to-shelf request and ignores the reply: onNext is empty, so neither success nor
   * a false isSuccess reaches the view or a toast.
   */
  @Override public void addBookCase(Map<String, String> parmas) {
    addSubscribe(BookApi.getInstance().addBookCase(parmas)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(BaseEntity result) {
          }
        })));
  }

  /**
   * Calls BookApi.deleteBook, the same endpoint BookShelfPresenter.deleteBook uses, and likewise
   * ignores the reply.
   */
  @Override public void delBookCase(Map<String, String> parmas) {
    addSubscribe(BookApi.getInstance().deleteBook(parmas)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(BaseEntity result) {

          }
        })));
  }

  @Override public void getUserInfo(Map<String, String> parmas) {
    addSubscribe(BookApi.getInstance().getUserInfo(parmas)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          // Only this handler checks result for null. A null result produces neither a view call
          // nor a toast, and a success passes getData to showUserInfo without checking it for
          // null.
          @Override public void onNext(UserInfoEntity result) {
            if (result != null && result.isSuccess()) {
              mView.showUserInfo(result.getData());
            } else if (result != null) {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * On success the view is only told that the purchase went through; nothing from the reply is
   * passed.
   */
  @Override public void buyChapter(Map<String, String> parmas) {
    mView.showLoading();
    addSubscribe(BookApi.getInstance().buyChapter(parmas)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(BaseEntity result) {
            if (result.isSuccess()) {
              mView.showBuyChapter();
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * Reuses the getChapterRead endpoint but reports to showBuyChapterRead. This lets the view tell
   * a chapter loaded after a purchase from a normal page load.
   */
  @Override public void buyChapterRead(Map<String, String> parmas) {
    mView.showLoading();
    addSubscribe(BookApi.getInstance().getChapterRead(parmas)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(ChapterReadEntity result) {
            if (result.isSuccess()) {
              if (result.getData() != null) {
                mView.showBuyChapterRead(result.getData());
              }
            } else if (result.getCode() != 1001){
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  @Override public void buySpecialOfferBook(Map<String, String> parmas) {
    mView.showLoading();
    addSubscribe(BookApi.getInstance().buySpecialOfferBook(parmas)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          // The server message is toasted on success and failure alike, after
          // showBuySpecialOfferBook when the purchase succeeded.
          @Override public void onNext(BaseEntity result) {
            if (result.isSuccess()) {
              mView.showBuySpecialOfferBook();
            }
            ToastUtils.showToast(result.getMessage());
          }
        })));
  }

  /**
   * The activity status arrives as a UserInfoEntity, and its data goes to showActivityStatus
   * rather than showUserInfo.
   */
  @Override public void getActivityStatus(Map<String, String> parmas) {
    mView.showLoading();
    addSubscribe(BookApi.getInstance().getActivityStatus(parmas)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(UserInfoEntity result) {
            if (result.isSuccess()) {
              mView.showActivityStatus(result.getData());
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }
}
