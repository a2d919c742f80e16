// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Follows the game's activities for the account manager: the current one, which are in front, and drops the
// callbacks of a destroyed one.
public class AccountLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final AccountManager manager;

    public AccountLifecycleCallbacks(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setCurrentActivity(manager, activity);
        AccountManager.getStateFlags(manager).put(activity.getClass().getCanonicalName(), Boolean.TRUE);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AccountManager.getStateFlags(manager).put(activity.getClass().getCanonicalName(), Boolean.FALSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (AccountManager.getCurrentActivity(manager) == activity) {
            AccountManager.setCurrentActivity(manager, null);
        }
        String name = activity.getClass().getCanonicalName();
        AccountManager.getStateFlags(manager).remove(name);
        if (AccountManager.getCallbacks(manager) != null) {
            AccountManager.getCallbacks(manager).remove(name);
        }
    }
}
