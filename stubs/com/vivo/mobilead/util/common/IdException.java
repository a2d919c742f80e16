// Stand-in for the ad SDK's internals (outside code, not served), written from its callers (identifier.provider.ReflectIdProvider, UriIdProvider): the failure of an id request, with its message.
package com.vivo.mobilead.util.common;

public class IdException extends Exception {
    public IdException(String message) {
        super(message);
    }
}
