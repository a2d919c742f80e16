/*
 * Decides from a remote JSON switch whether ad events may be reported, and sends ad reports to the
 * event tracker held in ComponentRegistry. report() reads the switch on the caller's thread, then
 * starts a background thread that looks up the tracker and passes it the application from
 * SplashAdManager along with the data. reportAdState() skips the switch and builds its own
 * property map. Log lines are written on the caller's thread, so they can appear before the event
 * is sent. When no tracker is registered, the event is dropped without error.
 */
package app.ad.core.report.config;

import android.text.TextUtils;

import com.ads.adapter.AdLifecycleAdapter;
import com.mbewex.RemoteConfig;
import com.vivo.ad.model.b;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import component.registry.ComponentRegistry;
import sdk.core.internal.cache.events.api.EventTracker;
import app.asset.cache.LogHelper;
import app.ads.splash.SplashAdManager;
import app.battery.strings.StringDecoder;

public class SwitchLoader {

    public static HashMap<String, String> extras = new HashMap<>();
    public static int version = 0;


    // Reporting is on only when the remote switch value equals 1.
    private static boolean isEnabled() {

        // The config is fetched from RemoteConfig on every call, and nothing is cached in this
        // class.
        String jsonValue = RemoteConfig.fetchConfig(StringDecoder.decode(new byte[]{}, 134));
		// TextUtils.isEmpty covers both null and "", so a config that is absent or blank turns the
		// switch off.
		if (TextUtils.isEmpty(jsonValue)) {
			LogHelper.info(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 5));
			return false;
		} else {
    		try {
    			JSONObject jsonObn = new JSONObject(jsonValue);
    			if (jsonObn.has(StringDecoder.decode(new byte[]{}, 14))) {
    				int config = jsonObn.getInt(StringDecoder.decode(new byte[]{}, 86));
    				LogHelper.info(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 153) + config);
    				// A value of 1 gives true, and 0 or 2 give false.
    				return config==1;
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
		}
        // Reached when the key is missing or the JSON fails to parse, so a malformed config leaves
        // reporting off.
        return false;
    }

    public static void onAdInfo(b info) {
    }

    public static void report(HashMap data) {
        // The switch is checked before any thread is started, so a disabled switch starts no
        // thread.
        if (!isEnabled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The tracker is looked up inside the thread, so one registered after report() was
                // called but before the thread ran is still used.
                EventTracker tracker = ComponentRegistry.componentMapHolder;
                if (null!=tracker){
                    tracker.trackEvent(SplashAdManager.instance().getApplication(), StringDecoder.decode(new byte[]{}, 43), data);
                }
            }
        }).start();
        LogHelper.info(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 111) + data.toString());
    }

    /**
     * Sends the load and show outcomes together with the two AdLifecycleAdapter rates, without
     * checking the remote switch.
     */
    public static void reportAdState(boolean loadState, boolean showState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null!=ComponentRegistry.componentMapHolder){
                    HashMap<String, String> props = new HashMap<>();
                    props.put(StringDecoder.decode(new byte[]{}, 137), (loadState?StringDecoder.decode(new byte[]{}, 231):StringDecoder.decode(new byte[]{}, 92)));
                    props.put(StringDecoder.decode(new byte[]{}, 39), (showState?StringDecoder.decode(new byte[]{}, 177):StringDecoder.decode(new byte[]{}, 26)));
                    // The rates are read when the thread runs, not when this method is called, and
                    // turned into text by string concatenation.
                    props.put(StringDecoder.decode(new byte[]{}, 17), ""+AdLifecycleAdapter.x5_rate);
                    props.put(StringDecoder.decode(new byte[]{}, 231), ""+AdLifecycleAdapter.x6_rate);
                    ComponentRegistry.componentMapHolder.trackEvent(SplashAdManager.instance().getApplication(), StringDecoder.decode(new byte[]{}, 173), props);
                }
            }
        }).start();
        // This line is logged even when no tracker is registered and nothing is sent.
        LogHelper.info(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 183) + loadState + StringDecoder.decode(new byte[]{}, 91) + showState);
    }
}
