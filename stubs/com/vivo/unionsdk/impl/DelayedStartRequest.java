// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

import android.app.Activity;

// The login request taken off the caller's thread (runAsync): hands the start back to the activity's main thread.
public class DelayedStartRequest implements Runnable {

    public final UnionSdkImpl owner;
    public final Activity activity;

    public DelayedStartRequest(UnionSdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new DelayedStartTrigger(this));
        }
    }
}
