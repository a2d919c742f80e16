// Stand-in for the login/pay SDK's 'cancel vibrate' command (outside code, not served), written from its callers: stops the vibration.
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 111;

    public CancelVibrateCommand() {
        super(COMMAND_KEY);
    }
}
