/*
 * Main-thread job posted by LoginManager.login(int) that finds the agent for its stored type and
 * starts its login with a LoginCallback; unknown types do nothing.
 */
package com.g.login;

import com.ad.plugin.AdPlugin;

public class LoginTask implements Runnable
{
    private final int val$agentType;

    public LoginTask(LoginManager loginManager, int agentType){
        val$agentType = agentType;
    }

    public void run() {
        LoginManager instance = LoginManager.getInstance();
        AdPlugin agent = instance.getAgent(val$agentType);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}
