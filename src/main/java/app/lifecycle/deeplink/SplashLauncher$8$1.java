/*
 * Runnable that calls SplashLauncher.startNext with the launcher and activity stored on its parent
 * agreement callback.
 */
package app.lifecycle.deeplink;

public class SplashLauncher$8$1 implements Runnable {
    public final SplashLauncher$8 parent;

    public SplashLauncher$8$1(SplashLauncher$8 partent) {
        parent = partent;
    }

    @Override
    public void run() {
        SplashLauncher.startNext(parent.launcher, parent.activity);
    }
}
