/*
 * Pairs the view and presenter for the completed-books page: getCompletePage takes string
 * parameters, and showCompletePage hands the view a ChoiceData, with onCompleted as a separate
 * signal.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.ChoiceData;

import java.util.Map;

public interface AllCompletedBookContract {
    interface View extends BaseContract.BaseView{
        void showCompletePage(ChoiceData result);//完本书籍
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getCompletePage(Map<String,String> params);//完本书籍
    }
}
