/*
 * Checks, for each listed facade call, that the game receives at least one new message in
 * UnityPlayer.messages once the main looper has run the posted work.
 */
package sdk.core.deeplink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.bridge.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameServerGroupsTest {

    @Test
    public void eachServerGroupAnswersTheGameThroughItsCallback() {
        UnityBridgeActivity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        // Lets start-up work finish so its messages are counted before the first call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Each entry wraps one call with fixed arguments; all run on the same activity.
        Runnable[] calls = {
                game::netCashLogin,
                game::inviteLogin,
                () -> game.pvpGameStart("start"),
                () -> game.openQuestionnaire("1"),
                () -> game.openSurveyH5("1"),
                game::getIntegralData,
                () -> game.getUserSysInfo("deep"),
                game::getCashConfig,
                () -> game.getHbGroupMsg(1, "user"),
                game::getVerForNet,
                game::getAccountLevel,
                game::getReportUserData,
        };
        for (Runnable call : calls) {
            // Counted before each call, so every call must add its own message.
            int before = UnityPlayer.messages.size();
            call.run();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(UnityPlayer.messages.size() > before);
        }
    }
}
