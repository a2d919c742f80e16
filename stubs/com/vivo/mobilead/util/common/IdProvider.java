// Stand-in for the ad SDK's internals (outside code, not served), written from its implementations (identifier.provider.ReflectIdProvider, UriIdProvider): a source of the device's advertising id.
package com.vivo.mobilead.util.common;

public interface IdProvider {
    /** Whether this source can be asked on this device. */
    boolean isAvailable();

    /** Asks for the id; the answer goes to the callback. */
    void requestId(IdCallback callback);
}
