// Stand-in for the login/pay SDK's banner view setup (outside code, not served), written from its callers: keeps the app context; no banner is shown here.
package com.vivo.unionsdk;

import android.content.Context;

public final class BannerView {
    private static Context appContext;

    private BannerView() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
