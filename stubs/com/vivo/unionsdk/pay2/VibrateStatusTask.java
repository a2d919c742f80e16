// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VibrateStatusCallback;

// Asks for the vibration state; without the game center's ability the answer is 3 (not supported).
public class VibrateStatusTask implements Runnable {

    public final PackageVersionUtils manager;
    public final VibrateStatusCallback callback;

    public VibrateStatusTask(PackageVersionUtils pVar, VibrateStatusCallback cb) {
        this.manager = pVar;
        this.callback = cb;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (!PackageVersionUtils.callCheckReady(manager)
                || !PackageVersionUtils.getPayFlow(manager).hasPayCenterAbility()) {
            callback.onReceivedVibrateStatus(3);
            return;
        }
        PackageVersionUtils.setVibrateCallback(manager, callback);
    }
}
