// Stand-in for ShareSDK cn.sharesdk (not served; share and third-party sign-in are not rebuilt):
// one social platform (QQ, Wechat, SinaWeibo). Every sign-in is refused: the listener's onError is
// called on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

public class Platform {

    /** Action code of a user-info request (showUser). */
    public static final int ACTION_USER_INFOR = 8;
    /** Action code of a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
        this.db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's own app is installed on this device. */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null || clientPackage == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No sign-in ever succeeds, so there is never a valid authorization. */
    public boolean isAuthValid() {
        return false;
    }

    /** No account is ever stored, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    /** Signs in and fetches the user; refused, so the listener hears onError. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_USER_INFOR,
                        new Throwable(name + " sign-in is not available in this build"));
            }
        });
    }
}
