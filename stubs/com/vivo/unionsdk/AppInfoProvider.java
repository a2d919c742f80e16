// Stand-in for AppInfoProvider (outside code, not served), written from its callers.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/** Per-app values kept in SharedPreferences: screen size, last pay time, app id. */
public final class AppInfoProvider {
    private static AppInfoProvider instance;
    private final Context context;
    private final SharedPreferences sp;

    private AppInfoProvider(Context context) {
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    public static synchronized AppInfoProvider getInstance(Context context) {
        if (instance == null) instance = new AppInfoProvider(context);
        return instance;
    }

    public static AppInfoProvider from(Context context) { return getInstance(context); }

    /** Nothing in this build records the app id, so this is null unless stored. */
    public String getAppId() { return sp.getString("app_id", null); }

    /** Last saved size, else the display size. */
    public int[] getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {sp.getInt("screen_w", dm.widthPixels), sp.getInt("screen_h", dm.heightPixels)};
    }

    public void setScreenSize(int width, int height) { sp.edit().putInt("screen_w", width).putInt("screen_h", height).apply(); }

    public void setLastPayTime(long time) { sp.edit().putLong("last_pay_time", time).apply(); }
}
