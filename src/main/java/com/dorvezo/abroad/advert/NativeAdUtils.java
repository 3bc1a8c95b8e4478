/*
 * Picks one of two platforms with even odds, builds the matching NativeAdView with that platform
 * number and position, and calls init() on it. show() calls load() and returns the view so the
 * caller can add it to a layout.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;

import java.util.Random;

public class NativeAdUtils {

    private NativeAdView mNativeAdView;

    public NativeAdUtils(Context context, int pos) {
        init(context, pos);
    }

    /**
     * 随机选中一个平台
     */
    private int randomAdType() {
        Random random = new Random();
        // nextInt(1000) gives 0 to 999: values 0 to 499 select 0 and the rest select 1.
        int type = random.nextInt(1000);
        if (type <= 499) {
            return 0;
        } else {
            return 1;
        }
    }

    private void init(Context context, int pos) {
        int type = randomAdType();
        if (type == 0) {
            //展示头条广告
            mNativeAdView = new NativeTTAdView(context, 0, pos);
        } else {
            //展示腾讯广告
            mNativeAdView = new NativeTencentAdView(context, 1, pos);
        }
        mNativeAdView.init();
    }

    public NativeAdView show() {
        if (mNativeAdView != null) {
            mNativeAdView.load();
        }
        return mNativeAdView;
    }
}
