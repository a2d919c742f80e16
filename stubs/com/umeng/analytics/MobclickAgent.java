// Stand-in for Umeng's analytics agent MobclickAgent (outside analytics SDK, not served): records what it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Every call made: "method(arguments)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public enum PageMode {
        LEGACY_MANUAL
    }

    private static void record(String call) {
        calls.add(call);
        System.out.println("MobclickAgent." + call);
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode(" + mode + ")");
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent(" + eventId + ")");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject(" + eventId + ", " + params + ")");
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue(" + eventId + ", " + params + ", " + value + ")");
    }

    public static void onPageStart(String pageName) {
        record("onPageStart(" + pageName + ")");
    }

    public static void onPageEnd(String pageName) {
        record("onPageEnd(" + pageName + ")");
    }

    public static void onResume(Context context) {
        record("onResume(" + context + ")");
    }

    public static void onPause(Context context) {
        record("onPause(" + context + ")");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess(" + context + ")");
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventNames) {
        record("setFirstLaunchEvent(" + eventNames + ")");
    }

    public static void onProfileSignIn(String puid) {
        record("onProfileSignIn(" + puid + ")");
    }

    public static void onProfileSignIn(String provider, String puid) {
        record("onProfileSignIn(" + provider + ", " + puid + ")");
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff()");
    }
}
