// Stand-in for the login/pay SDK's 'client login' command (outside code, not served), written from its callers: a login request with the game's app id.
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 102;

    public ClientLoginCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(String appId, boolean oneKey) {
        params.put("appId", appId);
        params.put("oneKey", String.valueOf(oneKey));
    }
}
