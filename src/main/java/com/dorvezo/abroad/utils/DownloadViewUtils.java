/*
 * Holds two static helpers. showDownloadDialog shows a DialogManager confirm dialog and calls back
 * only on confirm. downloadFile streams a URL into a zip file using one OkHttpClient, created on
 * first use and reused by later downloads. On both success and failure the download ends by
 * calling listener.success(), so the listener has to check whether the file exists.
 */
package com.dorvezo.abroad.utils;

import android.content.Context;

import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.listener.DownloadCallBackListener;
import com.dorvezo.abroad.ui.listener.DownloadSuccessListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 全本下载：确认弹框与 zip 文件下载。
 */
public class DownloadViewUtils {

    /**
     * Created on the first download and then reused.
     */
    private static OkHttpClient client;

    /**
     * Asks whether to unlock the whole-book download by watching a video; confirming calls
     * listener.callBack().
     */
    public static void showDownloadDialog(Context context, final DownloadCallBackListener listener) {
        DialogManager.getInstance().initDialog(context, R.string.text_download_all, "观看一段视频即可下载全本书籍",
                R.string.text_download, R.string.text_give1, new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        if (listener != null) {
                            listener.callBack();
                        }
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                }).show();
    }

    /**
     * Downloads url into dir + fileName + ".zip" on a background thread, then calls
     * listener.success() on that thread. A failed download leaves no file behind, so the caller's
     * unzip reports the failure.
     */
    public static void downloadFile(String url, String dir, String fileName, final DownloadSuccessListener listener) {
        // The result of mkdirs is not checked; if the folder is missing, writing the file fails
        // and takes the delete path.
        new File(dir).mkdirs();
        final File file = new File(dir, fileName + ".zip");
        if (client == null) {
            client = new OkHttpClient();
        }
        // enqueue runs the request asynchronously, so downloadFile returns before any bytes
        // arrive.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any partial file is deleted before the listener runs, so a failure shows up as a
                // missing file.
                file.delete();
                listener.success();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or an empty body becomes an IOException so it goes through
                    // the same delete path as a write error.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        // The sink is closed even when writing fails, which frees the file before
                        // the catch deletes it.
                        sink.close();
                    }
                } catch (IOException e) {
                    file.delete();
                } finally {
                    // The response is closed on every path.
                    response.close();
                }
                // Runs on OkHttp's background thread after the file has been either fully written
                // or deleted.
                listener.success();
            }
        });
    }
}
