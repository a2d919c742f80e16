/*
 * Exercises each ad type's agent and the activity's ad calls under Robolectric. Each test idles
 * the main looper so posted callbacks run, then looks for views by their text, reads the Card
 * events collected from EventBus as a string of limits, and checks UnityPlayer.messages for what
 * reached the game. start() builds the activity, reports it resumed to the ads and only then
 * subscribes, so cards from start-up are not counted; stop() unsubscribes and resets the static
 * initError that one test sets.
 */
package renbezo.ads.vivo.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.bridge.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.VivoAdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.banner.BannerAdHelper;
import ad.banner.FloatIconAdManager;
import ad.banner.PlaqueAgent;
import ads.vivo.init.VivoAdInitializer;
import app.ad.reward.vivo.AdItem;
import app.lifecycle.deeplink.Card;
import renbezo.lifecycle.AdRequest;
import renbezo.lifecycle.AdSource;

/**
 * The ads: the game's calls through the facade, and each type's agent (the vivo ad manager picks them by type names
 * that are hidden, so the agents are driven here as it would drive them) on the ad SDK stand-in's placeholder ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAgentsTest {

    /**
     * Cards in the order EventBus delivered them; tests clear it to check a later sequence alone.
     */
    private final List<Card> cards = new ArrayList<>();
    private UnityBridgeActivity activity;
    /**
     * The lifecycle AdManager singleton handed to each agent's show call; it is a different class
     * from the AdManager of this package used in the first test.
     */
    private final renbezo.lifecycle.AdManager screen = renbezo.lifecycle.AdManager.getInstance();

    /**
     * EventBus needs subscriber methods to be public; with the default posting thread mode each
     * card is added on the thread that posts it.
     */
    @Subscribe
    public void onCard(Card card) {
        cards.add(card);
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        // the lifecycle dispatch of the process's one application (the first test's) tells the ads the front activity
        app.ads.splash.AdRequest.dispatchActivityResumed(activity);
        // Lets start-up work due within a second run before any test step.
        idle(1000);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // initError is static, so without this reset the error set in the first test would reach
        // later tests.
        VivoAdManager.initError = 0;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Every request has id "7" and uses its type as placement; request("banner") gets posId
     * "banner_pos", which the last test reads back through getAdPositionParam.
     */
    private static AdRequest request(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "7");
        params.put("type", type);
        params.put("placement", type);
        params.put("posId", type + "_pos");
        return new AdRequest(params);
    }

    private View find(String word) {
        return find(activity.getWindow().getDecorView(), word);
    }

    /**
     * Depth first, first match wins; visibility is not checked, so assertNull on a label holds
     * only once the view has left the tree.
     */
    private static View find(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The cards sent so far, as their limits (0 click, 1 ready, 2 shown, 3 result, 4 closed), "!" after a failure. */
    private String events() {
        StringBuilder text = new StringBuilder();
        // Example: a ready card, a shown card and a failed result card give "123!".
        for (Card card : cards) text.append(card.limit).append(card.mode == 0 ? "" : "!");
        return text.toString();
    }

    private static boolean unityGot(String message) {
        // A substring match on any recorded message, so a message need only contain the text.
        for (String line : UnityPlayer.messages) if (line.contains(message)) return true;
        return false;
    }

    @Test
    public void sdkStartUpTakesError402133AsSuccessAndThenLoadsTheKeptRequests() throws Exception {
        // The singleton is cleared so start-up runs again with the error set below instead of
        // reusing an earlier result.
        Field instance = VivoAdInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // null as target because the field is static.
        instance.set(null, null);
        VivoAdManager.initError = 402133;
        AdManager manager = AdManager.getInstance();
        manager.init();
        // a request without a type is one the manager has loaded by the request itself
        AdRequest kept = request("");
        // Loaded before the SDK is started, so the manager has to keep it until start-up ends.
        manager.loadAD(kept);
        assertFalse(kept.isReady());
        manager.initSDK(new AdSource() {
            @Override
            public String getAppId() {
                return "media";
            }
        });
        // Start-up finishes on the main looper; with error 402133 the initializer must still
        // report success and then load the kept request.
        idle(100);
        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
        assertTrue(kept.isReady());
    }

    @Test
    public void splashCoversTheGameUntilSkipped() {
        activity.openAd("splash");
        // The splash is still up after this wait, so its close label is found.
        idle(4000);
        View skip = find("关闭");
        assertNotNull(find("广告"));
        assertTrue(unityGot("(true)"));
        skip.performClick();
        idle(100);
        assertNull(find("广告"));
    }

    @Test
    public void bannerSitsAtTheBottomCentreUntilClosed() {
        AdRequest request = request("banner");
        new BannerAdHelper().openBanner(request, screen);
        idle(500);
        View banner = find("广告");
        // Climbs from the label to the first ancestor laid out at the bottom centre of a
        // FrameLayout; reaching the root without one leaves null and fails the next check.
        while (banner != null && !(banner.getLayoutParams() instanceof FrameLayout.LayoutParams
                && ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL))) {
            banner = banner.getParent() instanceof View ? (View) banner.getParent() : null;
        }
        assertNotNull(banner);
        assertEquals("123", events());
        // Kept before closing so the destroyed ad can be clicked afterwards.
        View ad = find("广告");
        find("关闭").performClick();
        idle(100);
        assertNull(find("广告"));
        assertEquals("1234", events());
        // the closed banner's ad is destroyed: it answers no more
        ad.performClick();
        // "1234" reads ready, shown, result, closed, and the click after destruction adds nothing.
        assertEquals("1234", events());
    }

    @Test
    public void interstitialShowsAndEndsWhenClosed() {
        AdRequest request = request("plaque");
        PlaqueAgent agent = new PlaqueAgent();
        agent.loadAd(request);
        idle(100);
        agent.showAd(request, screen);
        idle(100);
        find("广告").performClick();
        find("关闭").performClick();
        idle(100);
        assertNull(find("广告"));
        // Ready, shown, click, result, closed: the click card falls between shown and result.
        assertEquals("12034", events());
    }

    @Test
    public void rewardComesOnlyAfterTheVerifyCallback() {
        AdRequest request = request("video");
        AdItem agent = new AdItem();
        agent.createAd(request);
        idle(100);
        agent.load(request, screen);
        idle(100);
        // The reward flag is set only by the verify callback, so this checks that callback ran; no
        // click card appears.
        assertTrue(agent.rewarded);
        assertEquals("1234", events());

        cards.clear();
        // A new agent that never got a reward reports a failed result, then closed.
        new AdItem().handleClose(request("video"));
        assertEquals("3!4", events());
    }

    @Test
    public void floatIconShowsOverTheGame() {
        AdRequest request = request("icon");
        FloatIconAdManager agent = new FloatIconAdManager();
        agent.loadIconAD(request);
        idle(100);
        agent.openIconAd(request, screen);
        idle(100);
        assertNotNull(find("广告"));
        // Only the first two are checked; substring throws when fewer than two cards came.
        assertEquals("12", events().substring(0, 2));
        // the game asks for the icon again: it loads once the shown one is closed
        cards.clear();
        agent.loadIconAD(request);
        idle(100);
        find("关闭").performClick();
        idle(100);
        // Closed comes before ready: the second load waits for the close.
        assertEquals("41", events());
    }

    @Test
    public void nativeExpressAdShowsInItsContainer() {
        AdRequest request = request("msg");
        NativeMsgAgent agent = new NativeMsgAgent();
        agent.loadMsg(request);
        idle(100);
        agent.openSplash(request, screen);
        idle(100);
        assertNotNull(find("广告"));
        assertTrue(events().startsWith("12"));
        // the next ad of the same request shows and is reported too
        agent.closeSplash(request);
        cards.clear();
        agent.loadMsg(request);
        idle(100);
        agent.openSplash(request, screen);
        idle(100);
        assertTrue(events().startsWith("12"));
    }

    @Test
    public void adEventsAndTheAdSettingsReachTheGame() {
        AdRequest request = request("banner");
        request.reportClick();
        idle(100);
        assertTrue(unityGot("(banner)"));
        activity.openAd("nosuch");
        idle(100);
        // An unknown type is answered with false followed by the type.
        assertTrue(unityGot("(falsenosuch)"));
        activity.showMsgAD("", "msg");
        // complete() on a request of the same type is what makes the message reach the game.
        request("msg").complete();
        idle(100);
        assertTrue(unityGot("(msg)"));
        assertTrue(activity.isAdTypeExist("banner"));
        assertFalse(activity.isAdTypeExist("nosuch"));
        assertFalse(activity.isAdBeOpenInLevel("native", 2));
        assertTrue(activity.isAdBeOpenInLevel("native", 3));
        assertEquals("banner_pos", activity.getAdPositionParam("banner", "posId"));
        activity.setHideAdFlag(1);
        assertEquals(1, activity.getHideAdFlag());
    }
}
