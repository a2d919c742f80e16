/*
 * Robolectric tests of the game bridge's purchase path. Each test starts UnityBridgeActivity
 * through startGame and then drives orders through the first pay provider held by SdkCore, usually
 * by setting its fields and calling its callbacks directly. The checks cover order status codes,
 * the count of messages in UnityPlayer.messages, the module plug-ins' pay listener, the minor's
 * spending limit and the undelivered order cache. Message checks only compare counts taken before
 * and after a call, so they prove that something was sent to the game, not what was sent.
 */
package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.bridge.UnityBridgeActivity;
import com.lansavo.vivosdk.VivoGameSdk;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.config2.ConfigManager;
import app.sdk.pay.order.AdEngine;

@RunWith(RobolectricTestRunner.class)
public class OrderPayManagerTest {

    /**
     * Runs the activity's full lifecycle, then advances the main looper 600 ms so start-up work
     * posted with a delay has finished before the test acts.
     */
    private static UnityBridgeActivity startGame() {
        UnityBridgeActivity activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    private static VivoGameSdk provider() {
        // Assumes the first provider SdkCore holds is of the cast type; any other provider makes
        // this throw ClassCastException.
        return (VivoGameSdk) SdkCore.getInstance().providers().get(0);
    }

    @Test
    public void aPurchaseWithoutAReadyChannelAnswersTheGameNotReady() {
        UnityBridgeActivity activity = startGame();
        int before = UnityPlayer.messages.size();
        // Arguments as used here: point id 5, then 3, amount 600 and an empty JSON object.
        activity.orderPay(5, 3, 600, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.size() > before);
    }

    @Test
    public void aPayResultReachesTheModulePlugins() {
        UnityBridgeActivity activity = startGame();
        final long[] heard = new long[2];
        // The listener writes into an array because an anonymous class can only capture
        // effectively final locals.
        app.module.lifecycle.PluginManager.getInstance().setOnPayResult(new app.module.lifecycle.PluginManager.PayResultListener() {
            @Override
            public void onResult(int result, long pointId) {
                heard[0] = result;
                heard[1] = pointId;
            }
        });
        activity.orderPay(5, 3, 600, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // Without a ready channel, the plug-ins hear result -2 along with the point id 5 passed to
        // orderPay.
        assertEquals(-2, heard[0]);
        assertEquals(5, heard[1]);
    }

    @Test
    public void aPaidOrderIsKeptUndeliveredAndReachesTheGame() {
        UnityBridgeActivity activity = startGame();
        VivoGameSdk provider = provider();
        ConfigOptions order = new ConfigOptions();
        order.setProductId("5");
        order.setAmount(600);
        // Sets the provider's pending order directly, so the pay callback has an order to update
        // without going through orderPay.
        provider.pendingCallback = order;
        int before = UnityPlayer.messages.size();
        // the test plays the channel answering "paid" (the stand-in itself never does)
        provider.payCallback.onVivoPayResult(0, new OrderResultInfo("C1", "T1", "600"));
        shadowOf(Looper.getMainLooper()).idle();
        // A result code of 0 sets the pending order's status to 0, sends the game a message and
        // adds the order, under its second info value T1, to the cached undelivered list.
        assertEquals(0, order.getStatus());
        assertTrue(UnityPlayer.messages.size() > before);
        // kept as undelivered (the list's JSON keys are hidden strings, so the game's list text can't show it)
        assertEquals("T1", CacheManager.getInstance().getUnshippedOrders().get(0).getOrderId());
    }

    @Test
    public void theStandInAnswersUnpaid() {
        UnityBridgeActivity activity = startGame();
        VivoGameSdk provider = provider();
        ConfigOptions order = new ConfigOptions();
        provider.pendingCallback = order;
        // Calls payV2 itself so the provider's own callback receives the channel's answer.
        com.vivo.unionsdk.open.VivoUnionSDK.payV2(activity,
                new com.vivo.unionsdk.open.VivoPayInfo.Builder().setCpOrderNo("C2").setOrderAmount("600").build(),
                provider.payCallback);
        shadowOf(Looper.getMainLooper()).idle();
        // After payV2 answers, the pending order's status is 1.
        assertEquals(1, order.getStatus());
        // a cancelled payment may come without the order's info
        provider.payCallback.onVivoPayResult(-1, null);
        assertEquals(2, order.getStatus());
    }

    @Test
    public void aPaymentWithoutAnAnswerIsCancelledWhenTheGameComesBackNotWhenThePayScreenOpens() throws InterruptedException {
        UnityBridgeActivity activity = startGame();
        VivoGameSdk provider = provider();
        ConfigOptions order = new ConfigOptions();
        provider.pendingCallback = order;
        // Marks a request as in progress; the finally block resets it so the shared provider is
        // not left flagged for later tests.
        provider.adRequested = Boolean.TRUE;
        try {
            provider.onActivityPaused(activity);
            // Real sleeps give a background timer time to fire; pausing alone must leave the
            // status at 0.
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, order.getStatus());
            // the pay screen was left with no answer
            provider.onActivityResult(activity, 10086, android.app.Activity.RESULT_CANCELED, null);
            // Only a cancelled activity result followed by the game activity resuming turns the
            // status into -2 after the timer runs.
            provider.onActivityResumed(activity);
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-2, order.getStatus());
        } finally {
            provider.adRequested = Boolean.FALSE;
        }
    }

    @Test
    public void aMinorOverTheSingleLimitIsRefusedWithTheNotice() {
        startGame();
        // The provider's current AdEngine holds the spending limits checked below.
        AdEngine limits = provider().currentAd;
        // the remote switch and the stored age stand under hidden keys: the test sets them directly
        ConfigManager.getInstance().remoteData.put("", "on");
        // With the switch on and the stored age set to 12, the test expects canShowAd to allow
        // 6000 and refuse 3000, and the refusal posts a dialog that is showing once the looper
        // idles.
        limits.cachedCode = 12;
        try {
            assertTrue(limits.canShowAd(6000));
            assertFalse(limits.canShowAd(3000));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Removed in finally so later tests see the remote data without the switch.
            ConfigManager.getInstance().remoteData.remove("");
        }
    }

    @Test
    public void aCheckedOrderCanBeConsumedAndAnUnknownOneNot() {
        UnityBridgeActivity activity = startGame();
        // An order id that was never fetched yields an empty string.
        assertEquals("", activity.consumePayOrder("unknown"));
        // The test relies on fetching T9, even with an empty callback, to make that order
        // consumable afterwards.
        CacheManager.getInstance().fetch("T9", new app.cache.callback.FetchCallback() {
            @Override
            public void onResult(app.cache.model.Response2 response, app.cache.model.RequestInfo info) {
            }
        });
        assertFalse(activity.consumePayOrder("T9").isEmpty());
    }

    @Test
    public void theUndeliveredOrderListReachesTheGame() throws InterruptedException {
        UnityBridgeActivity activity = startGame();
        int before = UnityPlayer.messages.size();
        activity.getUnshippedOrderListInThread();
        // Polls up to 50 times, 20 ms apart (about one second in all), idling the main looper each
        // time, because the list is built on another thread and its message to the game is posted
        // back.
        for (int i = 0; i < 50 && UnityPlayer.messages.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(UnityPlayer.messages.size() > before);
    }
}
