// Stand-in for the login/pay SDK's 'send channel info' command (outside code, not served), written from its callers: tells the game center the game's channel.
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 131;

    public SendChannelInfoCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(String channel) {
        params.put("channel", channel);
    }
}
