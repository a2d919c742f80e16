/*
 * Defines one abstract check that reports whether a given Application is ready.
 */
package app.license.check;

import android.app.Application;

public abstract class AppHook {
    public abstract boolean isReady(Application application);
}
