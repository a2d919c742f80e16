/*
 * Checks that LoginManager passes the game activity's steps and the game's requests on to its
 * agents. The first test uses the agents as configured, where type 1 is not supported, and needs
 * the customer-service call to answer the game anyway. The others reset the LoginManager singleton
 * and add a RecordingAgent whose hooks append a word to a shared list, then compare that list with
 * the steps expected, in order.
 */
package sdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.ad.plugin.AdPlugin;
import com.g.login.LoginManager;
import com.game.bridge.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.bridge.ConfigListener;
import app.bridge.Settings2;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentsTest {

    @Test
    public void withoutAConfiguredAgentTheCustomerServiceCallReportsBackToTheGame() {
        UnityBridgeActivity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        // Runs the start-up work posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isSupportSocialAgent(1));
        int before = UnityPlayer.messages.size();
        // No agent supports this, yet a message must still reach the game.
        game.openWxCustomer("service", "pages/result");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.size() > before);
    }

    /** A fresh LoginManager whose one agent records what it is handed into the list it returns. */
    @SuppressWarnings("unchecked")
    private static List<String> recordingAgent() throws Exception {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static instance is nulled so getInstance builds a new one, and the agent goes into
        // that instance's list.
        instance.set(null, null);
        Field agents = LoginManager.class.getDeclaredField("agents");
        agents.setAccessible(true);
        List<String> steps = new ArrayList<>();
        ((List<AdPlugin>) agents.get(LoginManager.getInstance())).add(new RecordingAgent(steps));
        return steps;
    }

    @Test
    public void theGameActivitysStepsReachTheAgents() throws Exception {
        List<String> steps = recordingAgent();

        // Built after the agent is in place, so the agent can see every step from creation on;
        // setup runs through resume.
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        // init() runs with the creation and stops where the agents' config is named by a hidden string
        boolean initStopped = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventCache")) {
            // Any entry logged under the tag that mentions NullPointerException counts.
            initStopped |= item.msg.contains("NullPointerException");
        }
        assertTrue(initStopped);
        UnityBridgeActivity game = controller.get();
        // Restart after stop yields restart, start and resume, as the expected list shows.
        controller.pause().stop().restart().resume().saveInstanceState(new Bundle()).newIntent(new Intent());
        // Called directly on the activity, not through the controller.
        game.onActivityResult(1, Activity.RESULT_OK, null);
        game.onConfigurationChanged(new Configuration(game.getResources().getConfiguration()));
        // The expected list has no "create", so the creation step must not reach the agent, while
        // destroy arrives through onActivityPreDestroy.
        controller.pause().stop().destroy();
        // LoginManager hands each step on as the agent's step of the same name
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "restart", "start", "resume", "save",
                "newIntent", "result", "configuration", "pause", "stop", "destroy"), steps);
    }

    @Test
    public void theAgentsAnswersToAShareAndAnAskComeBackWithoutACrash() throws Exception {
        List<String> steps = recordingAgent();
        HashMap<String, String> params = new HashMap<>();
        // "" stands for the hidden keys of the share's agent type
        params.put("", "9");
        // The agent answers at once through the listener, and LoginManager reads the answer.
        LoginManager.getInstance().share(params);
        shadowOf(Looper.getMainLooper()).idle();
        // Type 9 is the number the agent's getType returns.
        LoginManager.getInstance().askPeopleForSomething(1, new String[]{"friend"}, "", "", 9);
        // Each call must read its answer exactly once, through either loadValues or getName, since
        // both record "answer".
        assertEquals(Arrays.asList("answer", "answer"), steps);
    }

    /** Records the steps it is handed. */
    private static final class RecordingAgent extends AdPlugin {
        /**
         * The list handed in by recordingAgent, shared with the test.
         */
        private final List<String> steps;

        RecordingAgent(List<String> steps) {
            this.steps = steps;
        }

        /** An answer that records that it was read. */
        private final Settings2 answer = new Settings2() {
            // Both methods record the same word, so one entry marks one read whichever way the
            // answer is read.
            @Override public void loadValues(HashMap<String, String> values) { steps.add("answer"); }
            @Override public String getName() { steps.add("answer"); return "shared"; }
        };

        @Override public void onActivityPaused(Activity activity) { steps.add("pause"); }
        @Override public void onActivityResumed(Activity activity) { steps.add("resume"); }
        @Override public void onActivityCreated(Activity activity) { steps.add("create"); }
        @Override public void onActivityStarted(Activity activity) { steps.add("start"); }
        @Override public void onActivityRestarted(Activity activity) { steps.add("restart"); }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { steps.add("save"); }
        @Override public void onActivityStopped(Activity activity) { steps.add("stop"); }
        @Override public void onActivityPreDestroy(Activity activity) { steps.add("destroy"); }
        @Override public void onNewIntent(Activity activity, Intent intent) { steps.add("newIntent"); }
        @Override public void onActivityResult(Activity a, int request, int result, Intent data) { steps.add("result"); }
        @Override public void onConfigurationChanged(Activity a, Configuration c) { steps.add("configuration"); }

        @Override public int getType() { return 9; }
        /**
         * Reports itself not loaded, ready or supported; the lifecycle test still requires its
         * steps to arrive.
         */
        @Override public boolean isLoaded() { return false; }
        @Override public boolean isReady() { return false; }
        @Override public boolean isExpired() { return false; }
        @Override public boolean isSupported() { return false; }
        /**
         * The remaining actions do nothing and record nothing.
         */
        @Override public void login(ConfigListener listener) { }
        @Override public void login(int forWhat, ConfigListener listener) { }
        @Override public void logout() { }
        @Override public void updateUserInfo(ConfigListener listener) { }
        @Override public void updateUserInfo(ConfigListener listener, int forWhat) { }
        @Override public Settings2 getReporter() { return null; }
        @Override public Settings2 getEventReporter() { return null; }
        @Override public void setParams(HashMap<String, String> params) { }
        /**
         * Answers synchronously with the shared answer, as askPeople does below.
         */
        @Override public void share(HashMap<String, String> params, ConfigListener listener) { listener.onConfigure(answer); }
        @Override public void invite(HashMap<String, String> params, ConfigListener listener) { }
        @Override public void askPeople(int forWhat, String[] name, String name2, String name3, ConfigListener l) { l.onConfigure(answer); }
        @Override public void openApplication() { }
        @Override public void openWxCustomer(String des1, String des2, ConfigListener listener) { }
        @Override public void onMessage(String message, String plugintype) { }
    }
}
