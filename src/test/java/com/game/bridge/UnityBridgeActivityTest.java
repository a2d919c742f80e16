/*
 * Robolectric tests for UnityBridgeActivity, which hosts the UnityPlayer view and answers the
 * game's calls. Each test gets a fresh activity from start(), which runs the full lifecycle and
 * then lets 600 ms of main-looper time pass. The tests check the content view and key gating
 * across pause, and that EventBus events reach UnityPlayer.messages. They also cover permission
 * requests, screen geometry, device helpers and the paid-order lists that stay until the game
 * clears them.
 */
package com.game.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sdk.core.deeplink.AdEngine;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {

    private static ActivityController<UnityBridgeActivity> start() {
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        // Work posted with a delay during setup runs within these 600 ms, and every test below
        // assumes it has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    @Test
    public void showsTheGameAndGatesTheKeysWithItsLifecycle() {
        ActivityController<UnityBridgeActivity> controller = start();
        UnityBridgeActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view must be the content frame's first child itself, not something wrapping
        // it.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(activity.getKeyEnable());
        controller.pause();
        // pause() alone leaves work queued; idling the looper lets the pause handling run before
        // getKeyEnable is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getKeyEnable());
        // With keys disabled, onKeyDown returns false, so volume-up is left unconsumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void eventsOfTheAppReachTheGame() {
        start();
        // UnityPlayer.messages is read through the class and shared by all tests, so only growth
        // after this point counts.
        int before = UnityPlayer.messages.size();
        EventBus.getDefault().post(new AdEngine(0, true));
        // Runs any delivery of the posted event that was queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // login result type 0: the activity sends the game its (hidden) result text
        assertTrue(UnityPlayer.messages.size() > before);
    }

    @Test
    public void permissionRequestsGoToAndroid() {
        UnityBridgeActivity activity = start().get();
        activity.requestPermissions("android.permission.CAMERA");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A single permission is requested with request code 1, and the array is passed through as
        // given.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.CAMERA"}, request.requestedPermissions);
    }

    @Test
    public void notchAndSafeAreaComeFromTheScreen() throws Exception {
        UnityBridgeActivity activity = start().get();
        // Robolectric's default display reports no cutout, so the answer is false.
        assertFalse(activity.checkHasCutout());
        // The safe rect is four space-separated numbers; the third must equal the decor view's
        // width.
        String[] rect = activity.getScreenSafeRect().split(" ");
        assertEquals(4, rect.length);
        assertEquals(String.valueOf(activity.getWindow().getDecorView().getWidth()), rect[2]);
    }

    @Test
    public void deviceAndAppInfoComeFromTheDevice() {
        UnityBridgeActivity activity = start().get();
        assertEquals("com.yh.jhds.vivo", activity.getPkgName());
        assertTrue(activity.getElapsedRealtime() > 0);
        activity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Returns true here, where starting the settings screen is not refused.
        assertTrue(activity.openNotificationSettings());
    }

    @Test
    public void paidOrdersAreKeptUntilTheGameClearsThem() {
        UnityBridgeActivity activity = start().get();
        // "" stands for the hidden code of a paid result
        activity.PayResultCallUnity("", 6, "gems", "T1");
        // After one paid result, the pay list holds its number 6 and the lost-trade list one
        // entry.
        assertArrayEquals(new int[]{6}, activity.GetPayList());
        assertEquals(1, activity.GetLostTradeIdList().length);
        // Each list is cleared by its own key: the number for the pay list and the trade id T1 for
        // the two trade lists.
        activity.ClearPayList(6);
        activity.ClearTradeIdList("T1");
        activity.ClearTradeInfoList("T1");
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);
        assertEquals(0, activity.GetLostTradeInfoList().length);
        // The last message sent to the game carries the trade id T1.
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains("T1"));
    }
}
