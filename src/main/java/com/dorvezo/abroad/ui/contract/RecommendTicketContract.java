/*
 * Carries a ticket recommendation: recommend takes string parameters, and showRecommend carries no
 * data back to the view.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface RecommendTicketContract {
    interface View extends BaseContract.BaseView {
        void showRecommend();//推荐月票
    }

    interface Presenter extends BaseContract.BasePresenter {
        void recommend(Map<String, String> params);//推荐月票
    }
}
