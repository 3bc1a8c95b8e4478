/*
 * Describes the comment screen: getTopic and getReply fetch comments and replies, each with a
 * matching show method on the view, while addTopic and addReplyComment post new ones.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.abroad.bean.BookCommentEntity;
import com.dorvezo.abroad.bean.ReplayComment;

import java.util.List;
import java.util.Map;

public interface BookCommentContract {
    interface View extends BaseContract.BaseView{
        void showReplyComment(List<ReplayComment> info);//获取评论回复
        void showTopic(BookCommentEntity info);//获取评论
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getReply(Map<String,String> params);//获取评论回复
        void getTopic(Map<String,String> params);//获取评论
        /**
         * Neither posting call has a dedicated result callback in View; only onCompleted is left
         * for signalling.
         */
        void addReplyComment(Map<String,String> params);//评论回复
        void addTopic(Map<String,String> params);//评论

    }
}
