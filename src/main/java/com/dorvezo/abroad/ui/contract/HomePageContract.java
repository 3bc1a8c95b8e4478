/*
 * Drives the home page: getNavList takes string parameters, and the view gets the NavListEntity in
 * showNavList, with onCompleted as a separate signal.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.NavListEntity;

import java.util.Map;

public interface HomePageContract {
    interface View extends BaseContract.BaseView{
        void showNavList(NavListEntity result);//首页接口
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getNavList(Map<String,String> params);//首页接口
    }
}
