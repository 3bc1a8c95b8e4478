/*
 * Picks one of two reward-video platforms for a placement and starts it. Every constructor ends in
 * init, which draws a platform number, or forces platform 0 when onShowTTAd is set. It then builds
 * the matching AdRewardVideoView subclass with that number and the caller's position, hands over
 * optional ad parameters and calls init() on the view. show() then calls load(), so callers
 * usually build and show in one step.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;
import android.util.Log;

import com.dorvezo.abroad.bean.AdsParamsInfo;

import java.util.Random;

public class AdRewardUtils {

    private boolean onShowTTAd;

    private AdRewardVideoView mAdRewardView;

    public AdRewardUtils(Context context, PlayRewardAdListener playRewardAdListener, int pos) {
        this(context, playRewardAdListener, pos, false);
    }

    public AdRewardUtils(Context context, PlayRewardAdListener playRewardAdListener, int pos, boolean onShowTTAd) {
        this(context, playRewardAdListener, pos, onShowTTAd, null);
    }

    public AdRewardUtils(Context context, PlayRewardAdListener playRewardAdListener, int pos, boolean onShowTTAd, AdsParamsInfo infoBean) {
        init(context, playRewardAdListener, pos, onShowTTAd, infoBean);
    }

    /**
     * 随机选中一个平台,单次试下优先展示头条
     */
    private int randomAdType() {
        // When the forced flag is set the random draw is skipped, so platform 0 is returned every
        // time.
        if (onShowTTAd) {
            return 0;
        }
        Random random = new Random();
        // nextInt(1000) returns 0 to 999: values 0 to 499 give 0 and 500 to 999 give 1, an even
        // split (for example 499 picks TT, 500 picks Tencent).
        int type = random.nextInt(1000);
        if (type <= 499) {
            return 0;
        } else {
            return 1;
        }
    }

    private void init(Context context, PlayRewardAdListener playRewardAdListener, int pos, boolean onShowTTAd, AdsParamsInfo infoBean) {
        this.onShowTTAd = onShowTTAd;
        int type = randomAdType();
        Log.e("Ads_type", String.valueOf(type));
        if (type == 0) {
            //展示头条广告
            mAdRewardView = new TTRewardVideoView(context, playRewardAdListener, 0, pos);
        } else {
            //展示腾讯广告
            mAdRewardView = new TencentRewardVideoView(context, playRewardAdListener, 1, pos);
        }
        // The parameters are set before init() so they are already in place when the subclass sets
        // itself up.
        if (infoBean != null) {
            mAdRewardView.setAdsParams(infoBean);
        }
        mAdRewardView.init();
    }

    public void show() {
        if (mAdRewardView != null) {
            mAdRewardView.load();
        }
    }
}
