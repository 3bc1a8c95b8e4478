/*
 * Wraps the user-account Retrofit service in a switchable singleton. The no-argument getInstance
 * uses the default base URL, getInstance(baseUrl) rebuilds both fields against another host, and
 * clear drops them. The static isOther flag records that the current service points at the other
 * host, so the next no-argument call rebuilds it for the default. Every wrapper forwards its
 * arguments to the static service unchanged.
 */
package com.dorvezo.abroad.api;

import com.zaldavia.dev.libs.base.api.BaseApi;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.abroad.api.service.UserInfoApiService;
import com.dorvezo.abroad.bean.UploadEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 用户相关 api
 */
public class UserInfoApi extends BaseApi {

    public static UserInfoApi instance;
    private static UserInfoApiService service;
    //是否是特殊域名
    public static boolean isOther = false;

    public static UserInfoApi getInstance() {
        // Rebuilds when nothing exists yet or when the last build used a custom URL. For example,
        // getInstance(u) followed by getInstance() gives a default-URL service again and sets
        // isOther back to false; a second getInstance() then reuses that service.
        if (instance == null || isOther) {
            instance = new UserInfoApi();
            service = instance.getService(initOkHttpClient(), UserInfoApiService.class);
            isOther = false;
        }
        return instance;
    }

    /**
     * Always builds a fresh instance and service, even for a URL used before. It sets isOther so
     * the custom host lasts only until the next no-argument getInstance.
     */
    public static UserInfoApi getInstance(String baseUrl) {
        instance = new UserInfoApi();
        service = instance.getService(initOkHttpClient(), baseUrl, UserInfoApiService.class);
        isOther = true;
        return instance;
    }

    /**
     * After clear, wrapper calls on an instance kept from earlier find a null service until
     * getInstance runs again.
     */
    public static void clear() {
        instance = null;
        service = null;
        isOther = false;
    }

    /**
     * Each wrapper reads the static service at call time. An instance kept from an earlier
     * getInstance therefore sends through whichever service was built last.
     */
    public Observable<UserInfoEntity> register(Map<String, String> params) {
        return service.register(params);
    }

    public Observable<BaseEntity> getVerifyCode(Map<String, String> params) {
        return service.getVerifyCode(params);
    }

    public Observable<UserInfoEntity> login(Map<String, String> params) {
        return service.login(params);
    }

    public Observable<UserInfoEntity> thirdLogin(Map<String, String> params) {
        return service.thirdLogin(params);
    }

    public Observable<UserInfoEntity> verifyLogin(Map<String, String> params) {
        return service.verifyLogin(params);
    }

    public Observable<BaseEntity> findPassWord(Map<String, String> params) {
        return service.findPassWord(params);
    }

    public Observable<BaseEntity> changePassword(Map<String, String> params) {
        return service.changePassword(params);
    }

    public Observable<UserInfoEntity> checkBind(Map<String, String> params) {
        return service.checkBind(params);
    }

    public Observable<UserInfoEntity> bindAccount(Map<String, String> params) {
        return service.bindAccount(params);
    }

    public Observable<BaseEntity> bindPhone(Map<String, String> params) {
        return service.bindPhone(params);
    }

    public Observable<UserInfoEntity> getUserInfo(Map<String, String> params) {
        return service.getUserInfo(params);
    }

    public Observable<UserInfoEntity> editUserInfo(Map<String, String> params) {
        return service.editUserInfo(params);
    }

    public Observable<UserInfoEntity> getActivityStatus(Map<String, String> params) {
        return service.getActivityStatus(params);
    }

    /**
     * The multipart part is passed to the service alongside the map as given; the caller builds it
     * from the image data.
     */
    public Observable<UserInfoEntity> uploadAvatar(Map<String, String> params, MultipartBody.Part body) {
        return service.uploadAvatar(params, body);
    }

    public Observable<UploadEntity> uploadImage(Map<String, String> params, MultipartBody.Part body) {
        return service.uploadImage(params, body);
    }

    public Observable<BaseEntity> cancelMonthlyPay(Map<String, String> params) {
        return service.cancelMonthlyPay(params);
    }

    public Observable<BaseEntity> redeem(Map<String, String> params) {
        return service.redeem(params);
    }

    public Observable<BaseEntity> uploadRegisterId(Map<String, String> params) {
        return service.uploadRegisterId(params);
    }

    /**
     * autoLogin forwards to the service method named authorLogin, so tracing this call means
     * looking for both names.
     */
    public Observable<UserInfoEntity> autoLogin(Map<String, String> params) {
        return service.authorLogin(params);
    }

    public Observable<BaseEntity> redInPackets(Map<String, String> params) {
        return service.redInPackets(params);
    }

    public Observable<BaseEntity> heartBeat(Map<String, String> params) {
        return service.heartBeat(params);
    }

    public Observable<BaseEntity> addRegisterId(Map<String, String> params) {
        return service.addRegisterId(params);
    }
}
