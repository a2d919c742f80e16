/*
 * Decides, for each key, whether it falls into a sampled bucket and records the outcome in
 * SharedPreferences. A sampled key writes a tag built from the SDK version and the plugin version;
 * any other key removes an entry. The threshold and the tag are static, so both are fixed when the
 * class is first loaded.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import app.battery.strings.StringDecoder;

public class PluginVersionCache {

    /**
     * Computed once at class initialisation; a plugin version change later in the same process is
     * not reflected here.
     */
    private static final String versionTag = SDKStatus.getSDKVersion() + StringDecoder.decode(new byte[]{}, 26) + GDTADManager.getInstance().getPM().getPluginVersion();
    private static volatile PluginVersionCache instance;
    /**
     * Read once from settings with a default of 0. At 0 no key is ever sampled, because the bucket
     * from updateSampling is never negative.
     */
    private static int sampleThreshold = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 61), 0);

    private PluginVersionCache() {

    }

    private void clearVersion() {
        final Context c = GDTADManager.getInstance().getAppContext().getApplicationContext();
        final SharedPreferences sp = c.getSharedPreferences(StringDecoder.decode(new byte[]{}, 241), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(StringDecoder.decode(new byte[]{}, 150));
        editor.apply();
    }

    /**
     * Double-checked locking on the volatile field means only one instance is created, even when
     * several threads call this at the same time.
     */
    public static PluginVersionCache getInstance() {
        if (instance == null) {
            synchronized (PluginVersionCache.class) {
                if (instance == null) {
                    instance = new PluginVersionCache();
                }
            }
        }
        return instance;
    }

    private void saveVersion() {
        final Context c = GDTADManager.getInstance().getAppContext().getApplicationContext();
        final SharedPreferences sp = c.getSharedPreferences(StringDecoder.decode(new byte[]{}, 77), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(StringDecoder.decode(new byte[]{}, 13), versionTag);
        // apply() commits in memory straight away and writes to disk in the background, so
        // failures here are not reported to the caller.
        editor.apply();
    }

    public void updateSampling(String key) {
        try {
            // the key's hash picks one of 100 buckets; buckets below the threshold are sampled
            if (!TextUtils.isEmpty(key) && Math.abs(key.hashCode() % 100) < sampleThreshold) {
                saveVersion();
            } else {
                clearVersion();
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 93) + e.getMessage());
        }
    }
}
