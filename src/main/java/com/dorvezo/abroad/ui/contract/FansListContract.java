/*
 * Covers the fans list: getMoreProp takes string parameters, and the view receives a
 * FansInfoEntity through showMoreProp, with onCompleted as a separate signal.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.FansInfoEntity;

import java.util.Map;

public interface FansListContract {
    interface View extends BaseContract.BaseView{
        void showMoreProp(FansInfoEntity result);
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getMoreProp(Map<String,String> params);//排行榜
    }
}
