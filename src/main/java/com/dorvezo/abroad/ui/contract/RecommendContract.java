/*
 * Groups the bookshelf contract in a class, so the nested View and Presenter need explicit public;
 * four shelf and history requests stand against one generic showBookShelfList whose int type says
 * what T is.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public class RecommendContract {

    public interface View extends BaseContract.BaseView {
        <T> void showBookShelfList(T data, int type);
    }

    public interface Presenter extends BaseContract.BasePresenter {
        void getBookShelfList(Map<String, String> params); //获取书架
        void getBookRecord(Map<String, String> params); //获取书籍历史
        void deleteBook(Map<String, String> params); //删除书籍
        void deleteBookRecord(Map<String, String> params); //删除书籍历史
    }
}
