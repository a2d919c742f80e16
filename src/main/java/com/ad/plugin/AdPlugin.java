package com.ad.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.bridge.ConfigListener;
import app.bridge.Settings2;

/**
 * The base of a social agent (sign-in, share, invite, ...). {@code com.g.login.LoginManager} loads each agent by
 * class name, initializes it, finds it by its type and passes it the game's requests and the activity's events.
 * Each request's outcome goes to the {@link ConfigListener} it comes with.
 */
public abstract class AdPlugin {

    /** The agent type the game names this agent by. */
    public abstract int getType();

    /** Prepares the agent; runs onReady once the agent can take requests. Nothing to prepare here. */
    public void initialize(Context context, Runnable onReady) {
        onReady.run();
    }

    /** Whether the agent has been set up (LoginManager.isInited). */
    public abstract boolean isLoaded();

    /** Whether the player is signed in with this agent (LoginManager.isLogined). */
    public abstract boolean isReady();

    /** Whether this agent can be used here (LoginManager.isSupportSocialAgent). */
    public abstract boolean isExpired();

    /** Whether the agent can invite (LoginManager.inviteEnable). */
    public abstract boolean isSupported();

    public abstract void login(ConfigListener listener);

    public abstract void login(int forWhat, ConfigListener listener);

    public abstract void logout();

    public abstract void updateUserInfo(ConfigListener listener);

    public abstract void updateUserInfo(ConfigListener listener, int forWhat);

    /** The last sign-in's result (LoginManager.getLoginResult); null when there is none. */
    public abstract Settings2 getReporter();

    /** The signed-in player's info (LoginManager.getUserInfo); null when there is none. */
    public abstract Settings2 getEventReporter();

    /** Takes the player's info from the game (LoginManager.setUserInfo). */
    public abstract void setParams(HashMap<String, String> params);

    public abstract void share(HashMap<String, String> params, ConfigListener listener);

    public abstract void invite(HashMap<String, String> params, ConfigListener listener);

    public abstract void askPeople(int forWhat, String[] name, String name2, String name3, ConfigListener listener);

    /** Opens the agent's own app. */
    public abstract void openApplication();

    /** Opens a customer-service chat. */
    public abstract void openWxCustomer(String des1, String des2, ConfigListener listener);

    /** Opens a mini program (LoginManager.launchMiniProgram). */
    public abstract void onMessage(String message, String plugintype);

    // The activity's events, as LoginManager passes them on.

    public void onActivityCreated(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityRestarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPreDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
