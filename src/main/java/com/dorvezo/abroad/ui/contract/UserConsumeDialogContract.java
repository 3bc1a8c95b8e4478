/*
 * Pairs a presenter request, built from a string parameter map, with a view callback that receives
 * the resulting UserConsumeInfo.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.UserConsumeInfo;

import java.util.Map;

public interface UserConsumeDialogContract {
    interface View extends BaseContract.BaseView{
        void showUserConsumeInfo(UserConsumeInfo userConsumeInfo);
    }
    interface Presenter extends BaseContract.BasePresenter{
        void getUserConsumeData(Map<String, String> params);
    }
}
