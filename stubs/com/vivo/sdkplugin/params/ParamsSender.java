// Stand-in for the login/pay SDK's 'send params' command (outside code, not served), written from its callers: hands
// the game's ids to the game center for the authenticity check; the answer comes back as ResultCallback2.
package com.vivo.sdkplugin.params;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

public class ParamsSender extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 123;

    public ParamsSender() {
        super(COMMAND_KEY);
    }

    public void setParams(HashMap<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }
}
