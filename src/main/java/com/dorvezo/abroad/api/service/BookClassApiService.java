/*
 * Retrofit interface for two book-storage calls. Each one form-encodes a caller-supplied map into
 * a POST body and returns an RxJava Observable of the parsed reply.
 */
package com.dorvezo.abroad.api.service;

import com.dorvezo.abroad.bean.ClassifyEntity;
import com.dorvezo.abroad.bean.ClassifyListEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BookClassApiService {
    /**
     * The map's keys become the form field names, and the BookClassInit reply is parsed into a
     * ClassifyEntity.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/BookClassInit")
    Observable<ClassifyEntity> getBookClass(@FieldMap Map<String, String> parma);

    /**
     * Uses the same form-post pattern against Filter, but the reply is parsed into a
     * ClassifyListEntity.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/Filter")
    Observable<ClassifyListEntity> getBookClassList(@FieldMap Map<String, String> parma);
}
