/*
 * Tests the app's own package through PackageManager. checkActivity throws unless an explicit
 * intent to the named activity resolves. checkPermissions walks ManifestPermissions.permissions,
 * throwing for a name the manifest does not request and only logging one that is requested but not
 * granted. isPermissionRequested supplies the requested-or-not test.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import app.battery.strings.StringDecoder;

public class ManifestUtils {

    private static String TAG = "CheckManifestUtils";

    /**
     * 验证 activity
     */
    public static boolean checkActivity(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);

        // resolveActivity returns null when nothing in this package matches the class name, which
        // is treated as the activity not being declared.
        ResolveInfo finder = packageManager.resolveActivity(intent, 0);
        if (finder == null) {

            Log.i(TAG, activityName + StringDecoder.decode(new byte[]{}, 74));

            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 13) + activityName
                    + StringDecoder.decode(new byte[]{}, 144));
        }

        return true;
    }
    /**
     * 验证权限
     *
     */
    public static void checkPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // A permission missing from the manifest throws at once, so later names in the list are
        // not examined.
        for(String permission : ManifestPermissions.permissions){
            if(!ManifestUtils.isPermissionRequested(permission, context)){
                LogUtil.logDebug(TAG, StringDecoder.decode(new byte[]{}, 19));
                throw new IllegalStateException(
                        StringDecoder.decode(new byte[]{}, 115)
                                + permission
                                + StringDecoder.decode(new byte[]{}, 78));
            }
            // From Android M on, checkPermission reports the runtime grant; a permission that is
            // not granted is only logged and does not throw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(permission, packageName)) {
                    continue;
                }
                //权限未允许
                LogUtil.logDebug(TAG, StringDecoder.decode(new byte[]{}, 98) + permission);
            }
        }

    }

    /**
     * Makes an exact, case-sensitive match against requestedPermissions. Returns false when the
     * package declares no permissions or when any exception occurs while reading them.
     */
    public static boolean isPermissionRequested(String permission, Context context) {
        try {
            // 4096 is PackageManager.GET_PERMISSIONS, without which requestedPermissions is not
            // filled in.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
            String[] permissions = packageInfo.requestedPermissions;
            if(permissions != null) {
                String[] requested = permissions;
                int count = permissions.length;
                for(int i = 0; i < count; ++i) {
                    String pm = requested[i];
                    if(pm.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
