// Stand-in for the ByteDance/Pangle ad SDK com.bytedance.sdk.openadsdk (not served; ads are not rebuilt):
// hands out TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The SDK asks for no permission here. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
