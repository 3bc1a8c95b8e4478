/*
 * Drives a book's comment screen through four BookApi calls: reading topics, reading replies,
 * posting a reply and posting a topic. Each sets the view loading, runs on an io scheduler,
 * observes on the Android main thread, registers with addSubscribe and forwards normal completion
 * to the view's onCompleted. The two reads push their results straight to the view. The two writes
 * leave the view's data alone; after a success they post a MessageEvent on the default EventBus,
 * leaving any refresh to subscribers of that event. Failures are left to the base SimpleMyCallBack
 * handling.
 */
package com.dorvezo.abroad.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.BookCommentEntity;
import com.dorvezo.abroad.bean.ReplayCommentEntity;
import com.dorvezo.abroad.ui.contract.BookCommentContract;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书籍评论
 */
public class BookCommentPresenter extends RxPresenter<BookCommentContract.View> implements BookCommentContract.Presenter {

    private Context mContext;

    public BookCommentPresenter(Context mContext, BookCommentContract.View view) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void getTopic(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getTopic(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        // Failure gets no toast and no view call beyond the base handling. The
                        // view's onCompleted is skipped on this path, because a stream ends with
                        // either onError or onCompleted, never both.
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(BookCommentEntity entity) {
                        // Both the success flag and non-null data are required. Anything else is
                        // dropped silently, with no toast, unlike the two write calls below.
                        // showTopic receives the whole entity, not just its data.
                        if (entity.isSuccess() && entity.getData() != null) {
                            mView.showTopic(entity);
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
    public void getReply(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getReply(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReplayCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(ReplayCommentEntity entity) {
                        // Uses the same guard as getTopic, but the view receives only the data,
                        // and a failed response again shows nothing.
                        if (entity.isSuccess() && entity.getData() != null) {
                            mView.showReplyComment(entity.getData());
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
    public void addReplyComment(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .addReplyComment(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // Subscribers can tell this event from the RefreshComment event posted
                            // by addTopic only by its text, so the two strings must stay distinct.
                            EventBus.getDefault().post(new MessageEvent("RefreshCommentReplay"));
                        }
                        // The server message is shown as a toast on success as well as on failure,
                        // and on success the event is posted first.
                        ToastUtils.showToast(entity.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void addTopic(Map<String, String> queryMap) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .addTopic(queryMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity httpExceptionEntity) {
                        super.onError(httpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // Posted only on success. Its text differs from the one used by
                            // addReplyComment, which lets listeners tell a new topic from a new
                            // reply.
                            EventBus.getDefault().post(new MessageEvent("RefreshComment"));
                        }
                        // As with replies, the message is shown whether or not the post succeeded.
                        ToastUtils.showToast(entity.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
