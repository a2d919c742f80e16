/*
 * Holds one shared manager that decides whether stored config is fresh or a new request is needed.
 * loadData queues the caller's callback and checks a stored match and the refresh interval. Fresh
 * data only posts a SyncTask to the main looper; otherwise requestData sends a request, and
 * DataLoadCallback saves the result and posts the task later. init must run first, because it sets
 * the context, storage, callback list and handler.
 */
package com.vivo.unionsdk.sync;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.net.NetworkRequester;
import com.vivo.unionsdk.f.f;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import app.battery.strings.StringDecoder;

public class DataSyncManager {
    /**
     * Milliseconds per minute, used to scale the stored minute count into the sync interval.
     */
    private static long minuteMillis = 60000L;
    /**
     * Used when no interval is stored: 60 × 60000 gives 3,600,000 ms.
     */
    private static long defaultMinutes = 60L;
    private ConfigStorage storage;
    private Context context;
    private Handler handler;
    /**
     * Set true when requestData starts and cleared by DataLoadCallback on either outcome.
     */
    private boolean loading;
    private List callbacks;

    /**
     * The instance is created when Holder is first loaded, and class initialisation makes that
     * happen once.
     */
    public static class Holder {
        private static final DataSyncManager instance = new DataSyncManager();

        public static DataSyncManager getInstance() {
            return instance;
        }
    }

    public interface SyncCallback {
        void onComplete();
    }

    private DataSyncManager() {
    }

    /**
     * The handler is null until init runs, so posting before init throws NullPointerException.
     */
    private void postSyncTask() {
        handler.post(new SyncTask(this));
    }

    public static void scheduleSync(DataSyncManager manager) {
        manager.postSyncTask();
    }

    public static ConfigStorage getStorage(DataSyncManager manager) {
        return manager.storage;
    }

    public static Context getContext(DataSyncManager manager) {
        return manager.context;
    }

    public static List getCallbacks(DataSyncManager manager) {
        return manager.callbacks;
    }

    /**
     * Returns the value just set, not the previous one.
     */
    public static boolean setLoading(DataSyncManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    /**
     * Builds the request parameters, hands them to NetworkRequester and returns at once.
     * DataLoadCallback receives the outcome, and ConfigParser turns the response into a map.
     */
    private void requestData(String str) {
        loading = true;
        HashMap params = new HashMap();
        params.put(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 216));
        params.put(StringDecoder.decode(new byte[]{}, 184), str);
        params.put(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 202));
        // Extra stored identifiers are sent on Android 10 and later
        if (Build.VERSION.SDK_INT >= 29) {
            // A missing stored value is sent as an empty string, so all three keys are present on
            // API 29 and above.
            ConfigStorage sharedPreferences = new ConfigStorage(context);
            String value = sharedPreferences.getString(StringDecoder.decode(new byte[]{}, 132), "");
            params.put(StringDecoder.decode(new byte[]{}, 210), value);
            value = sharedPreferences.getString(StringDecoder.decode(new byte[]{}, 177), "");
            params.put(StringDecoder.decode(new byte[]{}, 156), value);
            value = sharedPreferences.getString(StringDecoder.decode(new byte[]{}, 190), "");
            params.put(StringDecoder.decode(new byte[]{}, 239), value);
        }
        // The package name is sent only when this default-preferences flag is true; an absent flag
        // counts as false.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 46), false)) {
            String value = ReportConstants.encode(AppInfoUtils.getPackageName(context));
            params.put(StringDecoder.decode(new byte[]{}, 54), value);
        }
        String deviceId = f.驶(context).驶();
        params.put(StringDecoder.decode(new byte[]{}, 168), deviceId);
        NetworkRequester.request(ReportConstants.requestUrl, params, new DataLoadCallback(this), new ConfigParser(context));
    }

    public static DataSyncManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Keeps the application context so the long-lived singleton does not hold a shorter-lived one.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        storage = new ConfigStorage(this.context);
        callbacks = new Vector();
        handler = new Handler(Looper.getMainLooper());
    }

    public void loadData(String str, SyncCallback syncCallback) {
        String describeCondition = StringDecoder.decode(new byte[]{}, 237) + str;
        Logger.d(StringDecoder.decode(new byte[]{}, 197), describeCondition);
        if (syncCallback != null) {
            callbacks.add(syncCallback);
        }
        String storedValue = storage.getString(StringDecoder.decode(new byte[]{}, 56), "");
        boolean sufficientCondition = false;
        // contains is a substring test: str "ab" matches a stored "xabc", and an empty str never
        // matches.
        if (!TextUtils.isEmpty(str) && storedValue.contains(str)) {
            sufficientCondition = true;
            Logger.d(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 160));
        }
        long lastSyncTime = ChannelPrefs.get(context).getSyncTime();
        try {
            // Sync interval is stored in minutes
            long interval = Integer.parseInt(storage.getString(StringDecoder.decode(new byte[]{}, 231), String.valueOf(defaultMinutes))) * minuteMillis;
            String describeValue = StringDecoder.decode(new byte[]{}, 109) + interval;
            Logger.d(StringDecoder.decode(new byte[]{}, 157), describeValue);
            describeValue = StringDecoder.decode(new byte[]{}, 50) + lastSyncTime;
            Logger.d(StringDecoder.decode(new byte[]{}, 3), describeValue);
            describeValue = StringDecoder.decode(new byte[]{}, 9) + System.currentTimeMillis();
            Logger.d(StringDecoder.decode(new byte[]{}, 66), describeValue);
            boolean isCurrentConditionSufficient = true;
            // The data counts as fresh while lastSyncTime plus the interval is still in the
            // future. With no sync yet, lastSyncTime is 0 and the data is always stale.
            if (interval + lastSyncTime <= System.currentTimeMillis()) {
                isCurrentConditionSufficient = false;
            }
            sufficientCondition |= isCurrentConditionSufficient;
        } catch (Exception e) {
            describeCondition = StringDecoder.decode(new byte[]{}, 195) + e;
            Logger.e(StringDecoder.decode(new byte[]{}, 233), describeCondition);
        }
        if (sufficientCondition) {
            postSyncTask();
            return;
        }
        // Earlier data exists: notify with it while a fresh request runs
        if (lastSyncTime != 0L) {
            postSyncTask();
        }
        // Every stale or unparsable case reaches this request, and its callback posts one more
        // SyncTask when it finishes.
        requestData(str);
    }
}
