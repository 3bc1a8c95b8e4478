package com.dorvezo.abroad.ui.contract;

import com.luck.picture.lib.entity.LocalMedia;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.bean.UploadEntity;

import java.util.Map;

import okhttp3.MultipartBody;

public interface FeedBackContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(FeedBackEntity result);//类型1 反馈
        void uploadSuccess(LocalMedia image, UploadEntity result);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void feedBack(Map<String, String> params);
        /**
         * The image goes as a MultipartBody.Part next to the params map; uploadSuccess receives
         * the UploadEntity together with the picked image it was sent for.
         */
        void uploadImage(Map<String, String> params, MultipartBody.Part file, LocalMedia image);
    }
}
