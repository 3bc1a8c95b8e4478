/*
 * Provides a single presenter request, inputGrayBaby, and a generic onSuccess on the view whose
 * int type decides how the receiver must treat T.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface GrayBabyContract {
    interface View extends BaseContract.BaseView{
        <T> void onSuccess(T result, int type);//类型1 提交数据回调 类型2 获取用户银币数量
    }

    interface Presenter extends BaseContract.BasePresenter{
        void inputGrayBaby(Map<String,String> params);//开通化妆请求
    }
}
