// Stand-in for the ad SDK's request failure (called by the response parsers and network tasks): an error code with its message.
package com.vivo.mobilead.network;

public class RequestException extends Exception {
    private final int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
