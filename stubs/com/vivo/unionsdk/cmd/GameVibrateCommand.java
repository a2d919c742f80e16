// Stand-in for the login/pay SDK's 'game vibrate' command (outside code, not served), written from its callers: a vibration effect to play.
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 110;

    public GameVibrateCommand() {
        super(COMMAND_KEY);
    }

    public void setEffectID(int effectId) {
        params.put("effectId", String.valueOf(effectId));
    }
}
