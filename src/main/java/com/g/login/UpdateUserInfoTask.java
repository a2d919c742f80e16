/*
 * Main-thread job from LoginManager.updateUserInfo(int, int) that finds the agent for the stored
 * type and picks the call by val$delay: 0 uses updateUserInfo with UpdateUserInfoCallback, while
 * any other value, such as 5, is passed on with UpdateUserInfoErrorCallback.
 */
package com.g.login;

import com.ad.plugin.AdPlugin;

public class UpdateUserInfoTask implements Runnable
{
    private final int val$agentType;
    private final int val$delay;

    public UpdateUserInfoTask(LoginManager loginManager, int agentType, int forWhat){
        val$agentType = agentType;
        val$delay = forWhat;
    }

    public void run() {
        AdPlugin agent = LoginManager.getInstance().getAgent(val$agentType);
        if (agent != null) {
            if(val$delay == 0){
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            }else{
                agent.updateUserInfo(new UpdateUserInfoErrorCallback(this), val$delay);
            }
        }
    }
}
