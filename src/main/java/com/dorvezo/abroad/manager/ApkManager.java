/*
 * Reads this app's own package metadata and compares dotted version strings. The single instance
 * lives in a nested holder class, which the JVM initializes once, on the first getInstance call.
 * The version name and code both come from getPackageInfo, which returns null when the
 * PackageManager lookup throws.
 */
package com.dorvezo.abroad.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkManager {
    private ApkManager() {
    }

    public static ApkManager getInstance() {
        return ApkManager.ApkManagerHolder.instance;
    }

    public String getVersionName(Context context) {
        // If getPackageInfo returned null after a failed lookup, reading versionName throws
        // NullPointerException.
        PackageInfo info = this.getPackageInfo(context);
        return info.versionName;
    }

    public int getVersionCode(Context context) {
        int version = 1;
        PackageInfo info = this.getPackageInfo(context);
        version = info.versionCode;
        return version;
    }

    public String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
            return pi;
        }
    }

    /**
     * Returns 1 if appVerison is newer, -1 if older and 0 if equal, comparing dot-separated
     * segments as integers. For example, "1.2.10" against "1.2.9" gives 1, because 10 - 9 > 0. A
     * non-numeric segment makes parseInt throw NumberFormatException, and a null argument throws
     * NullPointerException.
     */
    public int compareVersion(String appVerison, String latestVersion) {
        if (appVerison.equals(latestVersion)) {
            return 0;
        } else {
            String[] version1 = appVerison.split("\\.");
            String[] version2 = latestVersion.split("\\.");
            int minLength = Math.min(version1.length, version2.length);
            int diff = 0;

            // Steps through the shared segments and stops at the first pair that differs, leaving
            // their numeric difference in diff.
            for (int i = 0; i < minLength && (diff = Integer.parseInt(version1[i]) - Integer.parseInt(version2[i])) == 0; ++i) {
                ;
            }

            // The common prefix is equal, so extra trailing segments decide the result, and only a
            // positive one counts. "1.2" against "1.2.0" returns 0, while "1.2" against "1.2.1"
            // reaches the second loop and returns -1.
            if (diff == 0) {
                int i;
                for (i = minLength; i < version1.length; ++i) {
                    if (Integer.parseInt(version1[i]) > 0) {
                        return 1;
                    }
                }

                for (i = minLength; i < version2.length; ++i) {
                    if (Integer.parseInt(version2[i]) > 0) {
                        return -1;
                    }
                }

                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        }
    }

    /**
     * Holder idiom: instance is created only when this class is first touched by getInstance,
     * without explicit locking.
     */
    private static class ApkManagerHolder {
        private static final ApkManager instance = new ApkManager();

        private ApkManagerHolder() {
        }
    }
}
