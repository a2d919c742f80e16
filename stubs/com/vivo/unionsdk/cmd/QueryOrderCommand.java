// Stand-in for the login/pay SDK's 'query order' command (outside code, not served), written from its callers: asks the game center for the game's lost orders.
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 120;

    public QueryOrderCommand() {
        super(COMMAND_KEY);
    }
}
