/*
 * Sets and reads the push switch: the view's single callback showPushStatus tells set and get
 * results apart by its leading int type, with the PushStatusEntity after it.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.PushStatusEntity;

import java.util.Map;

public interface PushStatusContract {
    interface View extends BaseContract.BaseView{
        void showPushStatus(int type, PushStatusEntity result);//类型1设置 类型2 获取推送开关
    }

    interface Presenter extends BaseContract.BasePresenter{
        void setPushStatus(Map<String,String> params);//设置推送开关
        void getPushStatus(Map<String,String> params);//获取推送开关
    }
}
