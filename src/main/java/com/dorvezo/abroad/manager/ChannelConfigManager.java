/*
 * Maps the install channel name reported by Umeng's AnalyticsConfig to a channel id string. Names
 * are matched against the Channel constants with case-sensitive equals. An unrecognised name falls
 * back to the "channel_id" value in SharedPreferencesUtil, and a null or empty name gives CAOMEI's
 * id.
 */
package com.dorvezo.abroad.manager;

import android.text.TextUtils;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.dorvezo.abroad.ReaderApplication;

public class ChannelConfigManager {

    private static ChannelConfigManager manager;

    public static ChannelConfigManager getInstance() {
        if (manager == null)
            manager = new ChannelConfigManager();
        return manager;
    }

    public String getChannelId() {
        String value = AnalyticsConfig.getChannel(ReaderApplication.getsInstance());
        if (!TextUtils.isEmpty(value)) {
            if (Channel.CAOMEI.getName().equals(value)) {
                return Channel.CAOMEI.getId();
            } else if (Channel.OPPO.getName().equals(value)) {
                return Channel.OPPO.getId();
            } else if (Channel.VIVO.getName().equals(value)) {
                return Channel.VIVO.getId();
            } else if (Channel.HUAWEI.getName().equals(value)) {
                return Channel.HUAWEI.getId();
            } else if (Channel.YINGYONGBAO.getName().equals(value)) {
                return Channel.YINGYONGBAO.getId();
            } else if (Channel.XIAOMI.getName().equals(value)) {
                return Channel.XIAOMI.getId();
            } else {
                // For example, a name such as "Oppo" or any unlisted value lands here and returns
                // whatever is stored under "channel_id".
                return SharedPreferencesUtil.getInstance().getString("channel_id");
            }
        } else {
            // With no channel reported, the result is "58862".
            return Channel.CAOMEI.getId();
        }
    }

    /**
     * Each constant pairs the channel name matched in getChannelId with the id returned for it.
     */
    public enum Channel {

        CAOMEI("caomei", "58862"),
        OPPO("oppo", "58863"),
        VIVO("vivo", "58864"),
        XIAOMI("xiaomi", "58865"),
        HUAWEI("huawei", "58866"),
        YINGYONGBAO("yingyongbao", "58867");

        private String name;
        private String id;

        private Channel(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are shared for the whole process, so calling a setter changes what every
         * later getChannelId call matches or returns.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
