/*
 * Handles agreement outcomes for a splash activity by queuing SplashLauncher.startNext after 100
 * ms, exiting, or finishing the activity.
 */
package app.lifecycle.deeplink;

import android.app.Activity;

import app.agreement.AgreementCallback;
import app.asset.cache.MainThread;
import report.upload.UploadTask;

public class SplashLauncher$8 implements AgreementCallback {

    public final SplashLauncher launcher;
    public final Activity activity;

    public SplashLauncher$8(SplashLauncher launcher, Activity activity) {
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        // Proceeds only when the upload task's status is 1 or 4; any other value finishes the
        // activity and ends the process.
        if (UploadTask.getInstance().getStatus() != 1 && UploadTask.getInstance().getStatus() != 4) {
            activity.finish();
            System.exit(0);
        } else {
            MainThread.postDelayed3(new SplashLauncher$8$1_(this), 100L);
        }
    }

    @Override
    public void onAlreadyAgreed() {
        // Only this path saves the channel before queuing startNext.
        launcher.saveChannel();
        MainThread.postDelayed3(new SplashLauncher$8$1(this), 100L);
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
