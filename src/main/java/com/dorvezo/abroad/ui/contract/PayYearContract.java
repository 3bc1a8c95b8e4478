/*
 * Pairs two payment lists, the yearly pack and the membership, each with its own request and view
 * callback: showData takes PackYearData, showVipData takes VipData.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.PackYearData;
import com.dorvezo.abroad.bean.VipData;

import java.util.Map;

public interface PayYearContract {
    interface View extends BaseContract.BaseView{
        void showData(PackYearData result);//年包充值
        void showVipData(VipData result);//会员充值
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getPayData(Map<String,String> params);//年包充值
        void getVipData(Map<String,String> params);//会员充值
    }
}
