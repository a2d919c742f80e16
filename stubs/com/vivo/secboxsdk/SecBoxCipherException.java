// Stand-in for the security-box SDK's cipher exception (message plus error code), written from its callers.
package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {
    public final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
