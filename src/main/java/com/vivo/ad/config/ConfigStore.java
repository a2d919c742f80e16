/*
 * Wraps one SharedPreferences instance with typed getters and setters for the cached value, the
 * last update time and the two interval limits, in seconds, that CacheReader compares against.
 * Writes use apply, so they are queued to disk without blocking.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.battery.strings.StringDecoder;

public class ConfigStore {

    @NonNull
    private SharedPreferences prefs;

    private ConfigStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A null prefs falls back to the shared instance from PrefsProvider, so passing null is how
     * callers use the default file.
     */
    public static ConfigStore create(Context context, @Nullable SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsProvider.getPrefs(context);
        }
        return new ConfigStore(prefs);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getCacheInterval() {
        // The default of 14400 seconds (four hours) applies until a value is stored under this
        // key.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 154), 14400);
    }

    @Nullable
    public String getCachedValue() {
        return getPrefs().getString(StringDecoder.decode(new byte[]{}, 9), null);
    }

    public long getLastUpdateTime() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 1), 0);
    }

    public void saveLimits(long expireInterval, long cacheInterval) {
        // Only positive limits are written, so -1 from a missing JSON field, or 0, leaves the
        // previous setting. If both are non-positive, no editor is opened.
        if (expireInterval > 0 || cacheInterval > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            if (expireInterval > 0) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 6), expireInterval);
            }
            if (cacheInterval > 0) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 106), cacheInterval);
            }
            editor.apply();
        }
    }

    public void saveLastUpdateTime(long time) {
        getPrefs().edit().putLong(StringDecoder.decode(new byte[]{}, 138), time).apply();
    }

    public long getExpireInterval() {
        // Defaults to 28800 seconds, twice the cache default.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 70), 28800);
    }

    public void saveValue(String token, long lastUpdateTime) {
        getPrefs().edit()
                .putString(StringDecoder.decode(new byte[]{}, 21), token)
                .putLong(StringDecoder.decode(new byte[]{}, 211), lastUpdateTime)
                .apply();
    }
}
