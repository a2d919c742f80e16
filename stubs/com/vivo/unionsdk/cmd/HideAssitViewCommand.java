// Stand-in for the login/pay SDK's 'hide assit view' command (outside code, not served), written from its callers: hides the floating assist view after a delay.
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 105;

    public HideAssitViewCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(long delay, String tag) {
        params.put("delay", String.valueOf(delay));
        params.put("tag", tag);
    }
}
