package com.zaldavia.dev.libs.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Disk caching for network results: rxCacheListHelper stores each result as JSON in ACache and
 * rxCreateDiskObservable replays the stored copy, so a screen can show it before the network
 * answers.
 */
public class RxUtil {

    /**
     * Emits the object stored under key, if any, and completes. Nothing is emitted for a missing
     * or unreadable entry, so a concat with the network observable then shows only the network
     * result.
     */
    public static <T> Observable<T> rxCreateDiskObservable(final String key, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                String json = ACache.get(AppUtils.getAppContext()).getAsString(key);
                if (!TextUtils.isEmpty(json)) {
                    T value = null;
                    try {
                        value = new Gson().fromJson(json, clazz);
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                    if (value != null && !subscriber.isUnsubscribed()) {
                        subscriber.onNext(value);
                    }
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Saves every item that passes through under key and passes it on unchanged. The request
     * and the write run on an io thread.
     */
    public static <T> Observable.Transformer<T, T> rxCacheListHelper(final String key) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .doOnNext(new Action1<T>() {
                            @Override
                            public void call(T data) {
                                if (data != null) {
                                    ACache.get(AppUtils.getAppContext()).put(key, new Gson().toJson(data));
                                }
                            }
                        });
            }
        };
    }
}
