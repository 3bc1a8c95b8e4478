/*
 * Retrofit declaration of the account-related HTTP calls: sign-up and several login routes,
 * verification codes, profile reads and edits, password changes, account and phone binding, file
 * uploads, keep-alive, redeeming, and registration ids. Most methods are @FormUrlEncoded POSTs
 * whose caller map becomes the form body. The two @Multipart uploads instead send the map as URL
 * query parameters and the file as a multipart part. Each call returns an rx.Observable, and with
 * Retrofit's RxJava adapter no request is sent until something subscribes. Replies are parsed into
 * UserInfoEntity, UploadEntity or the shared BaseEntity.
 */
package com.dorvezo.abroad.api.service;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.abroad.bean.UploadEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every path is relative, so it resolves against the base URL of whichever Retrofit instance
 * creates this interface; prefixes differ between api, api/v2, api/quickapp and services.
 * uploadAvatar and uploadImage post to the same services/appService.aspx path and differ only in
 * the reply type they parse.
 */
public interface UserInfoApiService {

    // 注册
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileRegister")
    Observable<UserInfoEntity> register(@FieldMap Map<String, String> parma);

    // 手机登陆
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileLogin")
    Observable<UserInfoEntity> verifyLogin(@FieldMap Map<String, String> parma);

    // 获取验证码
    @FormUrlEncoded
    @POST("api/Sys/SendSmsAuthCode")
    Observable<BaseEntity> getVerifyCode(@FieldMap Map<String, String> parma);

    // 登陆
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserLogin")
    Observable<UserInfoEntity> login(@FieldMap Map<String, String> parma);

    // 获取个人信息
    @FormUrlEncoded
    @POST("api/PersonalCenter/Info")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, String> parma);

    // 上传头像
    @Multipart
    @POST("services/appService.aspx")
    Observable<UserInfoEntity> uploadAvatar(@QueryMap Map<String, String> parma,
                                            @Part MultipartBody.Part file);

    // 上传图片
    @Multipart
    @POST("services/appService.aspx")
    Observable<UploadEntity> uploadImage(@QueryMap Map<String, String> parma,
                                         @Part MultipartBody.Part file);

    // 修改个人信息
    @FormUrlEncoded
    @POST("api/PersonalCenter/EditUser")
    Observable<UserInfoEntity> editUserInfo(@FieldMap Map<String, String> parma);

    // 修改密码
    @FormUrlEncoded
    @POST("api/PersonalCenter/ModifyPwd")
    Observable<BaseEntity> changePassword(@FieldMap Map<String, String> parma);

    // 找回密码
    @FormUrlEncoded
    @POST("api/PersonalCenter/RetrievePwd")
    Observable<BaseEntity> findPassWord(@FieldMap Map<String, String> parma);

    // 其他方式登陆
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthLogin")
    Observable<UserInfoEntity> thirdLogin(@FieldMap Map<String, String> parma);

    // 游客转正
    @FormUrlEncoded
    @POST("api/PersonalCenter/Guest")
    Observable<UserInfoEntity> authorLogin(@FieldMap Map<String, String> parma);

    // 绑定帐号
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthBind")
    Observable<UserInfoEntity> bindAccount(@FieldMap Map<String, String> parma);

    // 绑定手机号
    @FormUrlEncoded
    @POST("api/PersonalCenter/BindMobile")
    Observable<BaseEntity> bindPhone(@FieldMap Map<String, String> parma);

    // 检查第三方绑定
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthCheck")
    Observable<UserInfoEntity> checkBind(@FieldMap Map<String, String> parma);

    // 心跳保活
    @FormUrlEncoded
    @POST("api/sys/heartBeat")
    Observable<BaseEntity> heartBeat(@FieldMap Map<String, String> parma);

    //激活码充值
    @FormUrlEncoded
    @POST("api/v2/Sys/RedeemCode")
    Observable<BaseEntity> redeem(@FieldMap Map<String, String> parma);

    //用户红包状况
    @FormUrlEncoded
    @POST("api/Activity/GetCashPackets")
    Observable<BaseEntity> redInPackets(@FieldMap Map<String, String> parma);

    //  用户状态
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserStatus")
    Observable<UserInfoEntity> getActivityStatus(@FieldMap Map<String, String> parma);

    // 取消包月
    @FormUrlEncoded
    @POST("api/OperationCenter/CancelMonthlyPay")
    Observable<BaseEntity> cancelMonthlyPay(@FieldMap Map<String, String> parma);

    /**
     * Form-posts the map to api/v2/Sys/UploadRegisterId, and the reply carries only what
     * BaseEntity holds.
     */
    @FormUrlEncoded
    @POST("api/v2/Sys/UploadRegisterId")
    Observable<BaseEntity> uploadRegisterId(@FieldMap Map<String, String> parma);

    /**
     * Has the same shape as uploadRegisterId but targets api/quickapp/appDevice; the two are
     * separate requests, and calling one never sends the other.
     */
    @FormUrlEncoded
    @POST("api/quickapp/appDevice")
    Observable<BaseEntity> addRegisterId(@FieldMap Map<String, String> parma);
}
