/*
 * Exposes one request, getIndexTuiList, and two view callbacks: showIndexTuiBean taking an
 * IndexTui, and a generic onSuccess keyed by an int type.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.IndexTui;

import java.util.Map;

public interface IndexTuiContract {
    interface View extends BaseContract.BaseView{
        void showIndexTuiBean(IndexTui result);
        <T> void onSuccess(T list, int type);//更新书籍
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getIndexTuiList(Map<String,String> params);
    }
}
