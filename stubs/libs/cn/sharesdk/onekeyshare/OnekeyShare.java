// Stand-in for ShareSDK cn.sharesdk (not served; share and third-party sign-in are not rebuilt):
// the share sheet. The share's content is accepted, and the share is refused: the callback hears
// onError on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void addHiddenPlatform(String platformName) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Refuses the share; the callback, if any, hears onError with no platform. */
    public void show(Context context) {
        final PlatformActionListener target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(null, Platform.ACTION_SHARE, new Throwable("sharing is not available in this build"));
            }
        });
    }
}
