// Stand-in for the login/pay SDK's authenticity-check request (outside code, not served), written from its callers:
// a handler that is satisfied hands the request on to the next one.
package com.vivo.sdkplugin.verify;

public interface VerifyRequest {
    void proceed();
}
