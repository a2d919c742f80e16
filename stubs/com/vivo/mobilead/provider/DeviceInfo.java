// Stand-in for the ad SDK's internals (outside code, not served), written from its caller (identifier.manager.IdentifierManager): the vendor's own id service, read directly; no such service is here, so it gives no ids and no status.
package com.vivo.mobilead.provider;

import android.content.Context;

public class DeviceInfo {
    /** Nothing to connect to here. */
    public static void init(Context context) {
    }

    public static String getOaid(Context context) {
        return null;
    }

    public static String getVaid(Context context) {
        return null;
    }

    /** The id service's switch state: none here. */
    public static String getOaidStatus(Context context) {
        return null;
    }
}
