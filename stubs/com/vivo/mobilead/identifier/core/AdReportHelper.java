// Stand-in for the ad SDK's internals (outside code, not served), written from its caller (identifier.manager.IdentifierManager): asks the device's id service for the advertising id and answers the listener; no id service is here, so the answer is a failure.
package com.vivo.mobilead.identifier.core;

import android.content.Context;

import com.vivo.mobilead.util.common.IdCallback;
import com.vivo.mobilead.util.common.IdException;

public class AdReportHelper {
    public static void addListener(Context context, IdCallback listener) {
        if (listener == null) {
            return;
        }
        listener.onFailure(new IdException("no identifier service on this device"));
    }
}
