/*
 * Adapts the BaseAnalytics hooks to the StatsManager singleton. Application and activity lifecycle
 * hooks, level progress, tags and uploads each become one call on StatsManager.getInstance(). The
 * purchase, payment, profile, debug, player-level and OpenGL hooks are left empty. The
 * string-based event overloads feed into one another and end in trackEvents, so every tracked
 * event reaches StatsManager.track with an Object-valued map.
 */
package app.store.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.core.analytics.BaseAnalytics;
import app.config.payload.StatsManager;

public class AnalyticsAdapter extends BaseAnalytics {
	/**
	 * Shared by the event overloads; the name and map go straight to StatsManager with no copying
	 * or checking.
	 */
	public static void trackEvents(String str, Map<String, Object> map) {
		StatsManager.getInstance().track(str, map);
	}

	@Override
	public boolean init(Context context) {
		StatsManager.getInstance().flushPending();
		return true;
	}

	@Override
	public void applicationAttachBaseContext(Application application) {
		// Hands the Application to the same StatsManager singleton that every forwarding method
		// here reaches through getInstance.
		StatsManager.getInstance().init(application);
	}

	@Override
	public void applicationOnCreate(Application application) {
		StatsManager.getInstance().recordFirstLaunch();
	}

	@Override
	public void onActivityResult(Activity activity, int i, int i2, Intent intent) {

	}

	@Override
	public void onResume(Activity activity) {
		StatsManager.getInstance().onActivityResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		StatsManager.getInstance().onActivityPause(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		StatsManager.getInstance().updateSession();
	}

	@Override
	public void onCreate(Activity activity) {
		StatsManager.getInstance().updateTimestamps();
	}

	@Override
	public void setOpenGLContext(GL10 gl10) {

	}

	@Override
	public void crashUpload(String str, HashMap<String, Object> map) {
		StatsManager.getInstance().sendCached(str, map);
	}

	@Override
	public void setAccountId(String str) {
		StatsManager.getInstance().saveTag(str);
	}

	@Override
	public void trackCommonParameter(Map<String, Object> map) {
		StatsManager.getInstance().sendData(map);
	}

	@Override
	public void trackCustomParameter(String str) {
		StatsManager.getInstance().setTag(str);
	}

	@Override
	public void realTimeUpload(String str, HashMap<String, Object> map) {
		StatsManager.getInstance().sendEvent(str, map);
	}

	@Override
	public void setPlayerLevel(int i) {

	}

	@Override
	public void startLevel(String str) {
		// reportResult takes a status code first: 0 for a start, 1 for a finish and -1 for a
		// failure; a start has no detail, so an empty string goes in its place.
		StatsManager.getInstance().reportResult(0, str, "");
	}

	@Override
	public void finishLevel(String str, String str2) {
		StatsManager.getInstance().reportResult(1, str, str2);
	}

	@Override
	public void failLevel(String str, String str2) {
		StatsManager.getInstance().reportResult(-1, str, str2);
	}

	@Override
	public void buy(String str, int i, double d) {

	}

	@Override
	public void use(String str, int i, double d) {

	}

	@Override
	public void bonus(double d, int i) {

	}

	@Override
	public void bonus(String str, int i, double d, int i2) {

	}

	@Override
	public void pay(double d, double d2, int i) {

	}

	@Override
	public void pay(double d, String str, int i, double d2, int i2) {

	}

	@Override
	public void profileSignIn(String str) {

	}

	@Override
	public void profileSignIn(String str, String str2) {

	}

	@Override
	public void profileSignOff() {

	}

	@Override
	public void setDebugMode(boolean z) {

	}

	@Override
	public void event(Context context, String str) {
		// Delegates with an empty value, which the next overload turns into an empty parameter
		// map.
		event(context, str, "");
	}

	@Override
	public void event(Context context, String key, String value) {
		try {
			HashMap<String, String> map = new HashMap<>();
			// Only a non-empty value becomes a parameter, keyed by the event name itself;
			// event(ctx, "open", "x") sends "open" with {open=x}, while a value of "" or null
			// sends "open" with an empty map.
			if (!TextUtils.isEmpty(value)) {
				map.put(key, value);
			}
			event(context, key, map);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	@Override
	public void event(Context context, String key, HashMap<String, String> value) {
		try {
			HashMap<String, Object> options = new HashMap<>();
			// Copies into an Object-valued map because trackEvents takes Map<String, Object>; a
			// null value map makes putAll throw, and the catch below only prints the trace.
			options.putAll(value);
			trackEvents(key, options);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	@Override
	public void eventValue(Context context, String str, HashMap<String, String> map, int i) {

	}
}
