// Stand-in for the login/pay SDK's 'show assit view' command (outside code, not served), written from its callers: shows the floating assist view over a screen of the given size.
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 106;

    public ShowAssitViewCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(int width, int height, boolean replace, String tag) {
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("replace", String.valueOf(replace));
        params.put("tag", tag);
    }
}
