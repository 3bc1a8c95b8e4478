/*
 * Pairs a presenter call that takes a string parameter map with a view callback that receives the
 * resulting SysData.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.SysData;

import java.util.Map;

public interface SysinitContract {
    interface View extends BaseContract.BaseView{
        void showInit(SysData data);
    }
    interface Presenter extends BaseContract.BasePresenter{
        void sysInit(Map<String, String> params);
    }
}
