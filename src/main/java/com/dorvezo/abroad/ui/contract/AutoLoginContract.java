/*
 * Groups the auto-login view and presenter in a class rather than an interface, so the nested View
 * and Presenter must be declared public to be reachable outside the package; the view splits
 * outcomes into success with a UserInfoEntity, error, and a boolean red-packet result.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.UserInfoEntity;

import java.util.Map;

public class AutoLoginContract {
    public interface View extends BaseContract.BaseView{
        void onSuccess(UserInfoEntity result);//类型1
        void onError();//类型3
        void onRedInPackets(boolean result);//类型2
    }
    public interface Presenter extends BaseContract.BasePresenter{
        void autoLogin(Map<String,String> params);//自动登录
        void redInPackets(Map<String,String> params);//查看书架红包

    }
}
