/*
 * Collects analytics events for the app as a shared singleton. Each call to track first passes
 * interceptEvent, then builds a property map and adds shared fields through fillCommonFields. It
 * then hands the event to CacheManager and routes it either to EventSender.recordEvent (names
 * EventCache lists) or into the JSON queue, dispatching once 30 events are pending. Resume and
 * pause callbacks for IBase activities measure visit length through resumeTime. init stores the
 * context and starts the collaborators in sequence, and is expected to run before events are
 * tracked.
 */
package app.config.payload;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import app.asset.cache.NtpTimeKeeper;
import app.store.data.io.DeviceInfo;
import app.config2.ConfigManager;
import app.core.analytics.report.upload.EventSender;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class StatsManager {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    public static StatsManager instance;
    public Context appContext;
    /**
     * Time in milliseconds from NtpTimeKeeper when a visit started; 0 means no visit is open, and
     * onActivityPause resets it to 0 after reading it.
     */
    public long resumeTime = 0L;
    /**
     * Refreshed on every updateTimestamps call; nothing else here reads it.
     */
    public long lastSeenTime = 0L;

    public static  StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }


    public void sendData(Map<String, Object> backData) {
        ConfigManager.getInstance().saveRemoteConfig(backData);
    }

    public void sendEvent(String configKey, HashMap<String, Object> params) {
        EventSender.getInstance().recordEvent(configKey, params);
    }

    /**
     * Goes through track under one fixed event name, so the record is subject to interception and
     * gets the common fields like any other event.
     */
    public void reportResult(int i, String str, String str2) {
        HashMap<String, Object> build_record = CacheManager.getInstance().buildRecord(i, str, str2);
        track(StringDecoder.decode(new byte[]{},255), build_record);
    }

    public void flushPending() {
        ConfigManager.getInstance().markTimestamp();
    }


    /**
     * Mutates the given map in place. Both counters are incremented by 1 on every call, so each
     * tracked event bumps them, and the UUID makes every event's id distinct. The stored string
     * defaults to empty when absent. Remote data is merged last, so its keys overwrite any common
     * field with the same name.
     */
    public void fillCommonFields(String eventName, Map<String, Object> properties) {
        properties.put(ByteChainDecoder.decodeChain(new byte[]{},148), eventName);
        properties.put(ByteChainDecoder.decodeChain(new byte[]{},65),  NtpTimeKeeper.getInstance().getCurrentDate().getTime());
        properties.put(ByteChainDecoder.decodeChain(new byte[]{},235), UUID.randomUUID().toString());
        properties.put(ByteChainDecoder.decodeChain(new byte[]{},2), ConfigManager.getInstance().incrementCounter(ByteChainDecoder.decodeChain(new byte[]{},153), 1));
        properties.put(StringDecoder.decode(new byte[]{},114), ConfigManager.getInstance().incrementCounter(StringDecoder.decode(new byte[]{},33), 1));
        properties.put(ByteChainDecoder.decodeChain(new byte[]{},122), NtpTimeKeeper.getInstance().synced ? 1 : 0);
        properties.put(ByteChainDecoder.decodeChain(new byte[]{},118), MmkvStore.getString(ByteChainDecoder.decodeChain(new byte[]{},243), ""));
        properties.put(ByteChainDecoder.decodeChain(new byte[]{},145),  NtpTimeKeeper.getInstance().getElapsedRealtime());
        HashMap remoteData = ConfigManager.getInstance().remoteData;
        if (remoteData != null && remoteData.size() >0) {
            LogHelper.printInfo(StringDecoder.decode(new byte[]{},241), ByteChainDecoder.decodeChain(new byte[]{},145) + remoteData);
            properties.putAll(remoteData);
        }
    }

    /**
     * Synchronized so the counter increments and queueing of one event do not interleave with
     * another. Any Throwable is printed and swallowed, so a failing event is dropped without the
     * caller noticing.
     */
    public synchronized void track(String eventName, Map<String, Object> aux) {
        Map<String, Object> props;
        try {
            // Intercepted events return before any map is built, so they get no common fields and
            // do not bump the counters.
            if (interceptEvent(eventName, aux)) return;
            if (aux == null) {
                props = new HashMap<>();
            } else {
                // A non-null map is reused, so the caller's own map receives every added field.
                props = aux;
            }
            String nameFirst = StringDecoder.decode(new byte[]{},96);
            // Only two specific event names get the report parameters, and these are added before
            // the common fields, which win on duplicate keys.
            if (nameFirst.equals(eventName) || ByteChainDecoder.decodeChain(new byte[]{},51).equals(eventName)) {
                props.putAll(
                        ConfigManager.getInstance().buildReportParams(eventName,0)
                );
            }
            fillCommonFields(eventName, props);
            CacheManager.getInstance().onEvent(eventName, props);
            // dispatchIfSpecial returns true when it already handed the event to recordEvent, in
            // which case no JSON copy is queued.
            if (!dispatchIfSpecial(eventName, props)) {
                EventSender.getInstance().enqueue(eventName, new JSONObject(props).toString());
            }
            // Checked after every tracked event, whichever route it took. With 29 queued, the
            // enqueue of the 30th makes the count 30 and triggers dispatch.
            if (EventSender.getInstance().getPendingCount() >= 30) {
                EventSender.getInstance().dispatch();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
    }

    public void saveTag(String tag) {
        MmkvStore.putString(ByteChainDecoder.decodeChain(new byte[]{},4),tag);
    }

    /**
     * Bypasses track entirely: no interception, no common fields, and the saved JSON is flushed at
     * once rather than waiting for the batch threshold.
     */
    public void sendCached(String eventName, HashMap<String, Object> params) {
        EventSender.getInstance().save(eventName, new JSONObject(params).toString());
        EventSender.getInstance().flush();
    }

    public void reportStringMap(String eventName, HashMap<String, String> params) {
        ConfigManager.getInstance().reportEvent(eventName, params);
    }

    public void updateSession() {
        RefreshScheduler.getInstance().refresh();
    }

    public void setTag(String tag) {
        saveTag(tag);
    }

    /**
     * An absent value reads as 0, so the current time is written only while the value read is 0.
     */
    public void recordFirstLaunch() {
        long firstLaunch = MmkvStore.getLong(StringDecoder.decode(new byte[]{},132),0L);
        if (firstLaunch == 0) {
            //first time
            //第一次启动
            MmkvStore.putLong(StringDecoder.decode(new byte[]{},149),  NtpTimeKeeper.getInstance().getCurrentDate().getTime());
        }

    }

    public final boolean dispatchIfSpecial(String eventName, Map<String, Object> params) {
        boolean handle = EventCache.getInstance().hasEvent(eventName);
        if (handle) {
            EventSender.getInstance().recordEvent(eventName, params);
            return true;
        }
        return false;
    }


    /**
     * lastSeenTime always moves forward, while resumeTime is set only when no visit is open, so an
     * ongoing visit keeps its original start.
     */
    public void updateTimestamps() {
        lastSeenTime = NtpTimeKeeper.getInstance().getCurrentDate().getTime();
        if (resumeTime == 0) {
            resumeTime = NtpTimeKeeper.getInstance().getCurrentDate().getTime();
        }
    }

    /**
     * Only IBase activities start timing; a second resume without a pause keeps the earlier start
     * time.
     */
    public void onActivityResume(Activity activity) {
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{},252), ByteChainDecoder.decodeChain(new byte[]{},183) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            if (resumeTime == 0) {
                resumeTime = NtpTimeKeeper.getInstance().getCurrentDate().getTime();
            }
        }

    }


    /**
     * A Throwable from any step skips every later step, such as recordFirstLaunch and the final
     * flush, and is logged instead of rethrown.
     */
    public void init(Context application) {
        LogHelper.printInfo(StringDecoder.decode(new byte[]{},196), StringDecoder.decode(new byte[]{},248));
        appContext = application;
        try {
            ConfigManager.getInstance().getRetryCount();

            EventCache.getInstance().load();
            //time
            NtpTimeKeeper.getInstance().syncTime();
            EventSender.getInstance().init(application);
            DeviceInfo.getInstance().collectDeviceInfo();

            CacheManager.getInstance().loadPrefs();
            RefreshScheduler.getInstance().start();
            recordFirstLaunch();
            ConfigManager.getInstance().getFirstLaunchFlag();
            EventSender.getInstance().flush();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{},146), StringDecoder.decode(new byte[]{},136) + throwable);
        }
    }

    /**
     * Three checks in order, and true means track drops the event. A session count of 0 drops
     * everything. A stored flag equal to one fixed value drops every event that EventCache does
     * not report as blocked. Finally, any event with an EventCache index other than -1 is stored
     * at that index instead of going through the normal path.
     */
    public boolean interceptEvent(String eventName, Map<String, Object> params) {
        int sessionCount = ConfigManager.getInstance().getSessionCount();
        if (sessionCount == 0) {
            LogHelper.printInfo(StringDecoder.decode(new byte[]{},62), StringDecoder.decode(new byte[]{},99));
            return true;
        }
        String firstFlag = MmkvStore.getString(ByteChainDecoder.decodeChain(new byte[]{},166), "");
        if (ByteChainDecoder.decodeChain(new byte[]{},224).equals(firstFlag) && !EventCache.getInstance().isBlocked(eventName)) {
            LogHelper.printInfo(StringDecoder.decode(new byte[]{},241), eventName + ByteChainDecoder.decodeChain(new byte[]{},158) + firstFlag + ByteChainDecoder.decodeChain(new byte[]{},113));
            return true;
        }
        int index = EventCache.getInstance().findIndex(eventName);
        if (index != -1) {
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{},102), StringDecoder.decode(new byte[]{},103) + eventName + ByteChainDecoder.decodeChain(new byte[]{},78) + params);
            EventCache.getInstance().store(index,eventName,params);
            return true;
        }
        return false;
    }

    /**
     * Compares the current time with a stored start time against 86,400,000 ms (24 × 60 × 60 ×
     * 1000). An absent start reads as 0, so the difference is large and the first of the two fixed
     * strings is returned.
     */
    public String getDailyId() {
        long curr = NtpTimeKeeper.getInstance().getCurrentDate().getTime();
        long start = MmkvStore.getLong(StringDecoder.decode(new byte[]{},81),0L);
        // at least one day since the stored time
        if ((curr - start) >= 24 * 60 * 60 * 1000)
            return ByteChainDecoder.decodeChain(new byte[]{},17);
        else
            return ByteChainDecoder.decodeChain(new byte[]{},81);
    }

    /**
     * Every IBase pause triggers dispatch, even when no duration is reported.
     */
    public void onActivityPause(Activity activity) {
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{},196), ByteChainDecoder.decodeChain(new byte[]{},166) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogHelper.printInfo(StringDecoder.decode(new byte[]{},219), StringDecoder.decode(new byte[]{},218) + resumeTime);
            int pageVisitTime = 0;
              // The lock keeps the read and reset of resumeTime together, so a second pause
              // without a resume finds 0 and reports nothing.
              synchronized (this) {
                if (resumeTime > 0) {
                    // Example: resumed at 1,000,000 and paused at 1,045,000 gives 45,000 ms. The
                    // difference is narrowed to int before the positive check below.
                    pageVisitTime = (int) (NtpTimeKeeper.getInstance().getCurrentDate().getTime() - resumeTime);
                    resumeTime = 0;
                    if (pageVisitTime > 0) {
                        CacheManager.getInstance().report(pageVisitTime);
                    }
                }
            }
            EventSender.getInstance().dispatch();
        }
    }
}
