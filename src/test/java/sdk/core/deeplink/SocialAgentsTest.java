package sdk.core.deeplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.bridge.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentsTest {

    @Test
    public void withoutAConfiguredAgentTheCustomerServiceCallReportsBackToTheGame() {
        UnityBridgeActivity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isSupportSocialAgent(1));
        int before = UnityPlayer.messages.size();
        game.openWxCustomer("service", "pages/result");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.size() > before);
    }
}
