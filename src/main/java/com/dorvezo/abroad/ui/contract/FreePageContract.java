/*
 * Serves the free-books page: getFreePage and getMoreFree both take string parameters, while the
 * view has a single showFreePage taking ChoiceData plus onCompleted.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.ChoiceData;

import java.util.Map;

public interface FreePageContract {
    interface View extends BaseContract.BaseView{
        void showFreePage(ChoiceData result);//免费书籍
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getFreePage(Map<String,String> params);//免费书籍
        void getMoreFree(Map<String,String> params);//更多免费书籍
    }
}
