// Stand-in for the ad SDK's internals (outside code, not served): the SDK's id that reports carry; no id is given
// here (0).
package com.vivo.mobilead.manager.sdk;

public class SdkInfo {
    public static int sdkId;
}
