/*
 * Pairs a purchase call and a user-info call, both taking string parameter maps, with view
 * callbacks: the purchase callback carries no data, while the user callback receives a UserInfo.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.UserInfo;

import java.util.Map;

public interface SubscribeBookDialogContract {
    interface View extends BaseContract.BaseView {
        void showBuySpecialOfferBook();
        void showUserInfo(UserInfo userInfo);
    }
    interface Presenter extends BaseContract.BasePresenter{
        void  buySpecialOfferBook(Map<String, String> params);
        void getUserInfo(Map<String, String> params);
    }

}
