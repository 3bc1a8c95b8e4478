// Stand-in for the Tencent GDT ad SDK com.qq.e (not served; ads are not rebuilt):
// why an ad did not load.
package com.qq.e.comm.util;

public class AdError {

    /** GDT's "no ad filled" error code. */
    public static final int NO_AD = 5004;
    /** What every load of this build answers. */
    public static final String NO_AD_MESSAGE = "no ad: the ad service is not part of this build";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
