/*
 * Defines hot-words lookups: the presenter offers getWords and getWordsHids, but the view has only
 * one onSuccess taking a FeedBackEntity, with no callback of its own for the id request.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.FeedBackEntity;

import java.util.Map;

public interface GetWordsContract {
    interface View extends BaseContract.BaseView{
        void onSuccess(FeedBackEntity result);//获取进书房热词
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getWords(Map<String,String> params);//获取进书房热词
        void getWordsHids(Map<String,String> params);//获取进书房id
    }
}
