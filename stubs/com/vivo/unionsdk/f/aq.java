// Stand-in for the login/pay SDK's guest-id holder (outside code, not served), written from its callers: keeps the device id the SDK uses in place of a missing account id.
package com.vivo.unionsdk.f;

public final class aq {
    private static final aq INSTANCE = new aq();

    private volatile String id;

    private aq() {
    }

    public static aq 驶() {
        return INSTANCE;
    }

    public void 驶(String id) {
        this.id = id;
    }
}
