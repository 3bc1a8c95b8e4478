/*
 * Loads "more recommended" information for a view. getMoreRecommondInfo shows loading and runs the
 * BookApi request on the io scheduler. It handles the response on the main thread. A successful
 * entity is reported to the view twice, through two different methods, and a failed one becomes a
 * toast of its server message.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.MoreRecommondInfoEntity;
import com.dorvezo.abroad.ui.contract.MoreRecommondContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreRecommondPresenter extends RxPresenter<MoreRecommondContract.View> implements MoreRecommondContract.Presenter {
    public MoreRecommondPresenter(MoreRecommondContract.View view) {
        super(view);
    }

    @Override
    public void getMoreRecommondInfo(Map<String, String> data) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getMoreRecommondInfo(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<MoreRecommondInfoEntity>() {
                    // Adds nothing of its own; transport errors are handled entirely by the base
                    // callback.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MoreRecommondInfoEntity entity) {
                        if (entity.isSuccess()) {
                            // Both view methods receive the same entity object. onSuccess runs
                            // first with tag 1, then getMoreRecommondInfo, so anything onSuccess
                            // changes on the entity is visible to the second call.
                            mView.onSuccess(entity, 1);
                            mView.getMoreRecommondInfo(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
