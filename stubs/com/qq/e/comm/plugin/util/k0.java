// Stand-in for the ad plugin's internal preference store k0, written from its callers: strings kept in SharedPreferences.
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

public class k0 {
    private static SharedPreferences prefs() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences("gdt_k0", Context.MODE_PRIVATE);
    }

    public static void b(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String a(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
