// Stand-in for ChannelPrefs (outside code, not served), written from its callers.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Small SharedPreferences store for the channel, its status, flags, uuid and last sync time. */
public final class ChannelPrefs {
    private static ChannelPrefs instance;
    private final SharedPreferences sp;

    private ChannelPrefs(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("channel_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) instance = new ChannelPrefs(context);
        return instance;
    }

    public static ChannelPrefs get(Context context) { return getInstance(context); }

    public String getChannel() { return sp.getString("channel", null); }

    public String getSavedChannel() { return getChannel(); }

    public void setChannel(String channel) { sp.edit().putString("channel", channel).apply(); }

    public int getStatus() { return sp.getInt("status", 0); }

    public void setStatus(int status) { sp.edit().putInt("status", status).apply(); }

    public boolean getFlag(String key) { return sp.getBoolean("flag_" + key, false); }

    public void saveFlag(String key, boolean value) { sp.edit().putBoolean("flag_" + key, value).apply(); }

    public boolean isChannelEnabled(String key, boolean def) { return sp.getBoolean("flag_" + key, def); }

    public long getSyncTime() { return sp.getLong("sync_time", 0L); }

    public void setLastSync(long time) { sp.edit().putLong("sync_time", time).apply(); }

    public String getUuid() { return sp.getString("uuid", null); }

    public void setUuid(String uuid) { sp.edit().putString("uuid", uuid).apply(); }
}
