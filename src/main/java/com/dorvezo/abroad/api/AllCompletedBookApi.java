/*
 * Builds one lazily cached AllCompletedBookApi and its AllCompletedBookApiService using BaseApi's
 * getService and initOkHttpClient. It forwards the caller's map to the complete-page request as an
 * Observable.
 */
package com.dorvezo.abroad.api;

import com.zaldavia.dev.libs.base.api.BaseApi;
import com.dorvezo.abroad.api.service.AllCompletedBookApiService;
import com.dorvezo.abroad.bean.ChoiceEntity;

import java.util.Map;

import rx.Observable;

public class AllCompletedBookApi extends BaseApi {

    public AllCompletedBookApi() {
    }

    public static AllCompletedBookApi instance;
    private static AllCompletedBookApiService service;

    public static AllCompletedBookApi getInstance() {
        if (instance == null) {
            instance = new AllCompletedBookApi();
            // service is set only here, so getCompletePage needs getInstance() to have run first.
            service = instance.getService(initOkHttpClient(), AllCompletedBookApiService.class);
        }
        return instance;
    }
    //完结包年
    public Observable<ChoiceEntity> getCompletePage(Map<String ,String> map){
        return service.getCompletePage(map);
    }


}
