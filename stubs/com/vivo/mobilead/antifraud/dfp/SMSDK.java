// Stand-in for the ad SDK's internals (outside code, not served): the device-fingerprint SDK's native reader of a stored id; the native library is not here, so a stored value is handed back as it was kept.
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {
    public static String xx6(String value, String key) {
        return value;
    }
}
