/*
 * Drives the recharge screen: getMoneyList and getUserInfo take string parameters, and the view
 * receives a RechargeInfo in showMoneyList and a UserInfo in showUserInfo.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.RechargeInfo;
import com.dorvezo.abroad.bean.UserInfo;

import java.util.Map;

public interface RechargeContract {

    interface View extends BaseContract.BaseView{
        void showMoneyList(RechargeInfo result);//预存款充值列表
        void showUserInfo(UserInfo info);//获取用户银币值
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getMoneyList(Map<String,String> params);//预存款充值列表
        void getUserInfo(Map<String, String> params); //获取用户银币值

    }
}
