/*
 * Pairs one presenter call that takes a string parameter map with a view callback that carries no
 * data, only the fact that the request finished.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface StarRatingContract {
    interface View extends BaseContract.BaseView{

        void showBookIntegral();
    }
    interface Presenter extends BaseContract.BasePresenter {
        void bookIntegral(Map<String, String> params);
    }
}
