// Stand-in for the OAID SDK (outside code, not served), written from its caller (vivo identifier.manager.IdentifierManager): no device id service is here, so the listener is told "not supported" with no supplier and the answer is a failure code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The answer when the device offers no id service. */
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.onResult(false, null);
        }
        return NOT_SUPPORTED;
    }
}
