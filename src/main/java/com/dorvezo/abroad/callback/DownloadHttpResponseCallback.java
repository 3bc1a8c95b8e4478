/*
 * Gives every HttpResponseCallback event an empty body, so a subclass can override only the events
 * it needs.
 */
package com.dorvezo.abroad.callback;

public class DownloadHttpResponseCallback implements HttpResponseCallback {
    @Override
    public void onStart(int countLength) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgress(int current, int length) {

    }

    @Override
    public void onError() {

    }
}
