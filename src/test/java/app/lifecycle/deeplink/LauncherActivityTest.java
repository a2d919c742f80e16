/*
 * Robolectric tests of the launcher's first routing decision. With no agreement stored, it starts
 * the agreement screen. Once agreement is saved, it starts the game's bridge activity, finishes
 * itself, initialises the splash ad manager and stores the channel under SplashLauncher's
 * preference keys. Each test clears the agreement manager singleton first, so state saved by an
 * earlier test does not decide the route.
 */
package app.lifecycle.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ads.splash.SplashAdManager;
import app.agreement.AgreementManager;
import com.calravex.AgreementTipsActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void forgetAgreementManager() {
        // Cleared before each test so no manager cached by a previous test, with its agreed flag,
        // is reused.
        AgreementManager.instance = null;
    }

    @Test
    public void firstStartShowsTheAgreementScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementTipsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreementGivenHandsOverToTheGameActivity() {
        Context app = RuntimeEnvironment.getApplication();
        AgreementManager.getInstance(app).saveAgreed();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Advances the main looper's clock by 100 ms so work the launcher posted to it has run
        // before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.game.bridge.UnityBridgeActivity", next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // the agreement given, the app's components started
        assertTrue(SplashAdManager.instance().isInitialized());
        // The channel value must already be in the launcher's preferences by the time the handoff
        // has happened.
        assertEquals("vivo", launcher.getSharedPreferences(SplashLauncher.PREFS, Context.MODE_PRIVATE)
                .getString(SplashLauncher.CHANNEL, null));
    }

    @Test
    public void resetAgreementShowsTheScreenAgain() {
        Context app = RuntimeEnvironment.getApplication();
        AgreementManager.getInstance(app).saveAgreed();
        // Saving and then resetting the agreement must leave the launcher behaving exactly as on a
        // first start.
        AgreementManager.getInstance(app).resetAgreed();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementTipsActivity.class.getName(), next.getComponent().getClassName());
    }
}
