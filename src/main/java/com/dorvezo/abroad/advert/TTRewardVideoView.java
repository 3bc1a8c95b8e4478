/*
 * Loads and immediately shows a full-screen reward video from the openadsdk, relaying its
 * lifecycle to a PlayRewardAdListener. init must run before load, since load uses the native
 * client and slot that init builds. When loading fails and automatic fallback is on, a
 * TencentRewardVideoView with fallback off is tried instead, so the two sources alternate at most
 * once before error is reported.
 */
package com.dorvezo.abroad.advert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorvezo.abroad.bean.base.AbsHashParams;

import java.util.Map;

public class TTRewardVideoView extends AdRewardVideoView {
    private TTAdNative mTTVideoNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private AdSlot adSlot;

    public TTRewardVideoView(Context context, PlayRewardAdListener listener, int from, int pos) {
        // Fallback is on by default.
        this(context, listener, from, pos, true);
    }

    public TTRewardVideoView(Context context, PlayRewardAdListener listener, int from, int pos, boolean autoReq) {
        super(context, listener, from, pos, autoReq);
    }

    @Override
    public void init() {
        mTTVideoNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        // getAd supplies the placement id used as the slot's code id.
        mAdId = getAd();
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")//用户id,必传参数
                .setOrientation(1)//必填参数，期望视频的播放方向
                .setMediaExtra("media_extra") //可选参数
                .build();
    }

    @Override
    public void load() {
        mTTVideoNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.e("Ads_TT_onError", "onError" + s);
                // Example: a failed request here with mAutoReq true builds a
                // TencentRewardVideoView with from 1 and mAutoReq false; if that also fails, it
                // calls mListener.error instead of coming back here.
                if (mAutoReq) {
                    AdRewardVideoView adView = new TencentRewardVideoView(mContext, mListener, 1, mPos, false);
                    adView.init();
                    adView.load();
                } else {
                    if (mListener != null) {
                        mListener.error();
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                mttRewardVideoAd = rewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e("Ads_TT_onAdShow", "onAdShow");
                        // On show, the open-reward request is sent with the base parameters, plus
                        // bid and BusinessType when mAdParamsInfo is set.
                        if (mOpenRewardPresenter != null) {
                            Map<String, String> map = AbsHashParams.getMap();
                            if (mAdParamsInfo != null) {
                                map.put("bid", mAdParamsInfo.getBid());
                                map.put("BusinessType", mAdParamsInfo.getBusinessType());
                            }
                            mOpenRewardPresenter.openRewardVideo(map);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // close and playEnd map one to one onto PlayRewardAdListener, which lets a
                        // listener tell whether the video finished before it closed.
                        if (mListener != null) {
                            mListener.close();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mListener != null) {
                            mListener.playEnd();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error reaches the listener as error with no fallback, unlike
                        // a load failure.
                        if (mListener != null) {
                            mListener.error();
                        }
                        Log.e("Ads_TT_VideoError", "onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // mContext must be an Activity, otherwise the cast throws ClassCastException; the
                // video is shown as soon as it loads, without waiting for onRewardVideoCached.
                mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
