/*
 * Collects the list screens reached from the home page: hot lists, promoted books, guess-you-like,
 * buying a promoted book and ranking user info, each request with its own view callback.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.ChoiceHotData;
import com.dorvezo.abroad.bean.ChoiceInfo;
import com.dorvezo.abroad.bean.LikeBookEntity;
import com.dorvezo.abroad.bean.UserInfo;

import java.util.List;
import java.util.Map;

public interface ChoiceListViewContract {
    interface View extends BaseContract.BaseView{
        void showBookClassHotList(List<ChoiceInfo> result);//获取更多热门
        void showSpecialOfferBookList(List<ChoiceInfo> list);//促销图书接口
        void showLikesBookList(LikeBookEntity result);//获取更多 猜你喜欢
        void showBuySpecialOfferBook(String result);//购买图书促销书籍

        /**
         * Overloads showBookClassHotList by parameter type, so the version is chosen at compile
         * time from the argument's static type; a bare null argument would not compile because it
         * matches both.
         */
        void showBookClassHotList(ChoiceHotData result); //热门本周最热接口
        void showUserInfo(UserInfo info);//排行榜查询用户信息
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getBookClassHotList(Map<String,String> params);//获取热门推荐接口
        void getSpecialOfferBookList(Map<String,String> params);//促销图书接口
        void getLikesBookList(Map<String, String> params);//获取更多 猜你喜欢
        /**
         * Unlike every other request here, takes the url as an argument beside params, and its
         * view counterpart showBuySpecialOfferBook takes a plain String.
         */
        void buySpecialOfferBook(String url,Map<String,String> params);//购买图书促销书籍
        void getHotBookClassList(Map<String,String> params);//热门本周最热接口
        void getUserInfo(Map<String,String> params);

    }
}
