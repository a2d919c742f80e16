// Stand-in for the ad plugin's internal settings store SM, written from its callers: values kept in the app's SharedPreferences.
package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

/**
 * A placement's value sits under key_posId; when that is absent, the key's shared value answers,
 * then the default.
 */
public class SM {
    private SharedPreferences prefs() {
        Context context = GDTADManager.getInstance().getAppContext();
        return context.getSharedPreferences("gdt_sm", Context.MODE_PRIVATE);
    }

    public int getInteger(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public int getIntegerForPlacement(String key, String posId, int defaultValue) {
        return prefs().getInt(key + "_" + posId, getInteger(key, defaultValue));
    }

    public String getStringForPlacement(String key, String posId, String defaultValue) {
        return prefs().getString(key + "_" + posId, getString(key, defaultValue));
    }
}
