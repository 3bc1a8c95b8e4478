/*
 * Declares only a presenter, whose single call takes a string parameter map; no view callback is
 * defined here for its result.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface StoreGradeContract {
    interface Presenter extends BaseContract.BasePresenter{
        void getUserPraise(Map<String, String> params);
    }
}
