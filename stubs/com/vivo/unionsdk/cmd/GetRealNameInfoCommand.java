// Stand-in for the login/pay SDK's 'get real name info' command (outside code, not served), written from its callers: asks for the account's real-name state.
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 113;

    public GetRealNameInfoCommand() {
        super(COMMAND_KEY);
    }
}
