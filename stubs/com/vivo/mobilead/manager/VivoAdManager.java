// Stand-in for the ad SDK's public API (outside code, not served): the entry point; here init answers on the main
// looper: suceess(), or failed() with the code that initError names (0: none).
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static VivoAdManager instance;
    /** The error code that init answers with; 0 for success. */
    public static int initError;

    private VivoAdManager() {
    }

    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initError == 0) {
                    callback.suceess();
                } else {
                    callback.failed(new VivoAdError(initError, "init failed"));
                }
            }
        });
    }
}
