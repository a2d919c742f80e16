// Stand-in for the channel SDK's open API (outside code, not served): the init options; here it only keeps them.
package com.vivo.unionsdk.open;

public class VivoConfigInfo {

    private boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    // Members the SDK's init reads: the game kind (-1 until set), the process to run in, the self-check switch.
    private int appType = -1;
    private String processName;
    private boolean selfCheck;

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }
}
