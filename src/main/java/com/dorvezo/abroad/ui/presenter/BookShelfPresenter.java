/*
 * Loads and edits the bookshelf and the reading records through a single view method. Each call
 * sends one BookApi request on the io scheduler, then passes the reply to mView.showBookShelfList
 * on the main thread with a mode number that says which request it was. The two fetches pass the
 * reply's data, while the two deletes pass the whole entity. A reply whose isSuccess is false
 * becomes a toast of its message instead.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.RecommendEntity;
import com.dorvezo.abroad.ui.contract.RecommendContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookShelfPresenter extends RxPresenter<RecommendContract.View>
    implements RecommendContract.Presenter {

  public BookShelfPresenter(RecommendContract.View view) {
    super(view);

  }

  /**
   * Mode 0: the shelf list, passed as getData().
   */
  @Override public void getBookShelfList(Map<String, String> mapParams) {
    addSubscribe(BookApi.getInstance().getBookCase(mapParams)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendEntity>() {
          @Override public void onError(HttpExceptionEntity t) {
            super.onError(t);
          }

          @Override public void onNext(RecommendEntity result) {
            if (result.isSuccess()) {
              mView.showBookShelfList(result.getData(), 0);
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * Mode 1: the view receives the BaseEntity itself rather than its data. The second parameter of
   * showBookShelfList must therefore accept both the data type and BaseEntity.
   */
  @Override public void deleteBook(Map<String, String> mapParams) {
    addSubscribe(BookApi.getInstance().deleteBook(mapParams)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(BaseEntity result) {
            if (result.isSuccess()) {
              mView.showBookShelfList(result, 1);
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * Mode 2: the reading records. This is the only method in this class that calls showLoading
   * before its request.
   */
  @Override public void getBookRecord(Map<String, String> mapParams) {
    mView.showLoading();
    addSubscribe(BookApi.getInstance().getBookRecord(mapParams)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(RecommendEntity result) {
            if (result.isSuccess()) {
              mView.showBookShelfList(result.getData(), 2);
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * Mode 3: deletes reading records and, like mode 1, passes the whole entity to the view.
   */
  @Override public void deleteBookRecord(Map<String, String> mapParams) {
    addSubscribe(BookApi.getInstance().deleteBookReord(mapParams)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(BaseEntity result) {
            if (result.isSuccess()) {
              mView.showBookShelfList(result, 3);
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }
}
