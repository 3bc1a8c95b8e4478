/*
 * Holds two independent advert requests, the splash link and the advert config, each mirrored by
 * one view callback: onAdvert takes an AdvertEntity, showAdvertConfig an AdvertInfo.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.AdvertEntity;
import com.dorvezo.abroad.bean.AdvertInfo;

import java.util.Map;

public interface GetAdvertContract {
    interface View extends BaseContract.BaseView{
        void onAdvert(AdvertEntity result);//获取开屏广告链接
        void showAdvertConfig(AdvertInfo result);//获取广告配置
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getAdvertUrl(Map<String,String> params);//获取开屏广告链接
        void getAdvertConfig(Map<String,String> params);//获取广告配置
    }
}
