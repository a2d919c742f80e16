// Stand-in for the login/pay SDK's 'register secretary' command (outside code, not served), written from its callers: registers the game for secretary messages.
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 109;

    public RegisterSecretaryCommand() {
        super(COMMAND_KEY);
    }
}
