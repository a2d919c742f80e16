/*
 * Listener that UpdateUserInfoTask passes to an agent's one-argument updateUserInfo when forWhat
 * is 0; it loads an empty map into the received settings.
 */
package com.g.login;

import java.util.HashMap;

import app.bridge.Settings2;
import app.bridge.ConfigListener;

public class UpdateUserInfoCallback implements ConfigListener
{
    private final UpdateUserInfoTask task;

    public UpdateUserInfoCallback(UpdateUserInfoTask refer){
        task = refer;
    }

    public void onConfigure(Settings2 settings) {
        settings.loadValues(new HashMap<String, String>());
        // always ends in a NullPointerException
        throw null;
    }
}
