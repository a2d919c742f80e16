// Stand-in for the login/pay SDK's floating assist view (outside code, not served), written from its callers: keeps whether it was started and is shown; no floating view is drawn here.
package com.vivo.unionsdk;

import android.content.Context;

public class AssitViewManager {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean shown;

    public AssitViewManager(Context context, int appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    /** Whether it may still be started (not started yet). */
    public boolean canCheck() {
        return !started;
    }

    public void start() {
        started = true;
    }

    public void showFloat() {
        if (started) {
            shown = true;
        }
    }

    public void hideFloat() {
        shown = false;
    }
}
