package com.zaldavia.dev.libs.base.callback;

import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;

/**
 * Callback that RxPresenter.newMySubscriber hands each result to. onNext must be implemented;
 * onError and onCompleted do nothing unless overridden.
 */
public abstract class SimpleMyCallBack<T> {

    public abstract void onNext(T t);

    /**
     * Called only for a parsed server error that carries a resultType; the toast is already shown.
     */
    public void onError(HttpExceptionEntity httpExceptionEntity) {
    }

    public void onCompleted() {
    }
}
