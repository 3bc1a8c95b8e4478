/*
 * Loads and shows one TT native express ad inside the base container. init() builds the loader and
 * a one-ad slot; load() passes this object as the listener, so results come back to onError or
 * onNativeExpressAdLoad. A loaded ad gets a render listener and is rendered, and onRenderSuccess
 * swaps the rendered view into the container. The held ad is destroyed when it is replaced, when
 * the view detaches, or through destroyView.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.utils.ScreenUtils;

import java.util.List;

public class NativeTTAdView extends NativeAdView implements TTAdNative.NativeExpressAdListener {

    private TTNativeExpressAd ttNativeExpressAd;

    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;

    public NativeTTAdView(Context context, int adPlatform, int pos) {
        super(context, adPlatform, pos);
    }

    @Override
    public void init() {
        mAdId = getAd();
        mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        // The express width is the screen width minus 360 and the height is 120, so a screen width
        // of 1080 gives 720 by 120; the image size is fixed at 360 by 120.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth() - 360, 120)
                .setImageAcceptedSize(360, 120)
                .build();
    }

    @Override
    public void load() {
        // init() must have run first, since it creates the loader and the slot; NativeAdUtils
        // keeps that order.
        mTTAdNative.loadNativeExpressAd(mAdSlot, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is removed for good when its page refreshes or closes, so its ad goes with it.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onError(int code, String message) {
        //广告请求失败，隐藏控件
        mContains.setVisibility(GONE);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        try {
            // A null or empty list throws inside the try and is swallowed, so nothing is shown and
            // the container is left as it was.
            TTNativeExpressAd ad = ads.get(0);
            if (ad == null) {
                return;
            }
            // The earlier ad is destroyed before the new one is stored, so only one ad is held at
            // a time.
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
            ttNativeExpressAd = ads.get(0);
            showAd(ttNativeExpressAd);
        } catch (Exception ex) {

        }
    }

    private void showAd(TTNativeExpressAd ad) {
        bindAdListener(ad);
        ad.render();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                try {
                    mContains.removeAllViews();
                    mContains.addView(view);
                } catch (Exception ex) {
                    Log.e("render_error_ex", ex.getMessage());
                }
            }
        });
    }

    /**
     * Releases the ad without detaching the view; any exception from destroy is logged rather than
     * thrown.
     */
    public void destroyView() {
        try {
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
        } catch (Exception ex) {
            Log.e("common_view_error", ex.getMessage());
        }
    }
}
