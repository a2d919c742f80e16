// Stand-in for the ad plugin's internal NetworkException, written from its callers: a failed request and its code.
package com.qq.e.comm.plugin.net;

public class NetworkException extends Exception {
    private final int errorCode;

    public NetworkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
