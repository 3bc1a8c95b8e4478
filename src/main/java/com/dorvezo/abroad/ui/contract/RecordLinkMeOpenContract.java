/*
 * Records a hit through addBookLimitHits; the view gets onSuccess or onFail, each with an int type
 * and the raw BaseEntity.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface RecordLinkMeOpenContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(int type, BaseEntity result);
        void onFail(int type, BaseEntity result);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void addBookLimitHits(Map<String, String> params);
    }
}
