// Stand-in for the login/pay SDK's 'jump indirect' command (outside code, not served), written from its callers: a jump to a game-center page (forum, secretary).
package com.vivo.unionsdk.cmd;

public class JumpIndirectCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 107;

    public JumpIndirectCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(com.vivo.unionsdk.open.VivoConstants.JumpType type) {
        params.put("jumpType", type == null ? null : type.name());
    }
}
