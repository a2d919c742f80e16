/*
 * Reads this app's version code and name from the package manager, caches them in static fields,
 * and compares them with values kept in PrefsStore. getVersionCode fills both fields on its first
 * successful call. hasVersionChanged and saveVersion call it before they read versionName, so the
 * name is set by the time they use it. Every PrefsStore key is built by StringDecoder.
 */
package sdk.core.internal.cache.events.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.battery.strings.StringDecoder;
import app.asset.cache.PrefsStore;

public class VersionChecker {
    /**
     * A value of -1 means the version has not been read yet or the lookup failed, so
     * getVersionCode retries on every call while it holds -1.
     */
    public static long    versionCode = -1;
    public static String  versionName = "";

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                // API level 28 added getLongVersionCode, which also includes the major version
                // bits, while older releases expose only the int versionCode field.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = pi.getLongVersionCode();
                } else {
                    versionCode = pi.versionCode;
                }
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Resetting to -1 makes the next call try the lookup again, and versionName keeps
                // whatever value it had before.
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static boolean hasVersionChanged(Context context) {
        boolean b = PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 253), "", false);
        // The second flag is only read when the first one is set.
        boolean b1 = b && PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 107), "", false);
        // Unless both stored flags are true, the version counts as changed, and the package is not
        // queried at all.
        if (!(b && b1)) return true;
        long currentVersionCode = getVersionCode(context);
        long storedVersionCode = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 56),"", -1);
        String storedVersionName = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 100),"", "");
        // A difference in either the code or the name counts as a change; for example, a current
        // code of 12 against a stored 11 returns true even when the names match.
        return currentVersionCode != storedVersionCode || !versionName.equals(storedVersionName);
    }

    public static void saveVersion(Context context) {
        long currentVersionCode = getVersionCode(context);
        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 132), "",currentVersionCode);
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 100), "", versionName);
    }
}
