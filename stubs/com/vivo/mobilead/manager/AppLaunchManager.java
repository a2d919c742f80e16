// Stand-in for the ad SDK's internals (outside code, not served): the quick app launcher (called by util.AdClickHandler). No quick app platform is here, so no version is supported and the platform is not available; a launch hands the link to whatever app views it.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdLink;

public class AppLaunchManager {
    private static volatile AppLaunchManager instance;
    private final Context context;

    private AppLaunchManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppLaunchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLaunchManager.class) {
                if (instance == null) {
                    instance = new AppLaunchManager(context);
                }
            }
        }
        return instance;
    }

    /** Whether the platform runs quick apps of the given version: there is no platform here. */
    public boolean isSupported(int version) {
        return false;
    }

    /** Whether the quick app platform can be started: there is none here. */
    public boolean isAvailable() {
        return false;
    }

    public boolean launch(AdLink adLink) {
        if (adLink == null || TextUtils.isEmpty(adLink.target)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adLink.target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
