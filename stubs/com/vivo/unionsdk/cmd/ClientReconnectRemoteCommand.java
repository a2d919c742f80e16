// Stand-in for the login/pay SDK's 'client reconnect remote' command (outside code, not served), written from its callers: the note that the game reconnected to the game center.
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 103;

    public ClientReconnectRemoteCommand() {
        super(COMMAND_KEY);
    }
}
