// Stand-in for the ad plugin's internal PluginException, written from its callers: an error with a code.
package com.qq.e.comm.plugin.error;

public class PluginException extends Exception {
    private final int errorCode;

    public PluginException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
