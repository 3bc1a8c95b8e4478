/*
 * Pairs two presenter calls, each taking a type string apart from the parameter map, with view
 * callbacks for ChoiceData, WanBeanData and a completion signal.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.ChoiceData;
import com.dorvezo.abroad.bean.WanBeanData;

import java.util.Map;

public interface WellChosenContract {
    interface View extends BaseContract.BaseView{
        void showWellChosen(ChoiceData data);
        void showWanBenData(WanBeanData wanBeanData);
        void onCompleted();
    }
    interface Presenter extends BaseContract.BasePresenter{
        void getWellChosen(String type,Map<String,String> params);
        void getWanBenData(String type,Map<String,String> params);
    }
}
