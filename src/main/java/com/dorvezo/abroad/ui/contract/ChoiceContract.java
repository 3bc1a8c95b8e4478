/*
 * Covers the home choice screen: getChoice takes string parameters, and the view receives the
 * whole ChoiceData in showChoice plus an onCompleted signal.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.ChoiceData;

import java.util.Map;

public interface ChoiceContract {
    interface View extends BaseContract.BaseView{
        void showChoice(ChoiceData list);
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getChoice(Map<String,String> params);//首页接口
    }
}
