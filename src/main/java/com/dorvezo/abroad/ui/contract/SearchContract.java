/*
 * Runs a search: getSearchInfo takes string parameters, and the view has getSearchInfo for a
 * SearchEntity, noData for an empty result, and onComplete.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.SearchEntity;

import java.util.Map;

public interface SearchContract {
    interface View extends BaseContract.BaseView {
        void getSearchInfo(SearchEntity result);
        void noData();
        void onComplete();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getSearchInfo(Map<String, String> params);
    }
}
