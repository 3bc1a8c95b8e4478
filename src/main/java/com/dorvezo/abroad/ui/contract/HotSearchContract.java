/*
 * Both sides name their method getHotSearchInfo: the view's takes the HotSearchEntity result, the
 * presenter's the string parameters.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.HotSearchEntity;

import java.util.Map;

public interface HotSearchContract {
    interface View extends BaseContract.BaseView {
        void getHotSearchInfo(HotSearchEntity result);//首页搜索
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getHotSearchInfo(Map<String, String> params);
    }
}
