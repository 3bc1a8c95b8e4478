/*
 * Declares the view and presenter pair for the special-offer book screens. Each presenter call
 * takes a map of string request parameters. The view receives a book entity, a list entity for the
 * DuanPian query, the user info, a purchase callback with no data and a completion signal.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.SpecialOfferBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookListEntity;
import com.dorvezo.abroad.bean.UserInfo;

import java.util.Map;

public interface SpecialOfferBookListContract {
    interface View extends BaseContract.BaseView {
        void showSpecialOfferBookList(SpecialOfferBookEntity specialOfferBookListEntity);

        void onCompleted();

        void showBuySpecialOfferBook();

        void showUserInfo(UserInfo userInfo);

        void showSpecialOfferBookListByDuanPian(SpecialOfferBookListEntity entity);
    }
    interface Presenter extends BaseContract.BasePresenter{

        void getSpecialOfferBookList(Map<String, String> params);

        void buySpecialOfferBook(Map<String, String> params);

        void getUserInfo(Map<String, String> params);

        void getSpecialOfferBookListByDuanPian(Map<String, String> params);
        /**
         * 获取特价短篇列表
         */
        void getSpecialOfferShortArticleList(Map<String,String>  params);
    }
}
