package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;

import java.util.Map;

public interface BookDetailContract {
    interface View extends BaseContract.BaseView{
        void showBookDetail(BookDetail info);//书籍概述
        void showBookDetail2(BookDetail info,boolean isMonthly);//书籍概述回掉
        void showBookToc(BookChapters info);//书籍目录
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getBookInfo(Map<String,String> params);//书籍概述
        /**
         * The isMonthly flag here pairs with the isMonthly argument of showBookDetail2.
         */
        void getBookInfo2(Map<String,String> params,boolean isMonthly);//书籍概述 状态2
        void getBookToc(Map<String,String> params);//书籍目录
        void getBookToc2(Map<String,String> params);//书籍目录 状态2
        /**
         * addBookCase and delBookCase have no View callback of their own.
         */
        void addBookCase(Map<String, String> params); //添加到书架
        void delBookCase(Map<String,String> params);//书架删除

    }
}
