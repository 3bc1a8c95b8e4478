/*
 * Wraps creation of a native feed ad view. randomAdType returns 1, so the constructor always
 * builds a NativeTencentUnifiedAdView and show returns its inflated layout; show returns null for
 * any other type.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;
import android.view.View;

/**
 * describe:信息流广告
 */
public class NativeUnifiedAdUtils {

    private int adType;
    private View adRootView;

    public NativeUnifiedAdUtils(Context context, int type) {
        init(context, type);
    }

    private void init(Context context, int type) {
        adType = randomAdType();
        if (adType != 0) {
            adRootView = new NativeTencentUnifiedAdView(context, type);
        }
    }

    public View show() {
        if (adType == 1) {
            return adRootView.getRootView();
        }
        return null;
    }

    private int randomAdType() {
        return 1;
    }


}
