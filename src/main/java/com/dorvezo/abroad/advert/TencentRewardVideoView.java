/*
 * Runs the same reward-video flow as TTRewardVideoView, backed by the com.qq.e RewardVideoAD. init
 * builds the ad with this as listener, load requests it, and the listener callbacks show it and
 * relay completion and close to the PlayRewardAdListener. A load error with fallback on switches
 * once to TTRewardVideoView.
 */
package com.dorvezo.abroad.advert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.dorvezo.abroad.bean.base.AbsHashParams;

import java.util.Map;

class TencentRewardVideoView extends AdRewardVideoView implements RewardVideoADListener, AdapterView.OnItemSelectedListener {
    private RewardVideoAD rewardVideoAD;

    public TencentRewardVideoView(Context context, PlayRewardAdListener listener, int from, int pos) {
        this(context, listener, from, pos, true);
    }

    public TencentRewardVideoView(Context context, PlayRewardAdListener listener, int from, int pos, boolean autoReq) {
        super(context, listener, from, pos, autoReq);
    }

    @Override
    public void init() {
        mAdId = getAd();
        rewardVideoAD = new RewardVideoAD(mContext, mAdId, this, true);
    }

    @Override
    public void load() {
        rewardVideoAD.loadAD();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onADLoad() {
        Log.e("Ads_Tencent_onADLoad", "onADLoad");
        // hasShown keeps a second onADLoad for the same object from showing it again; mContext
        // must be an Activity for the cast.
        if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD((Activity) mContext);
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {
        Log.e("Ads_Tencent_onADShow", "onADShow");
        // Unlike the openadsdk path, only the base parameter map is sent, with no bid or
        // BusinessType.
        if (mOpenRewardPresenter != null) {
            Map<String, String> map = AbsHashParams.getMap();
            mOpenRewardPresenter.openRewardVideo(map);
        }
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onVideoComplete() {
        if (mListener != null) {
            mListener.playEnd();
        }
    }

    @Override
    public void onADClose() {
        if (mListener != null) {
            mListener.close();
        }
    }

    @Override
    public void onError(AdError adError) {
        Log.e("Ads_Tencent_Error", adError.getErrorMsg());
        // The fallback is built with from 0 and mAutoReq false, so its own failure calls
        // mListener.error rather than returning here.
        if (mAutoReq) {
            AdRewardVideoView adView = new TTRewardVideoView(mContext, mListener, 0, mPos, false);
            adView.init();
            adView.load();
        } else {
            if (mListener != null) {
                mListener.error();
            }
        }
    }
}
