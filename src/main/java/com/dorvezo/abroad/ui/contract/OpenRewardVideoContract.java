/*
 * Opens rewarded video: openRewardVideo takes string parameters, and showStatus hands the view the
 * raw BaseEntity with no narrower type.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface OpenRewardVideoContract {
    interface View extends BaseContract.BaseView{
        void showStatus(BaseEntity result);//激励视频开通
    }

    interface Presenter extends BaseContract.BasePresenter{
        void openRewardVideo(Map<String,String> params);//激励视频开通
    }
}
