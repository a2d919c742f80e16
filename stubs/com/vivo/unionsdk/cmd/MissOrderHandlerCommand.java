// Stand-in for the login/pay SDK's 'miss order handler' command (outside code, not served), written from its callers: registers the game for lost-order events.
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 108;

    public MissOrderHandlerCommand() {
        super(COMMAND_KEY);
    }
}
