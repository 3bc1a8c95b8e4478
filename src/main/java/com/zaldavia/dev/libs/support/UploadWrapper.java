/*
 * Wraps a file at a given path as an OkHttp request body typed "multipart/form-data", either alone
 * or as a named form part.
 */
package com.zaldavia.dev.libs.support;

import android.support.annotation.NonNull;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadWrapper {

    @NonNull
    public static MultipartBody.Part uploadFilePart(String field, String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part's filename is the last path segment, for example "/sdcard/a/pic.jpg" gives
        // "pic.jpg". The file is not checked for existence here.
        return MultipartBody.Part.createFormData(field, file.getName(), requestBody);
    }

    public static RequestBody uploadFileResponseBody(String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return requestBody;
    }

}
