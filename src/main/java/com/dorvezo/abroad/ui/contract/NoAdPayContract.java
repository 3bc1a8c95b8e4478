/*
 * Covers the ad-free purchase list: getNoAdPayList takes string parameters, and showList hands the
 * view a NoAdData.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.NoAdData;

import java.util.Map;

public interface NoAdPayContract {
    interface View extends BaseContract.BaseView{
        void showList(NoAdData noAd);
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getNoAdPayList(Map<String,String> params);
    }
}
