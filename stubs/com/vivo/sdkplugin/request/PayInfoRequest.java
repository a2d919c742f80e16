// Stand-in for the login/pay SDK's 'pay info request' command (outside code, not served), written from its callers:
// asks the game center for the order of the paid game, with the game's ids; the answer comes back as PayInfoCallback.
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Iterator;
import java.util.Map;

public class PayInfoRequest extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 122;

    public PayInfoRequest() {
        super(COMMAND_KEY);
    }

    public void setParams(Map values) {
        if (values == null) {
            return;
        }
        Iterator iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            params.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }
}
