/*
 * Handler bound to the main looper that passes each message to an IHandler held only weakly. It
 * never keeps the receiver alive by itself.
 */
package com.dorvezo.abroad.advert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用消息的处理者，处理者（如 Activity）销毁后消息被丢弃而不会泄漏它。
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        // Uses the main looper, so handleMessage runs on the UI thread whatever thread created the
        // handler.
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // The receiver must be strongly held elsewhere; once it is collected, get() returns null
        // and the message is silently dropped.
        IHandler handler = mRef.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
