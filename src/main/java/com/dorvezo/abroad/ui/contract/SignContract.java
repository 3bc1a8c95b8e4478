/*
 * Runs daily sign-in: sign, resign, signList, getUserInfo and signVideo each take string
 * parameters, and the view has a callback for each, SignInfo for sign and resign, SignData for the
 * list.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.UserInfo;

import java.util.Map;

public interface SignContract {
    interface View extends BaseContract.BaseView{
        void showSign(SignInfo result);//签到接口
        void showResign(SignInfo result);//补签
        void showSignList(SignData result);//签到列表
        void showUserInfo(UserInfo info);
        /**
         * Takes a plain String, unlike the typed beans the other callbacks here receive.
         */
        void showSignVideo(String result);
    }

    interface Presenter extends BaseContract.BasePresenter{
        void sign(Map<String,String>params);//签到接口
        /**
         * Its counterpart on the view is showSignList, which takes a SignData.
         */
        void signList(Map<String,String>params);
        void resign(Map<String, String> params); //补签
        void getUserInfo(Map<String, String> params); //获取用户银币值
        void signVideo(Map<String, String> params);
    }
}
