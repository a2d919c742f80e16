/*
 * Connects the host's module callbacks to the Reyun Tracking SDK. isEnabled registers an
 * attribution listener. On its first call it also turns on SDK debug mode, logs stored device
 * values and subscribes a ModuleHub progress listener whose strings become trackEvent calls.
 * trackEvent first runs initSdk, which starts the SDK with a key from the manifest metadata and
 * then reads a device id as a posted task, and then sends the event on as a registration, a
 * payment or a generic event. Attribution results go into the shared eventParams map, MmkvStore,
 * SplashAdManager and CompositeTracker, and most other callbacks do nothing.
 */
package com.vs.reyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.license.check.ModuleCallback;
import app.license.check.ModuleHub;
import app.cache.callbacks.ProgressListener;
import app.config.remote.ConfigHolder;
import app.ads.splash.SplashAdManager;
import app.asset.cache.DeviceHelper;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import app.asset.cache.StringTable;
import app.net.task.TaskExecutor;
import com.talmetec.tracker.CompositeTracker;
import com.device.DeviceInfo;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The instance fields carry state between callbacks. eventParams collects entries across
 * attribution results, sdkInitialized keeps initSdk to a single run, and started keeps isEnabled's
 * setup to a single run.
 */
public class ReyunTracker extends ModuleCallback {
    public static final String emptyConstantA = null;

    /**
     * The report, activity-result and track callbacks are left empty, so the SDK sees nothing from
     * them.
     */
    @Override
    public void onReport(double number1, String id1, int number2, double number3, int number4) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTrack(Context context, String eventName, String s1) {

    }

    public static final String emptyConstantB = null;
    /**
     * This map is never cleared, so keys written by one attribution callback stay in place and are
     * sent again with later events unless a later callback overwrites them.
     */
    private HashMap<String,String> eventParams = new HashMap<String,String>();
    private boolean sdkInitialized = false;

    // Values with the decoded prefix are checked without it, others against a separate pattern.
    private boolean isValidValue(String input) {
        if (TextUtils.isEmpty(input)) return false;
        // When the prefix matches, the check drops only the first character before matching the
        // rest against the second pattern. A value that is just the prefix leaves an empty string
        // to match.
        if (input.startsWith(ByteChainDecoder.decodeChain(new byte[]{}, 218))) {
            String trimmed = input.substring(1, input.length());
            return trimmed.matches(StringDecoder.decode(new byte[]{}, 177));
        }
        return input.matches(ByteChainDecoder.decodeChain(new byte[]{}, 20));
    }

    private void reportPayment() {
        // The order id is the current time plus 455 ms. Two payments reported in the same
        // millisecond get the same id.
        String orderId = String.valueOf(System.currentTimeMillis() + 455);
        long value = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 134), 0);
        // The stored count is scaled down by 200000. For example, 400000 gives 2.0 and 100000
        // gives 0.5, while a missing, zero or negative value falls back to 1.
        float revenue = value > 0 ? value / 200000.0F : 1f;
        String logMsg = ByteChainDecoder.decodeChain(new byte[]{}, 152) + value + StringDecoder.decode(new byte[]{}, 178)
                + StringDecoder.decode(new byte[]{}, 232) + revenue;
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 182), logMsg);
        Tracking.setPayment(orderId, ByteChainDecoder.decodeChain(new byte[]{}, 194), ByteChainDecoder.decodeChain(new byte[]{}, 112), revenue);
    }

    /**
     * This registers a new listener each time it is called. isEnabled calls it before its one-time
     * guard, so it runs on every isEnabled call.
     */
    private void registerAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int status, String rawResult) {
                String TAG = ByteChainDecoder.decodeChain(new byte[]{}, 53);
                try {
                    LogHelper.info(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 86) + rawResult + StringDecoder.decode(new byte[]{}, 124) + status);
                    // An empty result sets a marker parameter, stores the int flag and records a
                    // launch with code 1. It does not parse anything.
                    if (TextUtils.isEmpty(rawResult)) {
                        eventParams.put(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 17));
                        MmkvStore.putInt(ByteChainDecoder.decodeChain(new byte[]{}, 213), 1);
                        SplashAdManager.instance().recordLaunch(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 235), 1);
                    } else {
                        // The fields are read from a nested object, not the top level. If that
                        // object is absent, optJSONObject returns null, the next optString throws,
                        // and control goes to the catch block.
                        JSONObject json = new JSONObject(rawResult).optJSONObject(StringDecoder.decode(new byte[]{}, 143));
                        String group = json.optString(StringDecoder.decode(new byte[]{}, 59));
                        String campaign = json.optString(ByteChainDecoder.decodeChain(new byte[]{}, 102));
                        String id1 = json.optString(ByteChainDecoder.decodeChain(new byte[]{}, 174));
                        String id3 = json.optString(ByteChainDecoder.decodeChain(new byte[]{}, 231));
                        String id4 = json.optString(StringDecoder.decode(new byte[]{}, 72));
                        String id2 = json.optString(ByteChainDecoder.decodeChain(new byte[]{}, 226));

                        MmkvStore.putInt(ByteChainDecoder.decodeChain(new byte[]{}, 126), 1);
                        // A launch is recorded with code 0 when either group or campaign is
                        // non-empty. The empty one is still stored as an empty string, because
                        // optString returns "" for missing keys.
                        if (!TextUtils.isEmpty(group) || !TextUtils.isEmpty(campaign)) {
                            SplashAdManager.instance().recordLaunch(group, campaign, 0);
                            eventParams.put(StringDecoder.decode(new byte[]{}, 69), group);
                            eventParams.put(StringDecoder.decode(new byte[]{}, 118), campaign);
                        }
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 215), id2)) {
                            SplashAdManager.instance().recordLaunch(ByteChainDecoder.decodeChain(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 217), 0);
                        }
                        // Each id is persisted only if it passes isValidValue, so empty or
                        // non-matching values leave the earlier stored value in place.
                        if (isValidValue(id1)) MmkvStore.putString(StringTable.s6, id1);
                        if (isValidValue(id3)) MmkvStore.putString(StringTable.s5, id3);
                        if (isValidValue(id4)) MmkvStore.putString(StringTable.s7, id4);
                        eventParams.put(StringDecoder.decode(new byte[]{}, 81), json.toString());
                    }
                    CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), ByteChainDecoder.decodeChain(new byte[]{}, 58), eventParams);
                } catch (Throwable e) {
                    e.printStackTrace();
                    eventParams.put(StringDecoder.decode(new byte[]{}, 185), e.toString());
                    CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), StringDecoder.decode(new byte[]{}, 155), eventParams);
                    LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 233) + e);
                }
            }
        });
    }

    @Override
    public void onActivityCreate(Activity activity) {
        String activityName = ByteChainDecoder.decodeChain(new byte[]{}, 58) + activity.getLocalClassName();
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 22), activityName);
        // The SDK is shut down when the created activity's local class name equals the exit
        // activity name from the remote config.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ConfigHolder.getConfig().getExitActivityName())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onRecord(final Context context, String type, HashMap<String, String> values) {
    }

    @Override
    public void initWithKey(Context context, String action) {
    }

    @Override
    public void onEvent(Context context, String eventName, HashMap<String, String> params) {
    }

    public void initSdk() {
        // The flag makes later calls return at once. trackEvent calls this on every event, so the
        // SDK starts on the first event at the latest.
        if (sdkInitialized) return;
        sdkInitialized = true;
        String apiKey = DeviceHelper.getMetaDataString(SplashAdManager.instance().getContext(), StringDecoder.decode(new byte[]{}, 239));
        Tracking.initWithKeyAndChannelId(SplashAdManager.instance().getApplication(), apiKey, DeviceInfo.resolveDeviceId());
        // The delayed device check starts only when the metadata key is longer than three
        // characters.
        if (apiKey.length() > 3) {
            DeviceInfo.startDelayedCheck();
        }
        // The device-id read is posted rather than called directly, because it may sleep for six
        // seconds.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                fetchDeviceId();
            }
        });
    }

    // Waits for the SDK to provide a device id when none is cached yet, then stores it.
    private void fetchDeviceId() {
        try {
            String cachedId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 84), "");
            // The SDK is only asked for an id when nothing is cached. The wait gives it time to
            // produce one, and the id it returns is stored under the key built from the second
            // constant.
            if (TextUtils.isEmpty(cachedId)) {
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cachedId = Tracking.getDeviceId();
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 24), cachedId);
                LogHelper.info(StringDecoder.decode(new byte[]{}, 96), ByteChainDecoder.decodeChain(new byte[]{}, 122) + cachedId);
            }
            LogHelper.info(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 31) + cachedId);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public void trackEvent(String eventName, Map<String,String> map) {
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 181) + eventName + StringDecoder.decode(new byte[]{}, 97) + (map != null ? map.toString() : ByteChainDecoder.decodeChain(new byte[]{}, 134)));
        initSdk();
        String registerEvent = ByteChainDecoder.decodeChain(new byte[]{}, 131);
        String paymentEvent = StringDecoder.decode(new byte[]{}, 173);
        String ignoredEvent = ByteChainDecoder.decodeChain(new byte[]{}, 56);
        // The event name is compared case-insensitively against three constants. Registration uses
        // the SDK device id as the account id, payment goes through reportPayment, the ignored
        // name is dropped, and any other name is sent with its map.
        if (eventName.equalsIgnoreCase(registerEvent)) {
            String regId = Tracking.getDeviceId();
            Tracking.setRegisterWithAccountID(regId);
        } else if (eventName.equalsIgnoreCase(paymentEvent)) {
            reportPayment();
        } else if (!eventName.equalsIgnoreCase(ignoredEvent)) {
            // The map can be null here, because the progress listener always passes null.
            Tracking.setEvent(eventName, map);
        }
    }

    @Override
    public void onMetric(double m1, double m2, int m3) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    private boolean started = false;
    @Override
    public boolean isEnabled(Context context) {
        registerAttributionListener();
        // Everything after this guard runs once per instance, while the listener registration
        // above repeats on every call.
        if (started) return true;
        started = true;
        LogHelper.info(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 191));
        Tracking.setDebugMode(true);
        DeviceInfo.cacheJsonPair(StringDecoder.decode(new byte[]{}, 30), ByteChainDecoder.decodeChain(new byte[]{}, 96));
        String storedInfo = ByteChainDecoder.decodeChain(new byte[]{}, 58) + DeviceInfo.getStoredCredential() + StringDecoder.decode(new byte[]{}, 165) + DeviceInfo.getStoredValue2() + ByteChainDecoder.decodeChain(new byte[]{}, 119) + DeviceInfo.readSavedIdentifier() + ByteChainDecoder.decodeChain(new byte[]{}, 232) + DeviceInfo.getStoredName();
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 150), storedInfo);

        // Each progress string from ModuleHub is treated as an event name with no parameters, so
        // it follows the same routing as a direct trackEvent call.
        ModuleHub.getInstance().submitRequest(new ProgressListener() {
            @Override
            public void onProgress(String progress) {
                trackEvent(progress, null);
            }
        });
        // This returns true on every call, whether or not setup has already happened.
        return true;
    }
}
