// Stand-in for the Tencent GDT ad SDK com.qq.e (not served; ads are not rebuilt):
// the size asked of a template ad; no ad is ever requested, so it is not kept.
package com.qq.e.ads.nativ;

public class ADSize {

    /** Lets the ad choose its height. */
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
