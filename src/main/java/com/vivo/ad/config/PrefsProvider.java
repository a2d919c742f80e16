/*
 * Lazily opens one private SharedPreferences file and keeps it for the whole process, using
 * double-checked locking on the class.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.battery.strings.StringDecoder;

public class PrefsProvider {
    /**
     * volatile lets the unsynchronized first check see a fully published instance; the context
     * passed on later calls is ignored.
     */
    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsProvider.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 249),
                            Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
