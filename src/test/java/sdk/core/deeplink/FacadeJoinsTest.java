/*
 * Checks that UnityBridgeActivity's calls reach what stands behind them: the key-value store, the
 * payment provider's lost-order query, the configured agreement link, the word filter and the
 * version check with its update dialog. Each test builds a fresh activity with startGame, and the
 * shared singletons a test changes (ready providers, config, server answers, force update) are put
 * back in finally blocks so later tests see them as before.
 */
package sdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.game.bridge.UnityBridgeActivity;
import com.lansavo.vivosdk.VivoGameSdk;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.yh.jhds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.asset.cache.MmkvStore;
import app.config.remote.ConfigHolder;
import app.config.remote.ConfigLoader;
import app.pay.order.SdkCore;
import gameserver.GameServer;
import sdk.core.internal.cache.events.version.VersionChecker;

@RunWith(RobolectricTestRunner.class)
public class FacadeJoinsTest {

    /**
     * setup runs to resume; 600 ms of idling lets start-up work posted by then run.
     */
    private static UnityBridgeActivity startGame() {
        UnityBridgeActivity activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void ipCityAndIdComeFromTheAppsStore() {
        UnityBridgeActivity game = startGame();
        // every store key is a hidden string (""): one stored value stands for the ip, the city and the app's id
        MmkvStore.putString("", "203.0.113.5");
        assertEquals("203.0.113.5", game.getIp());
        assertEquals("203.0.113.5", game.getCity());
        assertEquals("203.0.113.5", game.getUuid());
    }

    @Test
    public void theLostOrderDataAsksTheChannel() {
        UnityBridgeActivity game = startGame();
        // the provider's own start stops at a hidden string before it is ready: the test makes it ready
        VivoGameSdk provider = (VivoGameSdk) SdkCore.getInstance().providers().get(0);
        SdkCore.getInstance().register(provider);
        final List<String> asked = new ArrayList<>();
        // The handler counts queries: each of the two getters must cause exactly one.
        VivoUnionSDK.registerMissOrderEventHandler(game, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                asked.add("query");
            }
        });
        try {
            game.getLostOrderData();
            game.getLostOrderDataV3();
            // The queries are posted, so they run only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, asked.size());
        } finally {
            // Removed again so the provider is not left ready for other tests.
            SdkCore.getInstance().getReadyProviders().remove(provider);
        }
    }

    @Test
    public void theAgreementWithoutCompanyOpensTheUserAgreement() throws Exception {
        UnityBridgeActivity game = startGame();
        // the settings' file names are hidden: the test gives the option the way the settings would
        ConfigLoader settings = new ConfigLoader();
        ConfigLoader.ConfigGroup group = new ConfigLoader.ConfigGroup();
        group.name = "app";
        ConfigLoader.ConfigOption link = new ConfigLoader.ConfigOption();
        link.name = "user_agreement_url0";
        link.value = "https://example.invalid/agreement";
        group.options.add(link);
        settings.groups.add(group);
        Field config = ConfigHolder.class.getDeclaredField("config");
        config.setAccessible(true);
        // Kept so finally can restore the loaded config.
        Object before = config.get(ConfigHolder.getInstance());
        config.set(ConfigHolder.getInstance(), settings);
        try {
            game.openUserAgreementNoCompany();
            Intent opened = shadowOf(game).getNextStartedActivity();
            // The link must arrive as the data of the started intent.
            assertEquals("https://example.invalid/agreement", opened.getDataString());
        } finally {
            config.set(ConfigHolder.getInstance(), before);
        }
    }

    @Test
    public void theWordFilterKeepsThePlayersText() {
        // Text with nothing to filter comes back unchanged.
        assertEquals("你好", startGame().wordFilter("你好"));
    }

    @Test
    public void aNewerVersionOffersAForcedUpdateUntilTheGameHidesIt() {
        UnityBridgeActivity game = startGame();
        // this app's version is offered no update
        GameServer.answers.put("version", "{\"versionCode\":" + VersionChecker.getVersionCode(game) + "}");
        int shown = ShadowDialog.getShownDialogs().size();
        game.getVerForNet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // versionCode 999 is above the app's, with action 1.
        GameServer.answers.put("version", "{\"versionCode\":999,\"title\":\"新版本\",\"content\":\"修复\","
                + "\"linkUrl\":\"https://example.invalid/app.apk\",\"action\":1}");
        // With force update on, the dialog's cancel button must show the update_exit text.
        EventCache.getInstance().setForceUpdate(true);
        try {
            game.getVerForNet();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(game.getString(R.string.update_exit), ((Button) dialog.findViewById(R.id.update_cancel)).getText());
            game.hideUpdateWin();
            // hideUpdateWin must dismiss the same dialog.
            assertFalse(dialog.isShowing());
        } finally {
            // Cleared so later tests get no canned version answer.
            GameServer.answers.clear();
            EventCache.getInstance().setForceUpdate(false);
        }
    }
}
