/*
 * Provides one shared entry point for the category requests. The first getInstance call builds the
 * instance and its Retrofit service, and each wrapper then forwards the caller's map unchanged.
 */
package com.dorvezo.abroad.api;

import com.zaldavia.dev.libs.base.api.BaseApi;
import com.dorvezo.abroad.api.service.BookClassApiService;
import com.dorvezo.abroad.bean.ClassifyEntity;
import com.dorvezo.abroad.bean.ClassifyListEntity;

import java.util.Map;

import rx.Observable;

public class BookClassApi extends BaseApi {

    public static BookClassApi instance;
    private static BookClassApiService service;


    public static BookClassApi getInstance() {
        if (instance == null) {
            instance = new BookClassApi();
            // The wrappers read this static service, so they work only after getInstance has run.
            service = instance.getService(initOkHttpClient(), BookClassApiService.class);
        }
        return instance;
    }

    public Observable<ClassifyEntity> getBookClass(Map<String, String> param) {
        return service.getBookClass(param);
    }

    public Observable<ClassifyListEntity> getBookClassList(Map<String, String> param) {
        return service.getBookClassList(param);
    }

}
