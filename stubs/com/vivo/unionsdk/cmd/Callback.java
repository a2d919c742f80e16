// Stand-in for the login/pay SDK's command answer (outside code, not served), written from its callers: a command the
// game center sends back, with its id and its parameters; each kind runs its own doExec. No game center is served
// here, so no answer arrives and none carries parameters.
package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    /** The parameter under the key, or null when the answer has none. */
    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean isOverSea);
}
