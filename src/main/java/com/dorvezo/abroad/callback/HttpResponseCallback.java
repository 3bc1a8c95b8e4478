/*
 * Declares the events of a transfer: start with a total length, progress, finish and error.
 */
package com.dorvezo.abroad.callback;

public interface HttpResponseCallback {
    void onStart(int countLength);

    void onFinish();

    void onProgress(int current, int length);

    void onError();
}
