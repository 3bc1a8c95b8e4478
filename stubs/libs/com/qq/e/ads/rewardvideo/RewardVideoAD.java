// Stand-in for the Tencent GDT ad SDK com.qq.e (not served; ads are not rebuilt):
// a reward video request. It never fills: the listener hears onError on the main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(AdError.NO_AD, AdError.NO_AD_MESSAGE));
            }
        });
    }

    /** No video is ever loaded, so none has been shown. */
    public boolean hasShown() {
        return false;
    }

    /** No video is ever loaded, so there is nothing to show. */
    public void showAD(Activity activity) {
    }
}
