// Stand-in for the Kuaishou ad SDK (outside code, not served), written from its callers: the version of this stand-in SDK.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final String VERSION = "0";

    public static String getSDKVersion() {
        return VERSION;
    }
}
