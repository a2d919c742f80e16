/*
 * Login result listener that LoginTask passes to an agent's login call; on configure it loads an
 * empty map into the settings it receives.
 */
package com.g.login;

import java.util.HashMap;

import app.bridge.Settings2;
import app.bridge.ConfigListener;

public class LoginCallback implements ConfigListener
{
    private final LoginTask task;

    public LoginCallback(LoginTask refer){
        task = refer;
    }

    public void onConfigure(Settings2 settings) {
        settings.loadValues(new HashMap<String, String>());
        // always ends in a NullPointerException
        throw null;
    }
}
