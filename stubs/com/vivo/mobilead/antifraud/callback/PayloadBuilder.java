// Stand-in for the ad SDK's internals (outside code, not served): builds the anti-fraud device payload (DeviceIdManager) from the device's build fields; it keeps no local fallback id.
package com.vivo.mobilead.antifraud.callback;

import android.os.Build;

import org.json.JSONObject;

public class PayloadBuilder {
    private static final PayloadBuilder INSTANCE = new PayloadBuilder();

    public static PayloadBuilder getInstance() {
        return INSTANCE;
    }

    /** mode: bit 1 = test mode, bit 2 = config disabled. */
    public String build(int mode) {
        try {
            JSONObject json = new JSONObject();
            json.put("mode", mode);
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("time", System.currentTimeMillis());
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getFallback() {
        return null;
    }
}
