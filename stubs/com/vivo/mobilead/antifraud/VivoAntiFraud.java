// Stand-in for the ad SDK's internals (outside code, not served): the anti-fraud SDK's entry point (util.CommonUtils reads its device id); its service is not here, so it has no device id.
package com.vivo.mobilead.antifraud;

public class VivoAntiFraud {

    /** The device id the anti-fraud service gave: none here. */
    public static String getDeviceId() {
        return null;
    }
}
