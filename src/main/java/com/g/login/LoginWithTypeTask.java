/*
 * Main-thread job from LoginManager.login(int, int) that finds the agent for the stored type and
 * calls its login with val$delay and a LoginWithTypeCallback; unknown types do nothing.
 */
package com.g.login;

import com.ad.plugin.AdPlugin;

public class LoginWithTypeTask implements Runnable
{
    private final int val$agentType;
    private final int val$delay;

    public LoginWithTypeTask(LoginManager loginManager, int agentType, int forWhat){
        val$agentType = agentType;
        val$delay = forWhat;
    }

    public void run() {
        LoginManager instance = LoginManager.getInstance();
        AdPlugin agent = instance.getAgent(val$agentType);
        if (agent != null) {
            agent.login(val$delay, new LoginWithTypeCallback(this));
        }
    }
}
