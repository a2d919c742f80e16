/*
 * Holds process-wide start-up state in one eagerly built instance: the application and its
 * context, the latest activity seen, the activity currently resumed, and the verbose, reported and
 * initialized flags. The application callbacks must run first, because applicationOnCreate
 * replaces the base context with the application context and initializes MmkvStore, which
 * readValue and recordLaunch rely on. Activities are held through weak references, so the getters
 * may return null once an activity is gone.
 */
package app.ads.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.agreement.AgreementManager;
import app.asset.cache.MmkvStore;

/** The app's context holder: the application, its context, and the activity in front. */
public class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    private Application application;
    private Context context;
    /**
     * Starts as an empty reference rather than null, so getActivity and getResumedActivity return
     * null instead of throwing before any activity callback has arrived.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private boolean verbose;
    private boolean reported;
    private boolean initialized;

    public static SplashAdManager instance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        this.context = base;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        this.context = application.getApplicationContext();
        MmkvStore.init(application);
    }

    public void activityOnCreate(Activity activity) {
        setCurrentActivity(activity);
    }

    public void activityOnStart(Activity activity) {
        setCurrentActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        setCurrentActivity(activity);
        resumedActivity = new WeakReference<>(activity);
    }

    public void activityOnPause(Activity activity) {
        // Clears only when the pausing activity is the one held: if activity B resumed before A's
        // pause arrives, B stays recorded as the resumed one.
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Whether the player has given the privacy agreement. */
    public boolean isPrivacyAccepted() {
        // Uses the stored context, so one of the application callbacks must have run before this
        // is called.
        return AgreementManager.getInstance(context).isAgreed();
    }

    /** A value the app has stored, or the default. */
    public String readValue(String key, String defaultValue) {
        return MmkvStore.getString(key, defaultValue);
    }

    /** Keeps where the install came from (attribution group and campaign) and whether it is new (1). */
    public void recordLaunch(String group, String campaign, int isNew) {
        // Each call overwrites all three stored values, so only the latest launch is kept.
        MmkvStore.putString("launch_group", group);
        MmkvStore.putString("launch_campaign", campaign);
        MmkvStore.putInt("launch_new", isNew);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public Activity getResumedActivity() {
        return resumedActivity.get();
    }
}
