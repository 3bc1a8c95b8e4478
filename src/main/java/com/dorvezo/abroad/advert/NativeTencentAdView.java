/*
 * Loads one Tencent native express ad into the base container. init() creates the NativeExpressAD
 * with this object as the listener, a width of 360 and automatic height; load() requests one ad.
 * onADLoaded destroys any earlier ad view, renders the new one and makes it the only child of the
 * container. The ad view is also destroyed when this view detaches.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeTencentAdView extends NativeAdView implements NativeExpressAD.NativeExpressADListener {

    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    public NativeTencentAdView(Context context, int adPlatform, int pos) {
        super(context, adPlatform, pos);
    }

    @Override
    public void init() {
        mAdId = getAd();

        nativeExpressAD = new NativeExpressAD(mContext, new ADSize(360, ADSize.AUTO_HEIGHT), mAdId, this);
    }

    @Override
    public void load() {
        // init() must run first, since it creates nativeExpressAD.
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is removed for good when its page refreshes or closes, so its ad goes with it.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onNoAD(AdError e) {
        // A failed request is only logged as code/message; unlike the TT view, the container stays
        // visible.
        Log.e("Tencent_Error", String.format("%d/%s", e.getErrorCode(), e.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // Only the first view in the list is used.
        nativeExpressADView = ads.get(0);
        nativeExpressADView.render();

        // Clearing existing children keeps a single ad in the container across reloads.
        if (mContains.getChildCount() > 0) {
            mContains.removeAllViews();
        }
        mContains.addView(nativeExpressADView);
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }
}
