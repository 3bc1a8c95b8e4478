/*
 * Drives the ranking list: getTopList takes string parameters, and the view has a same-named
 * getTopList taking RankListInfoEntity, a generic onSuccess keyed by type, and onComplete.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.RankListInfoEntity;

import java.util.Map;

public interface RanklistContract {
    interface View extends BaseContract.BaseView{
        <T> void onSuccess(T list, int type);
        void getTopList(RankListInfoEntity result);
        void onComplete();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getTopList(Map<String,String> params);//排行榜
    }
}
