/*
 * Robolectric tests for the analytics fan-out. CompositeTracker passes the game's page,
 * custom-event, parameter, account and charge calls to the adapters it has loaded. PluginManager
 * loads further listeners that hear purchases. Adapters are loaded by class name through the
 * private loadListener and loadPlugin methods, reached by reflection. Effects are read from the
 * static call lists MobclickAgent.calls and UMGameAgent.calls, from MmkvStore and from
 * ConfigManager's remote config.
 */
package com.talmetec.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.game.bridge.UnityBridgeActivity;
import com.talmetec.AnalyticsFacade;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.asset.cache.MmkvStore;
import app.cache.callbacks.ProgressListener;
import app.cache.sync2.CacheSyncManager;

import app.config2.ConfigManager;
import app.license.check.PluginManager;

@RunWith(RobolectricTestRunner.class)
public class CompositeTrackerTest {

    private static UnityBridgeActivity startGame() {
        UnityBridgeActivity activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void theGamesAnalyticsCallsReachTheAdapters() throws Exception {
        UnityBridgeActivity activity = startGame();
        // the config that names the adapters is a hidden asset: the test names one the way the config would
        Method load = CompositeTracker.class.getDeclaredMethod("loadListener", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(CompositeTracker.getInstance(), "com.f.thm.UmengBridge", activity);
        int before = MobclickAgent.calls.size();
        activity.onPageStart("shop");
        shadowOf(Looper.getMainLooper()).idle();
        // Only calls made after loading are searched, so entries left by other tests cannot
        // satisfy the check.
        assertTrue(MobclickAgent.calls.subList(before, MobclickAgent.calls.size()).toString().contains("shop"));
        // the analytics dispatcher hands the event's JSON on as its parameters
        activity.TJCustomEvent("level_up", "{\"stage\":\"1\"}");
        // The JSON object with stage "1" arrives as a map whose text shows stage=1.
        assertTrue(MobclickAgent.calls.get(MobclickAgent.calls.size() - 1).contains("stage=1"));
    }

    @Test
    public void theGamesCommonParametersAccountAndChargesReachTheAdapters() throws Exception {
        UnityBridgeActivity activity = startGame();
        Method load = CompositeTracker.class.getDeclaredMethod("loadListener", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(CompositeTracker.getInstance(), "com.f.thm.UmengBridge", activity);
        // the adapters keep the common parameters as remote config, which the game reads back
        activity.setCommonParameter("{\"vip\":\"2\"}");
        // getCustomSwitch reads vip back as "2" from the parameters just set.
        assertEquals("2", activity.getCustomSwitch("vip"));
        // and the account id in the store (under a hidden key, "")
        activity.setAccountId("u1");
        assertEquals("u1", MmkvStore.getString("", ""));
        activity.TJPayCharge("gems", 60, 6);
        // Worked case: TJPayCharge("gems", 60, 6) reaches pay as pay(6.0, 60.0, ...), so the two
        // numbers swap places and become doubles on the way.
        assertTrue(UMGameAgent.calls.get(UMGameAgent.calls.size() - 1).startsWith("pay(6.0, 60.0, "));
    }

    @Test
    public void thePluginManagersStartGoesPastTheGamesNativeLibrary() {
        startGame();
        // started by the registry when the settings' "secure" is 1; the settings are hidden, so the test starts it
        PluginManager.getInstance().init();
        final List<String> heard = new ArrayList<>();
        // The listener registered here must hear processMapping's event name exactly once, even
        // with a null second argument.
        CacheSyncManager.getInstance().submitRequest(new ProgressListener() {
            @Override
            public void onProgress(String event) {
                heard.add(event);
            }
        });
        CacheSyncManager.getInstance().processMapping("level_up", null);
        assertEquals(Collections.singletonList("level_up"), heard);
    }

    @Test
    public void aLoadedPluginHearsThePurchases() throws Exception {
        UnityBridgeActivity activity = startGame();
        Method load = PluginManager.class.getDeclaredMethod("loadPlugin", String.class);
        load.setAccessible(true);
        // The manager gets the Application before a plugin is loaded; loadPlugin returns true for
        // a class it loaded.
        PluginManager.getInstance().applicationOnCreate((Application) activity.getApplicationContext());
        assertTrue((Boolean) load.invoke(PluginManager.getInstance(), "com.milevio.StatsReporter"));
        int before = UMGameAgent.calls.size();
        // Revenue of 1.5 and 9.0 with count 3 must add at least one call for the loaded plugin.
        AnalyticsFacade.trackRevenue(1.5, 9.0, 3);
        assertTrue(UMGameAgent.calls.size() > before);
    }

    @Test
    public void remoteConfigAnswersTheGamesConfigCalls() {
        UnityBridgeActivity activity = startGame();
        HashMap<String, Object> values = new HashMap<>();
        values.put("hb_switch", "1");
        // Values saved as remote config are read back by getCustomSwitch, and a key never saved
        // reads as an empty string, not null.
        ConfigManager.getInstance().saveRemoteConfig(values);
        assertEquals("1", activity.getCustomSwitch("hb_switch"));
        assertEquals("", activity.getCustomSwitch("absent"));
    }
}
