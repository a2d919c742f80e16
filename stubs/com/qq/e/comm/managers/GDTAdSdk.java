// Stand-in for the GDT ad SDK's entry (outside code, not served), written from its callers: init keeps the app's
// context and app id; the manager is the SDK's one GDTADManager.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static volatile Context appContext;
    private static volatile String appId;

    public static void init(Context context, String id) {
        appContext = context == null ? null : context.getApplicationContext();
        appId = id;
    }

    public static GDTADManager getGDTAdManger() {
        return GDTADManager.getInstance();
    }
}
