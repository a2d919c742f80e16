package app.analytics.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import crash.report.client.CrashReportClient;
import component.registry.ComponentRegistry;
import app.asset.cache.DeviceHelper;
import app.asset.cache.LogHelper;
import app.ads.splash.Reporter;
import app.ads.splash.SplashAdManager;
import app.battery.strings.StringDecoder;

public class UmengAnalytics {
    public static final String TAG = StringDecoder.decode(new byte[]{}, 141);
    private static String userId = "";
    private static boolean initialized = false;
    private static long startTime;

    public static void logEvent(String eventId, int duration) {
        Log.i(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 166) + eventId);

        sendEvent(eventId, buildEventParams(eventId, duration));
    }

    public static void trackPageView(String pageName) {
        Log.d(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 106) + pageName);
        if (ComponentRegistry.instance != null) {
            HashMap<String, Object> payload = new HashMap<String, Object>();
            payload.put(StringDecoder.decode(new byte[]{}, 172), pageName);
            payload.put(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 23));
            ComponentRegistry.instance.dispatch(StringDecoder.decode(new byte[]{}, 178), payload);
        }
    }
    public static void trackPage(String pageName) {
        if (StringDecoder.decode(new byte[]{}, 211).equals(pageName)) {
            userId = DeviceInfo.getWifiSsid();
        }
        HashMap<String, Object> payload = buildEventParams(pageName, 0);
        sendEvent(pageName, payload);
    }

    public static void init(Context context) {
        if (initialized) return;
        initialized = true;
        startTime = System.currentTimeMillis();

        UMGameAgent.init(context);
        String appKey = DeviceHelper.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 119));
        String deviceChannel = DeviceHelper.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 118));
        String channel = DeviceInfo.resolveDeviceId();
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 73) + channel);

        UMConfigure.init(
                context,
                appKey,
                channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                deviceChannel
        );
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        registerCrashClient();
    }

    // Registers the crash client with the crash SDK through reflection
    private static void registerCrashClient() {
        try {
            CrashReportClient client = new CrashReportClient();
            Class<?> sdkClass = Class.forName(StringDecoder.decode(new byte[]{}, 43));
            Method method = sdkClass.getMethod(StringDecoder.decode(new byte[]{}, 164), ICrashClient.class);
            method.invoke(null, client);
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 78));
        } catch (Throwable t) {
            t.printStackTrace();
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 23) + t);
        }
    }

    private static HashMap<String, Object> buildEventParams(String key, int duration) {
        HashMap<String, Object> params = buildBaseParams(null);
        int event = (int)(System.currentTimeMillis() - startTime);
        if (event < 0) event = 0;
        params.put(StringDecoder.decode(new byte[]{}, 154), event);

        int reportDeviceType;
        if (duration != 0) {
            reportDeviceType = duration;
        } else {
            long elapsed = System.currentTimeMillis() - Reporter.getStartTimeMillis();
            reportDeviceType = (int) elapsed / 1000;
        }

        // Durations above this are reported as capped
        final int MAX_DURATION = 40;

        if (reportDeviceType > MAX_DURATION) {
            params.put(StringDecoder.decode(new byte[]{}, 207), MAX_DURATION);
            params.put(StringDecoder.decode(new byte[]{}, 218), String.valueOf(MAX_DURATION));
            params.put(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 41));
        } else {

            params.put(StringDecoder.decode(new byte[]{}, 107), reportDeviceType);
            params.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(reportDeviceType));
        }
        return params;
    }

    public static HashMap<String, Object> buildExtraParams(Map<String, Object> extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 73), DeviceInfo.getAppIdentifier());
        if (!TextUtils.isEmpty(DeviceInfo.resolveCachedId())) {
            params.put(StringDecoder.decode(new byte[]{}, 188), DeviceInfo.resolveCachedId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.readSavedIdentifier())) {
            params.put(StringDecoder.decode(new byte[]{}, 59), DeviceInfo.readSavedIdentifier());
        }
        params.put(StringDecoder.decode(new byte[]{}, 162), DeviceInfo.getDeviceKey());
        if (extra != null) {
            for (String key : extra.keySet()) {
                params.put(key, extra.get(key));
            }
        }
        return params;
    }

    public static HashMap<String, Object> buildBaseParams(Map<String, String> extra) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecoder.decode(new byte[]{}, 92), DeviceInfo.getAppIdentifier());
        if (!TextUtils.isEmpty(DeviceInfo.resolveCachedId())) {
            params.put(StringDecoder.decode(new byte[]{}, 170), DeviceInfo.resolveCachedId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.readSavedIdentifier())) {
            params.put(StringDecoder.decode(new byte[]{}, 51), DeviceInfo.readSavedIdentifier());
        }
        params.put(StringDecoder.decode(new byte[]{}, 173), DeviceInfo.getDeviceKey());
        if (extra != null) {
            for (String key : extra.keySet()) {
                params.put(key, extra.get(key));
            }
        }
        return params;
    }

    public static void trackEventWithParams(String eventId, Map<String, Object> extraParams) {
        HashMap<String, Object> params = buildEventParams(eventId, 0);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        sendEvent(eventId, params);
    }

    public static void sendEvent(String eventId, Map<String, Object> params) {
        Log.i(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 32) + eventId + StringDecoder.decode(new byte[]{}, 53) + params);
        Context context = SplashAdManager.instance().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventId, buildExtraParams(params));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }
}
