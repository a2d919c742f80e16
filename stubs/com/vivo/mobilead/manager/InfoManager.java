// Stand-in for the ad SDK's device info manager (called by mobilead.network.AdListCallable): the screen size of the given context's display.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.NetworkInfo2;

public class InfoManager {
    private static final InfoManager INSTANCE = new InfoManager();

    public static InfoManager getInstance() {
        return INSTANCE;
    }

    public NetworkInfo2 getInfo(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new NetworkInfo2(metrics.widthPixels, metrics.heightPixels);
    }
}
