/*
 * Keeps a map of UsageTimer objects keyed by integer and relays cache work to the CacheSyncManager
 * singleton. The event, init and submitRequest calls pass straight through to that manager. The
 * dispatch methods walk every timer in the map to start, release, pause or reset it, and resets
 * happen only for the activity named in ConfigHolder.
 */
package app.license.check;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.singleton.SingletonFactory;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import app.config.remote.ConfigHolder;
import app.cache.sync2.CacheSyncManager;
import app.cache.callbacks.ProgressListener;
import app.battery.strings.StringDecoder;

public class ModuleHub extends SingletonFactory {

    public final HashMap<Integer, UsageTimer> modules = new HashMap<>();

    public ModuleHub() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Obtains the shared instance from SingletonFactory, keyed by this class, and casts it back to
     * ModuleHub.
     */
    public static ModuleHub getInstance() {
        return (ModuleHub) SingletonFactory.getInstance(ModuleHub.class);
    }

    public void event(String event, HashMap<String, String> eventData) {
        CacheSyncManager.getInstance().processMapping(event, eventData);
    }

    public void init() {
        CacheSyncManager.getInstance().runCacheTask();
    }

    public void submitRequest(ProgressListener listener) {
        CacheSyncManager.getInstance().submitRequest(listener);
    }

    public void dispatchStart() {
        // The size check only skips the loop, so an empty map leaves nothing to do either way.
        if (modules.size() > 0) {
            for (UsageTimer usageTimer : modules.values()) {
                usageTimer.markStart();
            }
        }
    }

    public void dispatchStop() {
        if (modules.size() > 0) {
            for (UsageTimer usageTimer : modules.values()) {
                usageTimer.release();
            }
        }
    }

    public void dispatchActivityCreate(Activity activity) {
        // The null check comes first, so getLocalClassName is never called on a null activity.
        // Timers are reset only when the activity's local class name equals the configured
        // activity name.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ConfigHolder.getInstance().getActivityName()) && modules.size() > 0) {
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 244));
            for (UsageTimer usageTimer : modules.values()) {
                usageTimer.reset();
            }
        }
    }

    public void saveInt(int value) {
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 133), value);
    }

    public void dispatchSave() {
        if (modules.size() > 0) {
            for (UsageTimer usageTimer : modules.values()) {
                usageTimer.pause();
            }
        }
    }
}
