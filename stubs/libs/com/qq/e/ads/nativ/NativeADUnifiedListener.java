// Stand-in for the Tencent GDT ad SDK com.qq.e (not served; ads are not rebuilt):
// a self-rendered ad request's callbacks; only onNoAD is ever called.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
