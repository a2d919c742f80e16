/*
 * Returns true only when the fixed permission check for the calling process or this app yields
 * PERMISSION_GRANTED (0).
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

import app.battery.strings.StringDecoder2;

public class PermissionUtil {

    public static boolean hasCallingPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder2.callback(new byte[]{}, 133)) == 0;
    }
}
