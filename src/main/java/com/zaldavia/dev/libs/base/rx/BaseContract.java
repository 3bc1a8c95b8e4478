package com.zaldavia.dev.libs.base.rx;

/**
 * MVP 基础契约：每个页面的 View 与 Presenter 都从这里继承。
 */
public interface BaseContract {

    interface BaseView {
        void showLoading();

        void hideLoading();
    }

    interface BasePresenter {
        /**
         * Cancels every request the presenter started; called when its view goes away.
         */
        void unSubscribe();
    }
}
