/*
 * Dialog content that unlocks a chapter by playing a rewarded video. Tapping the video button
 * increments a stored counter after 100 ms and shows the ad. If the ad played to its end before it
 * was closed, the presenter's signVideo is called with BusinessType "1" and the book id. The
 * presenter's success callback, showSignVideo, posts a "RefreshSubscribe" event and dismisses the
 * dialog 200 ms later. setDialog must have been called by then, or the dismiss has a null dialog.
 * The other SignContract callbacks do nothing.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.presenter.SignPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁章弹窗
 *
 */

public class LockChapterView extends BaseFrameLayout<SignPresenter> implements SignContract.View {
    private Context context;
    private DialogPlus dialog;
    private String bid;
    /**
     * Set by the ad's playEnd callback and read and cleared in close. A reward is requested only
     * if the video finished before it was closed.
     */
    private boolean playEnd;

    /**
     * Click handler for the dialog's views, dispatched by id. The close button dismisses the
     * DialogPlus it is given, not the stored dialog field.
     */
    public   com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus DialogPlus, View view) {
            switch (view.getId()) {
                case R.id.view_sign_reissue_close:
                    DialogPlus.dismiss();
                    break;
                case R.id.view_sign_reissue_video_btn_text: //广告
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The persisted "lock_chapter_count" is incremented before each ad is
                            // shown, whether or not the ad later plays to its end.
                            int count = SharedPreferencesUtil.getInstance().
                                    getInt("lock_chapter_count",0);
                            count++;
                            SharedPreferencesUtil.getInstance().putInt("lock_chapter_count",count);
                            showVideo();
                        }
                    },100);
                    break;

                default:
                    break;
            }
        }

    };

    public LockChapterView(Context context,String bid) {
        super(context);
        init(context,bid);
    }

    private void init(Context contexts,String bid) {
        this.context = contexts;
        initPresenter(new SignPresenter(this));
        LayoutInflater inflater = LayoutInflater.from(contexts);
        inflater.inflate(R.layout.view_lock_chapter_layout, this);
        this.bid = bid;

    }
    public void setDialog(DialogPlus dialog){
        this.dialog = dialog;
    }

    @Override
    public void showSign(SignInfo signInfo) {

    }

    @Override
    public void showSignList(SignData data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResign(SignInfo signInfo) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    private void showVideo() {
        // The reward flow relies only on the playEnd and close callbacks; callBack and error leave
        // the state unchanged.
        new AdRewardUtils(context, new PlayRewardAdListener() {
            @Override
            public void callBack() {

            }

            @Override
            public void error() {

            }

            @Override
            public void playEnd() {
                playEnd = true;
            }

            @Override
            public void close() {
                if(playEnd){
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("BusinessType","1");
                    params.put("bid",bid);
                    mPresenter.signVideo(params);
                }
                // Cleared after every close, so each later ad must play to its end on its own to
                // earn a reward.
                playEnd = false;
            }
        },3).show();

    }

    @Override
    public void showSignVideo(String message) {

        // Other screens listening on the default EventBus learn of the unlock before the dialog
        // closes 200 ms later.
        EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },200);

    }
}
