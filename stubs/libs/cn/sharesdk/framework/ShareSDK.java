// Stand-in for ShareSDK cn.sharesdk (not served; share and third-party sign-in are not rebuilt):
// hands out the platforms by name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    /** Each platform's own app, by platform name. */
    private static final Map<String, String> CLIENT_PACKAGES = new HashMap<>();
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    static {
        CLIENT_PACKAGES.put("QQ", "com.tencent.mobileqq");
        CLIENT_PACKAGES.put("Wechat", "com.tencent.mm");
        CLIENT_PACKAGES.put("WechatFavorite", "com.tencent.mm");
        CLIENT_PACKAGES.put("SinaWeibo", "com.sina.weibo");
    }

    private ShareSDK() {
    }

    /** The platform called {@code name} (e.g. Wechat.NAME); the same object on every call. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name, CLIENT_PACKAGES.get(name));
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** No authorization page is ever shown, so it leaves no cookies. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
