package com.zaldavia.dev.libs.base.api;

import com.zaldavia.dev.libs.support.Logger;
import com.zaldavia.dev.libs.support.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the API classes: builds Retrofit services (RxJava call adapter, Gson converter) on an
 * OkHttp client. Every base URL goes through resolveUrl, the one place where the host of all
 * APIs can be changed.
 */
public class BaseApi {

    /**
     * 用户接口默认地址
     */
    public static final String BASE_URL = "http://client.example/";

    /**
     * System property that points every API (and the image hosts GlideUtils loads from) at another
     * host, for example "http://127.0.0.1:8123/".
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    /**
     * When the system property api.base.url is set, returns url with its scheme, host and port
     * replaced by the property's; the path and query are kept. Otherwise, and for a url that is not
     * http(s), url is returned unchanged.
     */
    public static String resolveUrl(String url) {
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override == null || override.trim().length() == 0 || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(override.trim());
        HttpUrl source = HttpUrl.parse(url);
        if (target == null || source == null) {
            return url;
        }
        return source.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    /**
     * Client with 30 s timeouts that logs requests and responses in full.
     */
    public static OkHttpClient initOkHttpClient() {
        LoggingInterceptor logInterceptor = new LoggingInterceptor(new Logger());
        logInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logInterceptor)
                .build();
    }

    /**
     * Service on the default base URL.
     */
    public <T> T getService(OkHttpClient client, Class<T> service) {
        return getService(client, BASE_URL, service);
    }

    /**
     * baseUrl must end with "/".
     */
    public <T> T getService(OkHttpClient client, String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(resolveUrl(baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(service);
    }
}
