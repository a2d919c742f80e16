/*
 * Reads package-manager data and keeps two process-wide caches: the installed result from the
 * first checkPackageInstalled call, and the last check time, which is also mirrored into
 * ConfigManager. getUserAppPackages builds one string of up to 300 non-system package names.
 * isCacheExpired compares the last check time with the current time.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ConfigManager;

import java.util.List;

import app.battery.strings.ByteChainDecoder;

public class PackageStatusUtils {

    /**
     * -1 means not checked yet, 0 means the package was absent and 1 means it was present.
     */
    private static int installedState = -1;
    /**
     * 0 means not set in memory, so getLastCheckTime falls back to ConfigManager.
     */
    private static long lastCheckTime = 0;

    public static String getUserAppPackages(Context context) {
        if (context != null && context.getPackageManager() != null) {
            StringBuilder resultCache = new StringBuilder();

            try {
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(5);
                if (packages != null && packages.size() > 0) {
                    int validCount = 0;

                    // The loop stops after 300 counted packages, even if more are installed.
                    for(int i = 0; i < packages.size() && validCount < 300; ++i) {
                        PackageInfo info = packages.get(i);
                        //跳过系统应用
                        if (info != null && (info.applicationInfo.flags & 1) <= 0 && !TextUtils.isEmpty(info.packageName)) {
                            ++validCount;
                            // The prefix is added only once, before the first name.
                            if (resultCache.length() == 0) {
                                resultCache.append(ByteChainDecoder.decodeChain(new byte[]{-9}, 140));
                            }

                            resultCache.append(info.packageName);
                            resultCache.append(ByteChainDecoder.decodeChain(new byte[]{-47}, 253));

                        }
                    }
                }
            } catch (Exception ignored) {

            }

            // The final character is replaced with a decoded closing string. A builder of length 0
            // or 1 is left unchanged.
            if (resultCache.length() > 1) {
                resultCache.replace(resultCache.length() - 1, resultCache.length(), ByteChainDecoder.decodeChain(new byte[]{119}, 10));
            }

            return resultCache.toString();
        } else {
            return "";
        }
    }

    public static boolean isStatusEnabled() {
        return AppConfig.getInstance().isEnabled();
    }

    public static boolean isCacheExpired() {
        long cacheTime = getLastCheckTime();
        long executeTime = System.currentTimeMillis();
        // 3600000 ms is one hour, so the cache counts as expired once more than an hour has passed
        // since the last check.
        return executeTime - cacheTime > 3600000L;
    }

    //首次检测后缓存结果
    public static int checkPackageInstalled(Context context, String packageName) {
        // Once set, later calls return this stored value whatever package or context is passed.
        if (installedState != -1) {
            return installedState;
        } else if (!TextUtils.isEmpty(packageName) && context != null) {
            PackageInfo info = null;

            try {
                if (context.getPackageManager() != null) {
                    info = context.getPackageManager().getPackageInfo(packageName, 0);
                }
            } catch (Exception ignored) {

            }

            if (info == null) {
                installedState = 0;
            } else {
                installedState = 1;
            }

            return installedState;
        } else {
            // An empty name or a null context also stores 0, which then becomes the result for all
            // later calls.
            installedState = 0;
            return 0;
        }
    }

    public static void setLastCheckTime(long lastCheckTime) {
        PackageStatusUtils.lastCheckTime = lastCheckTime;
        // The value is written both to memory and to ConfigManager, so getLastCheckTime can still
        // find it through ConfigManager when the in-memory value is 0.
        ConfigManager.getInstance().setLastCheckTime(lastCheckTime);
    }

    private static long getLastCheckTime() {
        if (lastCheckTime != 0L) {
            return lastCheckTime;
        } else {
            return ConfigManager.getInstance().getLastCheckTime();
        }
    }

}
