/*
 * Shows a debug alert dialog that lists the package name, version name, stored channel, install id
 * and the game activity name from the remote config holder. initContext must run before show,
 * because both the dialog builder and the channel lookup use the stored activity, and the
 * singleton keeps that activity until it is replaced.
 */
package sdk.core.internal.config.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.device.DeviceInfo;

import app.config.remote.ConfigHolder;

/** The debug dialog that the game opens for testers: what this build is and runs with. */
public final class SingletonFactory {

    private static final SingletonFactory INSTANCE = new SingletonFactory();

    private Activity activity;

    public static SingletonFactory getInstance() {
        return INSTANCE;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        String text = "package: " + DeviceInfo.getPackageName()
                + "\nversion: " + DeviceInfo.getVersionName()
                + "\nchannel: " + DeviceInfo.getStoredString(activity)
                + "\ndevice: " + DeviceInfo.getOrCreateInstallId()
                + "\ngame activity: " + ConfigHolder.getInstance().getActivityName();
        new AlertDialog.Builder(activity).setTitle("Debug").setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
