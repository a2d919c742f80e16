// Stand-in for the login/pay SDK's anti-addiction handler (outside code, not served), written from its callers: shows the page's anti-addiction notice and, when the page says so, ends the game.
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.utils.DeviceUtils;

public final class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(final Context context, final String notice, final boolean finish) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(notice)) {
                    Toast.makeText(context, notice, Toast.LENGTH_LONG).show();
                }
                if (finish) {
                    DeviceUtils.killGame();
                }
            }
        });
    }
}
