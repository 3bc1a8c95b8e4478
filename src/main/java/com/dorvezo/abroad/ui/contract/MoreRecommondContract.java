/*
 * Covers the editor-recommended list: one request, getMoreRecommondInfo, answered on the view by a
 * same-named method taking MoreRecommondInfoEntity, beside a generic onSuccess keyed by an int
 * type.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.MoreRecommondInfoEntity;

import java.util.Map;

public interface MoreRecommondContract {
    interface View extends BaseContract.BaseView {
        void getMoreRecommondInfo(MoreRecommondInfoEntity result);//编辑推荐内容
        <T> void onSuccess(T list, int type);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMoreRecommondInfo(Map<String, String> params);
    }
}
