/*
 * Sets out the book-category contract, two requests against a view with one generic onSuccess
 * whose int type tells which result T holds, so the receiver must cast T by type.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public class BookClassContract {
    public interface View extends BaseContract.BaseView{
        <T> void onSuccess(T list, int type);//获取书籍分类成功

        void onCompleted();
    }

    public interface Presenter extends BaseContract.BasePresenter{
        void getBookClass(Map<String, String> params);//获取书籍分类
        void getBookClassList(Map<String, String> params);//获取具体分类书籍
    }
}
