/*
 * Asks the server through BookApi for a user-praise reward and, when a nonzero amount comes back,
 * records it locally and broadcasts it. Unlike the sibling presenters it has no view, so its only
 * outputs are a toast, a SharedPreferences write and an EventBus post. All of these happen on the
 * main thread because of observeOn.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.ui.contract.StoreGradeContract;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreGradePresenter extends RxPresenter implements StoreGradeContract.Presenter{

    @Override
    public void getUserPraise(Map<String, String> data) {
        addSubscribe(BookApi.getInstance().getUserPraise(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FeedBackEntity>(){
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FeedBackEntity entity) {
                        if (entity.isSuccess()){
                            // getData is a string, and "0" means no reward, so nothing is shown,
                            // stored or posted. For "5", the toast shows +5, Integer.parseInt
                            // stores 5 under add_book_read_coins, and a MessageEvent carrying that
                            // same key string is posted to EventBus subscribers.
                            if (!entity.getData().equals("0")) {
                                ToastUtils.showToast("五星好评，+" + entity.getData() + "阅读币");
                                SharedPreferencesUtil.getInstance().putInt("add_book_read_coins", Integer.parseInt(entity.getData()));
                                EventBus.getDefault().post(new MessageEvent("add_book_read_coins"));
                            }
                        }else {
                            // A failed reply only shows the server's message, and nothing is
                            // stored or posted.
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
