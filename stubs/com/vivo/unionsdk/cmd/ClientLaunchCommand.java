// Stand-in for the login/pay SDK's 'client launch' command (outside code, not served), written from its callers: the game start announced to the game center, with its channel and version code.
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 101;

    public ClientLaunchCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(String channel, int versionCode) {
        params.put("channel", channel);
        params.put("versionCode", String.valueOf(versionCode));
    }
}
