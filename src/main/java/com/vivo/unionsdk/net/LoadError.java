/*
 * Describes a failed load: only type 0 gets a message, other types leave it null, and the
 * constructor never changes the code from -1.
 */
package com.vivo.unionsdk.net;

import app.battery.strings.StringDecoder;

public class LoadError {

    private int errorCode = -1;
    private String message;
    private boolean strict = false;

    public LoadError(int type) {
        if (type == 0) {
            message = StringDecoder.decode(new byte[0], 175);
        }
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return errorCode;
    }
}
