// Stand-in for the ad plugin's internal AllIdProvider, written from its callers: reads the Android id, only when the user agreed to it.
package com.qq.e.comm.plugin.deviceid.impl;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.managers.setting.GlobalSetting;

public class AllIdProvider {
    private String id;

    public synchronized void fetch(Context context, boolean force) {
        if (context != null && (id == null || force) && Boolean.TRUE.equals(GlobalSetting.getAgreeReadAndroidId())) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public String getId(Context context) {
        fetch(context, false);
        return id;
    }
}
