/*
 * Holds one shared instance that forwards event reporting and listener registration to the
 * EventTracker singleton. It also reads stored numbers and flags from MmkvStore, under keys built
 * by putting a decoded string in front of the caller's key.
 */
package app.license.check;

import java.util.ArrayList;
import java.util.HashMap;

import app.asset.cache.MmkvStore;
import app.battery.strings.StringDecoder;

public class CacheStore {

    public static CacheStore instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    public void trackEvent(String event, HashMap<String, String> eventData) {
        EventTracker.getInstance().notifyListener(event, eventData);
    }

    public void trackEvents(ArrayList<String> events) {
        EventTracker.getInstance().setEvents(events);
    }

    public void registerListener(Listener listener) {
        EventTracker.getInstance().setListener(listener);
    }

    public int getInt(String key) {
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 60) + key, 0);
    }

    public boolean getBoolean(String key) {
        return MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 129) + key, false);
    }

    public long getLong(String key) {
        // Returns -1 when nothing is stored under the prefixed key, while the int and boolean
        // readers fall back to 0 and false.
        return MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 33) + key, -1L);
    }

    public int getIntValue(String key) {
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 64) + key, 0);
    }

    public interface Listener {
        void onEvent(String event, HashMap<String, String> eventData);
    }

}
