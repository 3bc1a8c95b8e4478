// Stand-in for the ByteDance/Pangle ad SDK com.bytedance.sdk.openadsdk (not served; ads are not rebuilt):
// the ad loader. Every load answers its listener's onError on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    /** The SDK's "no ad filled" error code. */
    private static final int ERROR_NO_AD = 20001;
    private static final String MESSAGE_NO_AD = "no ad: the ad service is not part of this build";

    TTAdNative() {
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * Unlike the real SDK, which requests an ad and can end in onSplashAdLoad or onTimeout, this
     * stub ignores the slot and timeout and only ever posts onError, on the main looper.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MESSAGE_NO_AD);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        failExpress(listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        failExpress(listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MESSAGE_NO_AD);
            }
        });
    }

    private void failExpress(final NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MESSAGE_NO_AD);
            }
        });
    }
}
