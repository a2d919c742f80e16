/*
 * Runnable that passes the launcher and activity held by its parent listener to
 * SplashLauncher.onSplashDone.
 */
package app.lifecycle.deeplink;

public class SplashLauncher$6$1 implements Runnable {
    public final SplashLauncher$6 parent;

    public SplashLauncher$6$1(SplashLauncher$6 partent) {
        parent = partent;
    }

    @Override
    public void run() {
        SplashLauncher.onSplashDone(parent.launcher, parent.activity);
    }
}
