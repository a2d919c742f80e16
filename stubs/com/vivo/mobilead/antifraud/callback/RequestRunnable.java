// Stand-in for the ad SDK's internals (outside code, not served): the background request of DeviceIdManager.requestDeviceId: hands the callback the manager's device id.
package com.vivo.mobilead.antifraud.callback;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

public class RequestRunnable implements Runnable {
    private final DeviceIdManager manager;
    private final boolean useServer;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public RequestRunnable(DeviceIdManager manager, boolean useServer, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.useServer = useServer;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (useServer) {
            manager.startPoll();
        }
        String deviceId = manager.getDeviceId();
        if (callback != null) {
            callback.onResult(deviceId);
        }
    }
}
