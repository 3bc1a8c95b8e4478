/*
 * Sends three independent BookApi requests, checkExpired, expireUserBookLimitFree and
 * updateBookLimit, on the io scheduler and handles each reply on the Android main thread. check
 * hands only the reply's data to showCheckResult. The other two pass the whole entity to the same
 * onSuccess method. A reply whose isSuccess is false never reaches the view and is shown as a
 * toast of its message. No state is kept between calls, so they can be issued in any order.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.CheckExpireEntity;
import com.dorvezo.abroad.bean.ExpireDataEntity;
import com.dorvezo.abroad.ui.contract.LimitBookContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckLimitBookPresenter extends RxPresenter<LimitBookContract.View>
    implements LimitBookContract.Presenter {

  public CheckLimitBookPresenter(LimitBookContract.View view) {
    super(view);
  }

  /**
   * A success is passed to showCheckResult without a null check on its data.
   */
  @Override public void check(Map<String, String> params) {
    addSubscribe(BookApi.getInstance().checkExpired(params)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<CheckExpireEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(CheckExpireEntity result) {
            if (result.isSuccess()) {
              mView.showCheckResult(result.getData());
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * The view receives an ExpireDataEntity here and a BaseEntity from updateBookLimit through the
   * same onSuccess. The object itself is its only way to tell the two replies apart.
   */
  @Override public void checkLimitBook(Map<String, String> params) {
    addSubscribe(BookApi.getInstance().expireUserBookLimitFree(params)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<ExpireDataEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(ExpireDataEntity result) {
            if (result.isSuccess()) {
              mView.onSuccess(result);
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }

  /**
   * Sends the limit update; on success the whole BaseEntity, not a data field, goes to onSuccess.
   */
  @Override public void updateBookLimit(Map<String, String> params) {
    addSubscribe(BookApi.getInstance().updateBookLimit(params)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
          @Override public void onError(HttpExceptionEntity msg) {
            super.onError(msg);
          }

          @Override public void onNext(BaseEntity result) {
            if (result.isSuccess()) {
              mView.onSuccess(result);
            } else {
              ToastUtils.showToast(result.getMessage());
            }
          }
        })));
  }
}
