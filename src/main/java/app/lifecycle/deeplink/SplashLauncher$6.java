/*
 * Upload-task listener holding a launcher and activity; each progress callback schedules
 * SplashLauncher.onSplashDone through MainThreadRunner.
 */
package app.lifecycle.deeplink;

import android.app.Activity;

import app.asset.cache.MainThreadRunner;
import report.upload.UploadTask;

public class SplashLauncher$6 implements UploadTask.AdListener {

    public final SplashLauncher launcher;
    public final Activity activity;

    public SplashLauncher$6(SplashLauncher launcher, Activity activity) {
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public void onProgress(final int progress) {
        // The progress value is ignored, so every callback schedules another onSplashDone.
        MainThreadRunner.runOnMainThread(new SplashLauncher$6$1(this));
    }
}
