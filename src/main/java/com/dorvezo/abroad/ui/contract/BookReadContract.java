package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.ChapterRead;
import com.dorvezo.abroad.bean.UserInfo;

import java.util.Map;

/**
 * The reading-flow step numbers in the comments do not follow declaration order: showBookToc is
 * step 3 and showBookDetail is step 4.
 */
public interface BookReadContract {
    interface View extends BaseContract.BaseView{
        void showReaderInfo(ChapterRead info,boolean isOpen);//阅读流程1 章节银币价格 剩余银币 打赏界面
        void showActivityStatus(UserInfo info);//阅读流程2 //获取用户银币值，活动状态 月首推活动信息
        void showBookDetail(BookDetail info);//阅读流程4 书籍概述
        void showBookToc(BookChapters info);//阅读流程3 书籍目录
        void showChapterRead(ChapterRead info,boolean isOpen);//阅读流程5 章节详情
        void showBuyChapter();//阅读流程6 章节购买
        void showUserInfo(UserInfo info);//获取用户银币值 状态2
        void showBuySpecialOfferBook();//购买图书促销书籍

        void showBuyChapterRead(ChapterRead info);//获取用户阅读勋章
    }

    interface Presenter extends BaseContract.BasePresenter{
        /**
         * isOpen pairs with the flag of the same name on showReaderInfo.
         */
        void getReaderInfo(Map<String,String> params,boolean isOpen);//阅读流程1 章节银币价格 剩余银币 打赏界面
        void getActivityStatus(Map<String,String> params);//阅读流程2
        void getUserInfo(Map<String, String> params); //阅读流程 获取用户银币值 状态2
        void getBookToc(Map<String,String> params);//阅读流程3
        void getBookInfo(Map<String,String> params);//阅读流程4
        /**
         * isOpen pairs with the flag on showChapterRead; showLoading has no counterpart on the
         * View side.
         */
        void getChapterRead(Map<String,String> params,boolean showLoading,boolean isOpen);//阅读流程5
        void buyChapter(Map<String,String> params);//阅读流程6
        /**
         * Adding and removing from the bookshelf are both numbered step 7.
         */
        void addBookCase(Map<String, String> params);//阅读流程7
        void delBookCase(Map<String,String> params);//阅读流程7


        void buySpecialOfferBook(Map<String,String> params); //购买图书促销书籍

        void buyChapterRead(Map<String,String> params);//获取用户阅读勋章
    }
}
