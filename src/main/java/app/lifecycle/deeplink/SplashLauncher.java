package app.lifecycle.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ads.splash.AdRequest;
import app.ads.splash.ReportOptions;
import app.agreement.AgreementManager;
import app.asset.cache.DeviceHelper;
import app.config.remote.ConfigHolder;
import report.upload.UploadTask;

/**
 * Drives the launcher activity: the launch report, then the privacy agreement, then the game activity.
 */
public class SplashLauncher {

    public static final String PREFS = "launcher";
    public static final String CHANNEL = "channel";
    /** The company whose agreements the agreement screen links to. */
    private static final int COMPANY_INDEX = 0;

    public final Activity activity;

    public SplashLauncher(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        ConfigHolder.getInstance().init(activity);
        UploadTask.getInstance().start(new SplashLauncher$6(this, activity));
    }

    /** Keeps the channel that the package was built for, from the manifest's meta-data. */
    public void saveChannel() {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(CHANNEL, DeviceHelper.getMetaDataString(activity, CHANNEL)).apply();
    }

    static void onSplashDone(SplashLauncher launcher, Activity activity) {
        AgreementManager.showAgreementTips(activity, COMPANY_INDEX, new SplashLauncher$8(launcher, activity));
    }

    /** Starts the app's components with the settings' report options (the first call does). */
    public static void startComponents(Context context) {
        ConfigHolder settings = ConfigHolder.getInstance();
        AdRequest.initialize(context.getApplicationContext(),
                new ReportOptions(settings.getInt("verbose", 0) == 1, settings.getInt("secure", 0) == 1));
    }

    /** The agreement is given: the app's components start, then the game activity. */
    static void startNext(SplashLauncher launcher, Activity activity) {
        startComponents(activity);
        Intent intent = new Intent();
        intent.setClassName(activity, ConfigHolder.getInstance().getActivityName());
        activity.startActivity(intent);
        activity.finish();
    }
}
