/*
 * Checks the host app's manifest and throws IllegalStateException when a requirement fails. A
 * lazily created singleton runs checkAll in a fixed order: permissions, then the activity, then an
 * integer from the application meta-data. The first two checks are delegated to ManifestUtils.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import app.battery.strings.StringDecoder;

public class ManifestChecker {

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile ManifestChecker instance;

    private ManifestChecker() {
    }

    public static ManifestChecker getInstance() {
        if (instance == null) {
            synchronized (ManifestChecker.class) {
                if (instance == null) {
                    instance = new ManifestChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Throws only when the meta-data was read and its value is not 6100. An absent key yields the
     * default 0 and so throws. If reading fails, for example because metaData is null and getInt
     * throws, the error is logged and the check passes.
     */
    private void checkMetaData(Context context) {
        boolean isException = false;
        int policy = -1;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            policy = bundle.getInt(StringDecoder.decode(new byte[]{}, 60), 0);
            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 108) + policy);
        } catch (Exception e) {
            isException = true;
            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 123));
        }

        if (!isException && policy != 6100) {
            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 73));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 167));
        }

    }

    public void checkPermissions(Context context) {
        ManifestUtils.checkPermissions(context);
    }

    /**
     * Each check throws on failure, so a failing step stops the later ones.
     */
    public void checkAll(Context context) {
        checkPermissions(context);
        checkActivity(context);
        checkMetaData(context);
    }

    /**
     * Never returns false, because ManifestUtils throws instead when the activity is missing.
     */
    public boolean checkActivity(Context context) {
        return ManifestUtils.checkActivity(context, StringDecoder.decode(new byte[]{}, 194));
    }
}
