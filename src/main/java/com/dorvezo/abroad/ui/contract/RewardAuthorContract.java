/*
 * Handles rewarding an author: getProp loads the prop list for showProp, saveProp sends a gift,
 * and getUserInfo feeds showUserInfo with the user's UserInfo.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.bean.PropInfo;
import com.dorvezo.abroad.bean.UserInfo;

import java.util.List;
import java.util.Map;

public interface RewardAuthorContract {
    interface View extends BaseContract.BaseView{
        void showProp(List<PropInfo> result);//道具接口
        void showSaveProp(DialogPlus dialog);//道具接口 赠送打赏
        void showUserInfo(UserInfo info);
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getProp(Map<String,String> params);//道具接口
        /**
         * Takes the DialogPlus along with the params; the view's showSaveProp takes a DialogPlus
         * too, so the dialog can be passed back to the view after saving.
         */
        void saveProp(Map<String, String> params, DialogPlus dialog);//赠送打赏
        void getUserInfo(Map<String, String> params);
    }
}
