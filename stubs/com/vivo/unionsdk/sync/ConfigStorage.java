// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

// The synced config, kept as text values in the app's preferences.
public class ConfigStorage {

    private final SharedPreferences preferences;

    public ConfigStorage(Context context) {
        this.preferences = context.getSharedPreferences("union_sync_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return this.preferences.getString(key, defaultValue);
    }

    public void save(Map data) {
        SharedPreferences.Editor editor = this.preferences.edit();
        Iterator iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            editor.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        editor.apply();
    }
}
