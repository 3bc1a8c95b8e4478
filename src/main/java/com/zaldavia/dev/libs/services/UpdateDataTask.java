/*
 * Downloads a file over HTTP into a local file and reports progress through a single notification,
 * then starts installation of that file when progress reaches 100. onPreExecute posts the initial
 * 0% notification, doInBackground streams the response to disk and publishes whole percentages,
 * and onProgressUpdate refreshes the notification on the UI thread. The two builders are chosen by
 * the same SDK check in onPreExecute and onProgressUpdate, so only the matching one is non-null.
 * downloadfilepath is written on the background thread before any progress is published and is
 * read in onProgressUpdate to start the install.
 */
package com.zaldavia.dev.libs.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.gong.libs.R;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDataTask extends AsyncTask<String, Integer, Boolean> {

    private NotificationManager manager;

    private Context context;

    private String mFilePath;

    private NotificationCompat.Builder mBuilder;

    /**
     * Used only on API 26 and above. mBuilder is used only below that, so exactly one of the two
     * builders is set.
     */
    private Notification.Builder mNewBuilder;

    /**
     * Holds the last percentage received. It is reset to 0 once 100 has been handled.
     */
    private int progress;

    /**
     * A fixed id, so each notify call replaces the same notification instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = 18;

    /**
     * Stays null until doInBackground succeeds in building the local file. When it is null or
     * empty, reaching 100% clears notifications without installing.
     */
    private String downloadfilepath;

    public UpdateDataTask(Context context, String filePath) {
        this.context = context;
        // filePath only names the local target file. The download URL is the first argument passed
        // to execute.
        this.mFilePath = filePath;
        progress = 0;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute() {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "caomei_reader";
            String name = "草莓小说APP";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            // Android 8.0 and above drops notifications that have no channel. Creating an already
            // existing channel id again makes no change.
            manager.createNotificationChannel(mChannel);
            mNewBuilder = new Notification.Builder(context)
                    .setChannelId(id)
                    .setContentTitle("草莓小说APP")
                    .setContentText("新版本更新")
                    .setAutoCancel(true)
                    .setProgress(100, 0, false)
                    .setSmallIcon(R.mipmap.icon);
            notification = mNewBuilder.build();
        } else {
            mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle("草莓小说APP")
                    .setContentText("新版本更新")
                    .setSmallIcon(R.mipmap.icon)
                    .setAutoCancel(true)
                    .setProgress(100, 0, false);
            notification = mBuilder.build();
        }
        // Posts the 0-of-100 bar before the background work begins.
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Drops any query string, for example "dl/app.apk?v=3" becomes "dl/app.apk". The
            // length check catches input made only of '?' characters: "?" splits to ["", ""],
            // trailing empty strings are removed, and the result is empty.
            String[] split_substring = mFilePath.split("\\?");
            if (split_substring.length == 0) {
                return false;
            }
            mFilePath = split_substring[0];

            final File apkFile = FileUtils.createApkFile(mFilePath);
            split_substring = apkFile.getAbsolutePath().split("\\?");
            if (split_substring.length <= 0) {
                return false;
            }
            downloadfilepath = split_substring[0];
            // The path is saved before connecting, so it stays recorded even when the download
            // later fails.
            SharedPreferencesUtil.getInstance().putString("DOWNLOAD_STORE", downloadfilepath);
            URL url = new URL(strings[0]);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Sets a 20-second limit on connecting. No read timeout is set here.
            httpURLConnection.setConnectTimeout(1000 * 20);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();

            // Any status other than 200 returns false without touching the file. Nothing in this
            // class acts on the Boolean result.
            if (HttpURLConnection.HTTP_OK != httpURLConnection.getResponseCode()) {
                return false;
            }

            // This is -1 when the server sends no length. The progress guard and the final 100
            // below handle that case.
            int fileLenghth = httpURLConnection.getContentLength();

            inputStream = httpURLConnection.getInputStream();
            fileOutputStream = new FileOutputStream(apkFile);
            byte[] byteBuffer = new byte[4 * 1024];
            int len = 0;
            int bfLen = 0;

            publishProgress(0);
            int lastProgress = 0;
            while ((bfLen = inputStream.read(byteBuffer)) != -1) {
                len += bfLen;
                fileOutputStream.write(byteBuffer, 0, bfLen);
                // Float division avoids int overflow of len*100. For example, 40960 of 102400
                // bytes gives 40. With an unknown length the value is meaningless, which is why
                // the next check requires fileLenghth > 0.
                int currentProgress = (int) (((float) len / (float) fileLenghth) * 100f);
                // Publishing only when the percentage changes caps updates at 101, however many 4
                // KB chunks arrive.
                if (fileLenghth > 0 && lastProgress != currentProgress) {
                    publishProgress(currentProgress);
                    lastProgress = currentProgress;
                }
            }
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            httpURLConnection.disconnect();
            // With an unknown length no intermediate progress was sent. Sending 100 is still
            // required to trigger the install in onProgressUpdate.
            if (fileLenghth <= 0) {
                publishProgress(100);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the whole percentage from publishProgress.
        progress = values[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNewBuilder.setProgress(100, progress, false);
            // At 100, cancelAll removes every notification this app has posted, not just this one,
            // and then the saved file is handed to verifyAndInstall. Below 100, the notification
            // is rebuilt with the new bar.
            if (progress == 100) {
                progress = 0;
                manager.cancelAll();
                if (!TextUtils.isEmpty(downloadfilepath)) {
                    AppUtils.verifyAndInstall(context, downloadfilepath);
                }
            } else {
                manager.notify(NOTIFICATION_ID, mNewBuilder.build());
            }
        } else {
            // Mirrors the API 26+ branch using the compat builder.
            mBuilder.setProgress(100, progress, false);
            if (progress == 100) {
                progress = 0;
                manager.cancelAll();
                if (!TextUtils.isEmpty(downloadfilepath)) {
                    AppUtils.verifyAndInstall(context, downloadfilepath);
                }
            } else {
                manager.notify(NOTIFICATION_ID, mBuilder.build());
            }
        }
    }
}
