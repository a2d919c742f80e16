// Stand-in for the login/pay SDK's 'show cool light' command (outside code, not served), written from its callers: a light effect of the given level.
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 112;

    public ShowCoolLightCommand() {
        super(COMMAND_KEY);
    }

    public void setLevel(int level) {
        params.put("level", String.valueOf(level));
    }
}
