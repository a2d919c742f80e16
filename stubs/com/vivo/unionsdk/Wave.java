// Stand-in for the login/pay SDK's native request signer (a native method of the SDK's own library), written from its callers.
package com.vivo.unionsdk;

public final class Wave {
    public static void init() {
    }

    public static native long waveStringNet(String s);
}
