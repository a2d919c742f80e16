package app.cache.sync2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.callbacks.ProgressListener;

/**
 * Hands the game's events on to the listeners that the plug-ins register; events that come before the plug-ins
 * have started ({@link #runCacheTask}) are kept and handed on then.
 */
public final class CacheSyncManager {

    private static final CacheSyncManager INSTANCE = new CacheSyncManager();

    private final List<ProgressListener> listeners = new ArrayList<>();
    private final List<String> cached = new ArrayList<>();
    private boolean running;

    public static CacheSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void submitRequest(ProgressListener listener) {
        listeners.add(listener);
    }

    public synchronized void processMapping(String event, HashMap<String, String> data) {
        if (!running) {
            cached.add(event);
            return;
        }
        for (ProgressListener listener : listeners) {
            listener.onProgress(event);
        }
    }

    public synchronized void runCacheTask() {
        running = true;
        for (String event : cached) {
            processMapping(event, null);
        }
        cached.clear();
    }
}
