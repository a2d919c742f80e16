// Stand-in for the ad SDK's internals (outside code, not served), written from its callers (identifier.manager.IdentifierManager, identifier.provider.ReflectIdProvider, UriIdProvider): the answer of an id request, the id or the failure.
package com.vivo.mobilead.util.common;

public interface IdCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
