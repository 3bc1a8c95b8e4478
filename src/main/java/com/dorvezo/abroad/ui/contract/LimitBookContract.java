/*
 * Handles time-limited books: checkLimitBook, updateBookLimit and check each take string
 * parameters, and the view has two onSuccess overloads plus showCheckResult for a CheckExpireData.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.CheckExpireData;
import com.dorvezo.abroad.bean.ExpireDataEntity;

import java.util.Map;

public interface LimitBookContract {
    interface View extends BaseContract.BaseView{
        void onSuccess(ExpireDataEntity result);//类型1 数据获取成功
        /**
         * Overloads the ExpireDataEntity version above; which one runs is fixed at compile time by
         * the argument's static type, not its runtime class.
         */
        void onSuccess(BaseEntity result); //删除书籍
        void showCheckResult(CheckExpireData result); //获取数据限免自动登录

    }

    interface Presenter extends BaseContract.BasePresenter{
        void checkLimitBook(Map<String, String> params);//限免书籍
        void updateBookLimit(Map<String, String> params);//删除书籍

        void check(Map<String, String> params); //限免自动登录
    }
}
