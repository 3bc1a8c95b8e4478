/*
 * Threads the url and isHttp given to isInside, beside the params, back to the view's onSuccess as
 * topUrl and isHttp next to the RedData.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.RedData;

import java.util.Map;

public interface RedContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(RedData result, String topUrl, boolean isHttp);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void isInside(Map<String, String> params, String url, boolean isHttp);
    }
}
