/*
 * Offers three new-user welfare requests, activity config, receiving coins and advert count, whose
 * method names start in uppercase, against one generic view callback where type selects how to
 * read T.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface NewUserWealContract {
    interface View extends BaseContract.BaseView{
        <T> void onSuccess(T result, int type);//类型1 数据获取成功 类型2 领取银币广告数量监控
    }

    interface Presenter extends BaseContract.BasePresenter{
        void NewUserActivityConfig(Map<String,String> params);//获取新手福利活动信息
        void UserReceive(Map<String,String> params);//领取银币接口
        void MonthlyAdvert(Map<String,String> params);//领取银币广告数量监控
    }
}
