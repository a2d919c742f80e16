package app.ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.asset.cache.AppSession;
import app.asset.cache.MmkvStore;
import app.store.data.AnalyticsServiceImpl;
import component.registry.ComponentRegistry;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void theApplicationStartsTheAppsComponents() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(AdRequest.attached);
        assertTrue(AdRequest.applicationCreated);
        assertTrue(SplashAdManager.instance().getApplication() instanceof GameApplication);
        // the start opened the key-value store
        MmkvStore.putLong("start_test", 42L);
        assertEquals(42L, MmkvStore.getLong("start_test", 0L));
        // and the play session started (the tracked events read its length)
        assertTrue(AppSession.getInstance().sessionStart > 0);
    }

    @Test
    public void theRegisteredComponentsFollowTheApplication() {
        // each generated registry's component sits in the field that AdRequest dispatches to
        assertTrue(ComponentRegistry.componentMapHolder instanceof AnalyticsServiceImpl);
        assertTrue(ComponentRegistry.interstitialAd instanceof app.license.check.ModuleServiceImpl);
        assertTrue(ComponentRegistry.rewardAd instanceof app.module.lifecycle.ModuleServiceImpl);
    }
}
