/*
 * Pairs three presenter calls, each taking a string parameter map, with one view callback per
 * result type: version info, book detail and chapter list.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.VersionInfoEntity;

import java.util.Map;

public interface VersionContract {
    /**
     * onSuccess belongs to the version check only; the two book queries report through their own
     * show methods.
     */
    interface View extends BaseContract.BaseView {
        void onSuccess(VersionInfoEntity versionInfoEntity);

        void showBookDetail(BookDetail bookDetail);

        void showBookToc(BookChapters bookChapters);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void checkVersion(Map<String, String> map);
        void getBookInfo(Map<String, String> map);
        void getBookToc(Map<String, String> map);
    }
}
