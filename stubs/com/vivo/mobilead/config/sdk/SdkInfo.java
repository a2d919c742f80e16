// Stand-in for the ad SDK's internals (outside code, not served): the ad source ids util.AdLoadTask reads: the SDK's own (DEFAULT) and the three third-party sources whose extras key a request must carry.
package com.vivo.mobilead.config.sdk;

public class SdkInfo {
    public static final int DEFAULT = 1;
    public static final int PRIMARY = 2;
    public static final int SECONDARY = 3;
    public static final int TERTIARY = 4;
}
