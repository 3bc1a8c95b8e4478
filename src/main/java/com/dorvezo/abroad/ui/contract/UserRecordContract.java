/*
 * Declares record queries that each take a string parameter map, and a view with a single generic
 * onSuccess. That callback carries a request code that tells which query answered; the contract
 * defines no failure callback.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface UserRecordContract {
    interface View extends BaseContract.BaseView {

        <T> void onSuccess(T data, int requestCode);

    }
    interface Presenter extends BaseContract.BasePresenter {
        void getPayLog(Map<String, String> params);
        void getPayRecord(Map<String, String> params);
        void getSubRecord(Map<String, String> params);
        void getAutoSubRecord(Map<String, String> params);
        //获取特价包月缴费记录
        void getSpecialSubRecord(Map<String, String> params);

        void delAutoSubRecord(Map<String, String> params);
        void getAwardLog(Map<String, String> params);


        void getSubRecordDetail(Map<String, String> params);
    }
}
