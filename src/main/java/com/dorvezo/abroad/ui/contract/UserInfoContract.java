/*
 * Declares the account contract: every presenter call takes a map of string request parameters,
 * and uploadAvatar also takes a multipart file part. All results return through two generic view
 * callbacks, which are told apart by a request code.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {

    /**
     * T is chosen at each call site, not per method, so the view must use requestCode to know
     * which presenter call answered and which type to cast data to.
     */
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T data, int requestCode);

        void onFailStatus(int status, int requestCode);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void login(Map<String, String> params);

        void thirdLogin(Map<String, String> params);

        void verigyLogin(Map<String, String> params);

        void register(Map<String, String> params);

        void findPassWord(Map<String, String> params);

        void checkBind(Map<String, String> params);

        void bindPhone(Map<String, String> params);

        void bindAccount(Map<String, String> params);

        void getVerifyCode(Map<String, String> params);

        void getUserInfo(Map<String, String> params);

        void editUserInfo(Map<String, String> params); //修改用户信息

        void addRegisterId(Map<String, String> params);

        void heartBeat(Map<String, String> params);

        void uploadRegisterId(Map<String, String> params);

        void cancelMonthlyPay(Map<String, String> params);

        void changePassword(Map<String, String> params); //修改密码

        /**
         * This is the one call with a second argument: the image goes as an OkHttp multipart part
         * next to the text parameters.
         */
        void uploadAvatar(Map<String, String> params, MultipartBody.Part part);

        void redeem(Map<String, String> params);

        void getActivityStatus(Map<String, String> params);
    }
}
