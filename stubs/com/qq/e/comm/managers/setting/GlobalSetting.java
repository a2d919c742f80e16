// Stand-in for the ad SDK's internal GlobalSetting, written from its callers: the user's consent choices (null = not set).
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static Boolean agreeReadAndroidId;
    private static Boolean agreeReadDeviceId;
    private static boolean agreePrivacyStrategy;

    public static Boolean getAgreeReadAndroidId() { return agreeReadAndroidId; }

    public static Boolean getAgreeReadDeviceId() { return agreeReadDeviceId; }

    public static boolean isAgreePrivacyStrategy() { return agreePrivacyStrategy; }
}
