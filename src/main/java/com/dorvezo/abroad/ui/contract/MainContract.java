/*
 * Supplies the main screen's login, taking token, openId and nickName as strings, and
 * syncBookShelf with no arguments; the view offers loginSuccess and syncBookShelfCompleted,
 * neither carrying data.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

public interface MainContract {
    interface View extends BaseContract.BaseView{
        void loginSuccess();
        void syncBookShelfCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void login(String token, String openId, String nickName);
        void syncBookShelf();
    }
}
