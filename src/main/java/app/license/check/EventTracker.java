/*
 * Keeps one shared tracker that counts one particular event in persistent key-value storage and
 * can pass it on to a listener. notifyListener is the entry point. For the matching event name
 * with non-null params, it bumps a per-name counter through incrementCounter and a per-channel
 * counter through countEvent. It then calls the listener only if setEvents registered that name
 * and setListener supplied a listener. The event list and listener are shared state that must be
 * set beforehand; until both are set, events are counted but not forwarded.
 */
package app.license.check;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;

public class EventTracker {

    public static EventTracker instance;
    /**
     * Names allowed to reach the listener; null until setEvents receives a non-empty list.
     */
    public ArrayList<String> events;
    public CacheStore.Listener listener;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Counts per channel. When the code parameter is non-empty and differs from one fixed value,
     * it reads the stored count (0 if absent), adds one and writes it back. A missing channel
     * value makes the key end in the text null, as string concatenation gives.
     */
    public final void countEvent(HashMap<String, String> params) {
        String msg = StringDecoder.decode(new byte[]{}, 210) + params;
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 230), msg);
        String channel = params.get(ByteChainDecoder.decodeChain(new byte[]{}, 148));
        String code = params.get(StringDecoder.decode(new byte[]{}, 173));
        if (!TextUtils.isEmpty(code) && !ByteChainDecoder.decodeChain(new byte[]{}, 98).equals(code)) {
            int count = MmkvStore.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 159) + channel, 0) + 1;
            MmkvStore.putInt(ByteChainDecoder.decodeChain(new byte[]{}, 220) + channel, count);
        }
    }

    public void setEvents(ArrayList<String> newEvents) {
        String msg = StringDecoder.decode(new byte[]{}, 110) + newEvents.toString();
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 81), msg);
        // An empty list is ignored, so the previously registered names stay in effect.
        if (newEvents != null && newEvents.size() > 0) {
            this.events = newEvents;
        }
    }

    public void notifyListener(String eventName, HashMap<String, String> params) {
        String msg = StringDecoder.decode(new byte[]{}, 60) + eventName + StringDecoder.decode(new byte[]{}, 178) + params;
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 244), msg);
        // Only one fixed event name is handled; any other name, or null params, is logged and
        // dropped without counting.
        if (ByteChainDecoder.decodeChain(new byte[]{}, 10).equals(eventName) && params != null) {
            incrementCounter(params);
            countEvent(params);
            // Only events registered via setEvents are forwarded to the listener
            if (this.events != null && this.events.contains(eventName)) {
                if (this.listener != null) {
                    this.listener.onEvent(eventName, params);
                }
            }
        }
    }

    /**
     * Reads the event name from the metadata, adds one to its stored count (starting from 0) and
     * saves it; unlike countEvent, there is no condition on the input.
     */
    public final void incrementCounter(HashMap<String, String> meta) {
        String msg = ByteChainDecoder.decodeChain(new byte[]{}, 192) + meta;
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 38), msg);
        String eventName = meta.get(StringDecoder.decode(new byte[]{}, 30));
        int newCount = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 165) + eventName, 0) + 1;
        MmkvStore.putInt(ByteChainDecoder.decodeChain(new byte[]{}, 180) + eventName, newCount);
    }

    public void setListener(CacheStore.Listener listener) {
        String msg = StringDecoder.decode(new byte[]{}, 41) + listener;
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 11), msg);
        // Passing null keeps the current listener rather than clearing it.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
