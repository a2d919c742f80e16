// Stand-in for the channel SDK's open API (outside code, not served): a free command (key and its parameters) sent to the game center.
package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

public class VivoUnionCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 115;

    public VivoUnionCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(String key, String value) {
        params.put("key", key);
        params.put("params", value);
    }
}
