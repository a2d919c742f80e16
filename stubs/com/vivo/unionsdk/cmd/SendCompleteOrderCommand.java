// Stand-in for the login/pay SDK's 'send complete order' command (outside code, not served), written from its callers: tells the game center which lost orders the game has delivered.
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 121;

    public SendCompleteOrderCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(String transNos) {
        params.put("transNos", transNos);
    }
}
