/*
 * Backs the receive-book dialog, with receiveBook and addBookCase as requests; the view has only
 * onSuccess and onFail, each taking an int type to tell results apart and the raw BaseEntity.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface ReceiveBookDialogContract {
    interface View extends BaseContract.BaseView{
        void onSuccess(int type, BaseEntity result);
        void onFail(int type, BaseEntity result);
    }

    interface Presenter extends BaseContract.BasePresenter{
        void receiveBook(Map<String,String> params);//领取更新书籍
        void addBookCase(Map<String,String> params);//返回书架
    }
}
