// Stand-in for the Tencent GDT ad SDK com.qq.e (not served; ads are not rebuilt):
// one loaded self-rendered ad. None is ever loaded.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    int getPictureWidth();

    int getPictureHeight();

    int getECPMLevel();

    int getVideoDuration();

    int getAdPatternType();

    String getImgUrl();

    String getTitle();

    String getDesc();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams,
                      List<View> clickableViews);
}
