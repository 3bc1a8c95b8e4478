/*
 * Declares one Retrofit call that form-posts the caller's map to api/v2/BookStorage/CompletePage
 * and emits the reply, parsed as a ChoiceEntity, through an RxJava Observable.
 */
package com.dorvezo.abroad.api.service;

import com.dorvezo.abroad.bean.ChoiceEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AllCompletedBookApiService {
    //完结
    @FormUrlEncoded
    @POST("api/v2/BookStorage/CompletePage")
    Observable<ChoiceEntity> getCompletePage(@FieldMap Map<String, String> parma);

}
