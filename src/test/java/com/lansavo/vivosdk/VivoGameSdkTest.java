/*
 * Robolectric tests for the channel login, account, real-name and exit flows, reached through
 * UnityBridgeActivity. VivoUnionSDK.loginAnswer is a static field that the tests set to pick the
 * login outcome; LOGIN_CANCEL brings up the re-login dialog. The @After method sets it back to
 * LOGIN_OK so the next test logs in normally. Results are read from UnityPlayer.messages and from
 * the AlertDialogs found through ShadowAlertDialog.
 */
package com.lansavo.vivosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.game.bridge.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.agreement.AgreementManager;
import sdk.vivo.init.VivoSdkHelper;

@RunWith(RobolectricTestRunner.class)
public class VivoGameSdkTest {

    private static UnityBridgeActivity startGame() {
        UnityBridgeActivity activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        // Lets 600 ms of start-up work posted on the main looper run before the game's calls are
        // made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void userLogsInAgain() {
        // Without this reset, a test that chose cancel would leave later tests unable to log in.
        VivoUnionSDK.loginAnswer = VivoUnionSDK.LOGIN_OK;
    }

    @Test
    public void theChannelSdkStartsWithThePlayersPrivacyAnswer() {
        // Resets then saves the agreement, so init sees an agreed player whatever order the tests
        // run in.
        AgreementManager.instance = null;
        AgreementManager.getInstance(RuntimeEnvironment.getApplication()).saveAgreed();
        // init is expected to take its privacy answer from the agreement saved just above.
        VivoSdkHelper.getInstance().init(RuntimeEnvironment.getApplication(), "app-id");
        assertTrue(VivoSdkHelper.getInstance().isInitialized());
        assertTrue(VivoSdkHelper.getInstance().isPrivacyPassed());
    }

    @Test
    public void loginAnswersTheGameAndKeepsTheAccount() {
        UnityBridgeActivity activity = startGame();
        // The message list is shared by every test, so only the growth from this count matters.
        int before = UnityPlayer.messages.size();
        activity.login(0);
        idle();
        idle();
        assertTrue(UnityPlayer.messages.size() > before);
        // A new VivoGameSdk still reads the account, so the login kept it beyond the instance the
        // activity used.
        String account = new VivoGameSdk().getSavedAccount();
        assertTrue(account.startsWith("player"));
        // The user-info answer must carry the same kept account, read from the last message.
        activity.getUserInfo(0);
        idle();
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains(account));
    }

    @Test
    public void aClosedLoginAsksAgainAndTheReLoginReachesTheGame() {
        UnityBridgeActivity activity = startGame();
        // With cancel, login raises the re-login dialog instead of completing.
        VivoUnionSDK.loginAnswer = VivoUnionSDK.LOGIN_CANCEL;
        activity.login(0);
        idle();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("需要登录", shadowOf(dialog).getTitle().toString());
        // Switched to OK before the positive button, so the re-login it triggers succeeds.
        VivoUnionSDK.loginAnswer = VivoUnionSDK.LOGIN_OK;
        int before = UnityPlayer.messages.size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(UnityPlayer.messages.size() > before);
        activity.getUserInfo(0);
        idle();
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains(new VivoGameSdk().getSavedAccount()));
    }

    @Test
    public void theDialogsReLoginReachesTheGameAsALoginNotAsTheAnsweredCall() {
        UnityBridgeActivity activity = startGame();
        VivoUnionSDK.loginAnswer = VivoUnionSDK.LOGIN_CANCEL;
        activity.loginAndGetUserInfo(0);
        idle();
        idle();
        // Messages containing openId are counted as answers to the user-info call. The count must
        // be the same after the re-login, so the dialog's login reaches the game only as a login
        // and not as a second user-info answer.
        int answers = countWith("openId");
        VivoUnionSDK.loginAnswer = VivoUnionSDK.LOGIN_OK;
        int before = UnityPlayer.messages.size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(UnityPlayer.messages.size() > before);
        assertEquals(answers, countWith("openId"));
    }

    /**
     * Counts every shared message that holds the text anywhere, so only differences between two
     * counts mean anything.
     */
    private static int countWith(String text) {
        int count = 0;
        for (String message : UnityPlayer.messages) {
            if (message.contains(text)) count++;
        }
        return count;
    }

    @Test
    public void theRealNameAnswerReachesTheGame() {
        UnityBridgeActivity activity = startGame();
        activity.openAuth();
        idle();
        // the stand-in answers that the player is not verified
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains("\"code\":1"));
        // authState reads 0 for the same unverified player whose message carried code 1.
        assertEquals(0, activity.authState());
    }

    @Test
    public void exitAsksAndEndsOnlyOnConfirm() {
        UnityBridgeActivity activity = startGame();
        activity.openExitGame();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        // A second openExitGame shows a new dialog, and only its positive button finishes the
        // activity.
        activity.openExitGame();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
