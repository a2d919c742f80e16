/*
 * Holds three name lists read from the remote config and answers membership checks against them;
 * load fills the lists, the checks only read them, and store writes a delayed event's parameters
 * to the device store as JSON.
 */
package app.config.payload;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.asset.cache.MmkvStore;
import com.mbewex.RemoteConfig;

/**
 * The event rules of the remote config (comma-separated names): "realtime_events" are sent at once,
 * "blocked_events" are told apart, and the latest of each of the "delayed_events" is kept on the device.
 */
public final class EventCache {

    private static final EventCache INSTANCE = new EventCache();
    private static final String DELAYED_KEY = "delayed_event_";

    private List<String> realtime = new ArrayList<>();
    private List<String> blocked = new ArrayList<>();
    private List<String> delayed = new ArrayList<>();

    public static EventCache getInstance() {
        return INSTANCE;
    }

    /**
     * Until load runs, every list is empty, so hasEvent and isBlocked answer false and findIndex
     * gives -1; each call replaces the lists with fresh ones.
     */
    public void load() {
        realtime = names("realtime_events");
        blocked = names("blocked_events");
        delayed = names("delayed_events");
    }

    private static List<String> names(String key) {
        String value = RemoteConfig.getValue(key);
        // An empty or missing value gives an empty list; the split keeps spaces, so "a, b" yields
        // "a" and " b".
        return TextUtils.isEmpty(value) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }

    public boolean hasEvent(String eventName) {
        return realtime.contains(eventName);
    }

    public boolean isBlocked(String eventName) {
        return blocked.contains(eventName);
    }

    public int findIndex(String eventName) {
        return delayed.indexOf(eventName);
    }

    /**
     * The key depends only on the index, so a later event at the same index overwrites the earlier
     * one; with delayed_events "login,pay", pay has index 1 and is stored under "delayed_event_1".
     */
    public void store(int index, String eventName, Map<String, Object> params) {
        MmkvStore.putString(DELAYED_KEY + index, new JSONObject(params).toString());
    }
}
