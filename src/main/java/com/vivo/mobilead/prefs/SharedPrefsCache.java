/*
 * Lazily created singleton around one private SharedPreferences file, opened from the SDK context.
 * If that context is null when the instance is first built, prefs stays null for good and every
 * method silently does nothing. Writes use commit, which blocks until the data is stored.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkManager;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class SharedPrefsCache {
    /**
     * Volatile so that double-checked locking in getInstance never exposes a half-built instance
     * to another thread.
     */
    private static volatile SharedPrefsCache instance;

    public static SharedPrefsCache getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsCache.class) {
                if (instance == null) {
                    instance = new SharedPrefsCache();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs;

    private SharedPrefsCache() {
        if (SdkManager.getInstance().getContext() != null) {
            prefs = SdkManager.getInstance().getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 188),
                    Context.MODE_PRIVATE);
        }
    }

    public void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString(key, value).commit();
    }

    public void clearCachedValue() {
        if (prefs == null) {
            return;
        }
        // The value is read under one decoded key. When it is non-empty, an empty string is
        // written under a second, separately decoded key instead of removing that entry.
        String value = prefs.getString(ByteChainDecoder.decodeChain(new byte[]{}, 232), "");
        if (!TextUtils.isEmpty(value)) {
            prefs.edit().putString(StringDecoder.decode(new byte[]{}, 187), "").commit();
        }
    }

}
