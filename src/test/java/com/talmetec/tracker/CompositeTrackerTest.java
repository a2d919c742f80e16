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
import java.util.HashMap;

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
        assertTrue(MobclickAgent.calls.subList(before, MobclickAgent.calls.size()).toString().contains("shop"));
    }

    @Test
    public void aLoadedPluginHearsThePurchases() throws Exception {
        UnityBridgeActivity activity = startGame();
        Method load = PluginManager.class.getDeclaredMethod("loadPlugin", String.class);
        load.setAccessible(true);
        PluginManager.getInstance().applicationOnCreate((Application) activity.getApplicationContext());
        assertTrue((Boolean) load.invoke(PluginManager.getInstance(), "com.milevio.StatsReporter"));
        int before = UMGameAgent.calls.size();
        AnalyticsFacade.trackRevenue(1.5, 9.0, 3);
        assertTrue(UMGameAgent.calls.size() > before);
    }

    @Test
    public void remoteConfigAnswersTheGamesConfigCalls() {
        UnityBridgeActivity activity = startGame();
        HashMap<String, Object> values = new HashMap<>();
        values.put("hb_switch", "1");
        ConfigManager.getInstance().saveRemoteConfig(values);
        assertEquals("1", activity.getCustomSwitch("hb_switch"));
        assertEquals("", activity.getCustomSwitch("absent"));
    }
}
