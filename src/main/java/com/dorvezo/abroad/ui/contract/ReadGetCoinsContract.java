/*
 * Covers reading coins: getReadCoins takes string parameters, and showCoins hands the view a
 * ReadCoinsData.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.ReadCoinsData;

import java.util.Map;

public interface ReadGetCoinsContract {
    interface View extends BaseContract.BaseView{
        void showCoins(ReadCoinsData result);//获取银币
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getReadCoins(Map<String,String> params);//获取银币
    }
}
