// Stand-in for the ad SDK's default settings (outside code, not served): the style an ad has when it names none.
package com.vivo.mobilead.config.defaults;

public final class SdkInfo {
    public static final Integer DEFAULT_STYLE = 1;
}
