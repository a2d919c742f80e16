/*
 * Sends analytics events through the CompositeTracker singleton, passing the application obtained
 * from SplashAdManager on every report. reportInitEvent reports an id with no parameters unless it
 * equals one decoded name; for that name it first collects four RemoteConfig values under decoded
 * keys and reports them together. reportEventMap turns arbitrary map values into strings, and
 * reportEventDirect forwards its map as given. Exceptions inside the try blocks are printed and
 * swallowed, so a failed report is simply dropped.
 */
package com.obvara;

import android.text.TextUtils;

import com.mbewex.RemoteConfig;
import com.talmetec.tracker.CompositeTracker;

import java.util.HashMap;
import java.util.Map;

import app.ads.splash.SplashAdManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 事件上报辅助工具
 */
public final class EventReporter {

    private EventReporter() {
    }

    private static boolean enabled;

    /**
     * 读取开关状态，没有其他作用
     */
    public static void checkEnabled() {
        boolean value = enabled;
    }

    /**
     * 上报事件，特定事件附带额外参数
     *
     * @param eventId 事件标识
     */
    public static void reportInitEvent(String eventId) {
        HashMap<String, String> params;
        try {
            // Any id other than the decoded one is reported with no parameters, and the method
            // ends here.
            if (!TextUtils.equals(eventId,
                    ByteChainDecoder.decodeChain(new byte[]{}, 74))) {
                CompositeTracker.getInstance().event(
                        SplashAdManager.instance().getApplication(), eventId);
                return;
            }

            params = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // 键名在各自的 try 之外解码
        String firstKey = ByteChainDecoder.decodeChain(new byte[]{}, 215);
        // Because the key decode sits outside this try, a failure there reaches the caller. A
        // failure from the value lookup instead prints and returns, which drops the whole event
        // rather than sending partial parameters.
        try {
            params.put(
                    firstKey,
                    RemoteConfig.getValue(
                            ByteChainDecoder.decodeChain(new byte[]{}, 166)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String secondKey = ByteChainDecoder.decodeChain(new byte[]{}, 16);
        try {
            params.put(
                    secondKey,
                    RemoteConfig.getValue(
                            ByteChainDecoder.decodeChain(new byte[]{}, 124)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String thirdKey = ByteChainDecoder.decodeChain(new byte[]{}, 131);
        try {
            params.put(
                    thirdKey,
                    RemoteConfig.getValue(
                            ByteChainDecoder.decodeChain(new byte[]{}, 234)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // The fourth pair uses StringDecoder instead of ByteChainDecoder, and its put shares one
        // try with the final report.
        String fourthKey = StringDecoder.decode(new byte[]{}, 111);
        try {
            params.put(
                    fourthKey,
                    RemoteConfig.getValue(
                            StringDecoder.decode(new byte[]{}, 159)));

            CompositeTracker.getInstance().event(
                    SplashAdManager.instance().getApplication(), eventId, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报 Map 数据的事件
     *
     * @param eventId 事件标识
     * @param data    事件数据（全部转 String）
     */
    public static void reportEventMap(String eventId, Map<String, Object> data) {
        try {
            HashMap<String, String> param = new HashMap<>();

            if (data != null) {
                for (String key : data.keySet()) {
                    // Concatenating with an empty string turns a null value into the text null and
                    // any other value into its toString result. A null data map still sends the
                    // event, with an empty map.
                    param.put(key, data.get(key) + "");
                }
            }
            CompositeTracker.getInstance().event(
                    SplashAdManager.instance().getApplication(), eventId, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接上报事件
     *
     * @param eventId 事件标识
     * @param params  事件参数
     */
    public static void reportEventDirect(String eventId, HashMap<String, String> params) {
        try {
            CompositeTracker.getInstance().event(
                    SplashAdManager.instance().getApplication(), eventId, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
