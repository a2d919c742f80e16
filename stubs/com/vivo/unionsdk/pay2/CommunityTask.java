// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;

// Opens the game's community (the forum page of the game center); without its ability the answer is false.
public class CommunityTask implements Runnable {

    public final PackageVersionUtils manager;
    public final VivoCommunityCallback callback;

    public CommunityTask(PackageVersionUtils pVar, VivoCommunityCallback cb) {
        this.manager = pVar;
        this.callback = cb;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (!PackageVersionUtils.callCheckReady(manager)
                || !PackageVersionUtils.getPayFlow(manager).hasJumpAbility()) {
            callback.onCommunityResult(false, "", "");
            return;
        }
        PackageVersionUtils.setCommunityCallback(manager, callback);
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.FORUM);
        CommandClient.getInstance().sendCommandToServer(PackageVersionUtils.getAppContext(manager).getPackageName(), command);
    }
}
