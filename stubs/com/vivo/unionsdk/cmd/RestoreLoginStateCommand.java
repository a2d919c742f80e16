// Stand-in for the login/pay SDK's 'restore login state' command (outside code, not served), written from its callers: hands the game center the account kept from an earlier login (and its parent account).
package com.vivo.unionsdk.cmd;

public class RestoreLoginStateCommand extends BaseCommand {
    // This stand-in's own command number (no game center is served here).
    public static final int COMMAND_KEY = 114;

    // The account objects as given (the SDK's account params); no game center reads them here.
    private Object account;
    private Object parentAccount;

    public RestoreLoginStateCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandPrams(Object account) {
        this.account = account;
    }

    public void addParentParam(Object parentAccount) {
        this.parentAccount = parentAccount;
    }
}
