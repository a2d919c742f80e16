// Stand-in for the login/pay SDK's 'client request logout' command (outside code, not served), written from its callers: a logout request with its reason code.
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 104;

    public ClientRequestLogoutCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(int code) {
        params.put("code", String.valueOf(code));
    }
}
