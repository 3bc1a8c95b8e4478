/*
 * Retrofit response converter that decodes the body as UTF-8, passes the whole text through
 * ChineseFontUtils.cnChangeHk, and then lets the Gson TypeAdapter parse the result into T.
 */
package com.zaldavia.dev.libs.json;

import com.google.gson.TypeAdapter;
import com.zaldavia.dev.libs.utils.ChineseFontUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class TWGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    TWGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        byte[] body = value.bytes();
        String response = new String(body, "UTF-8");
        // The conversion runs on the raw JSON text, so keys as well as values pass through it.
        response = ChineseFontUtils.cnChangeHk(response);
        return body == null ? null : adapter.fromJson(response);
    }
}
