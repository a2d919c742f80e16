// Stand-in for the login/pay SDK's authenticity-check step (outside code, not served), written from its callers: one
// link of the check's chain.
package com.vivo.sdkplugin.verify;

public interface RequestHandler {
    void handle(VerifyRequest request);
}
