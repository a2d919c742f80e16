/*
 * Robolectric tests for the web screens the game opens: WebPageActivity started by
 * openActivityWeb, WebActivity started through NavigationLauncher, and the update dialog. follow()
 * takes the intent the previous activity started, checks its target class and builds that activity
 * from it, so each screen gets the extras its opener really passed. The inner PageClient, JsBridge
 * and DownloadHandler classes are driven directly. Results are read from the result code, the
 * latest dialog and the next started intent.
 */
package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.braratra.WebActivity;
import com.game.bridge.UnityBridgeActivity;
import com.yh.jhds.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.config.UpdateDialog;
import app.download.task.worker.net.TaskInfo;
import app.config.UpdateItem;
import app.lifecycle.deeplink.DialogManager;
import app.navigation.NavigationLauncher;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    /**
     * The .invalid domain never resolves; the tests only compare this URL as text and by its host.
     */
    private static final String PAGE = "https://example.invalid/page";

    private static UnityBridgeActivity startGame() {
        UnityBridgeActivity activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the opener started some other screen than the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The game opens its web page, as the game's openActivityWeb call does. */
    private static WebPageActivity openThePage() {
        UnityBridgeActivity game = startGame();
        game.openActivityWeb(PAGE, "活动");
        shadowOf(Looper.getMainLooper()).idle();
        WebPageActivity page = follow(game, WebPageActivity.class);
        return page;
    }

    @Test
    public void theGamesWebPageOpensWithItsTitleAndAnswersTheClaim() {
        WebPageActivity page = openThePage();
        WebView web = page.findViewById(R.id.qs3);
        // The WebView must have loaded exactly the URL given to openActivityWeb.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The claim handler works with a null view and sets result code 2 for the game.
        page.onFreegetButtonClick(null);
        assertEquals(2, shadowOf(page).getResultCode());
    }

    @Test
    public void onlyAPageOnTheOpenedHostGivesTheRewardAndFilePagesReadNoFiles() {
        WebPageActivity page = openThePage();
        WebView web = page.findViewById(R.id.qs3);
        // Pages loaded from file URLs may not read other files.
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        // After a page on another host starts, giveReward leaves the result at RESULT_CANCELED.
        page.new PageClient().onPageStarted(web, "https://other.invalid/", null);
        page.new JsBridge().giveReward("gems");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        // A deeper path on the opened host still counts as that host, so the same reward call now
        // sets result 2.
        page.new PageClient().onPageStarted(web, PAGE + "/next", null);
        page.new JsBridge().giveReward("gems");
        assertEquals(2, shadowOf(page).getResultCode());
    }

    @Test
    public void theVerificationPageTellsItsOpenerWhenLeftWithoutAResult() {
        UnityBridgeActivity game = startGame();
        // Starts at true, so only an onResult(false) call can make the later check pass.
        final boolean[] heard = {true};
        DialogManager.getInstance().setBridge(new DialogManager.ResultListener() {
            @Override
            public void onResult(boolean result) {
                heard[0] = result;
            }
        });
        NavigationLauncher.instance().open(game, PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(game).getNextStartedActivity();
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, next).setup();
        // WebActivity, built from the started intent, must load PAGE into its mdk WebView.
        assertEquals(PAGE, shadowOf((WebView) controller.get().findViewById(R.id.mdk)).getLastLoadedUrl());
        // Pausing without any result having been reported must send false to the listener.
        controller.pause();
        assertFalse(heard[0]);
    }

    @Test
    public void aDownloadFromThePageIsAskedFirst() {
        WebPageActivity page = openThePage();
        // Both downloads go through one handler, so the second one shows whether cancelling the
        // first reset its state.
        WebPageActivity.DownloadHandler downloads = page.new DownloadHandler();
        downloads.onDownloadStart(PAGE + ".apk", "", "", "application/vnd.android.package-archive", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // left with the back key, the next download is asked again
        dialog.cancel();
        downloads.onDownloadStart(PAGE + ".apk", "", "", "application/vnd.android.package-archive", 1);
        // A different dialog that is showing proves the prompt was raised again, not reused or
        // skipped.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyAFailedPageNotAFailedImageShowsTheErrorView() {
        WebPageActivity page = openThePage();
        WebView web = page.findViewById(R.id.qs3);
        View error = page.findViewById(R.id.vk2);
        // A failure that is not for the main frame leaves the error view hidden; only the
        // main-frame failure below shows it.
        page.new PageClient().onReceivedError(web, request(false), null);
        assertEquals(View.GONE, error.getVisibility());
        page.new PageClient().onReceivedError(web, request(true), null);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * Builds a request that differs only in isForMainFrame; everything else is fixed at a GET of
     * PAGE with no headers, gesture or redirect.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(PAGE); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void aFinishedDownloadOfThePageIsOpened() {
        WebPageActivity page = openThePage();
        // enqueue stops at a hidden separator before it hands back the id: the test plays the download's end
        page.new DownloadHandler().openWhenDownloaded(7L);
        EventBus.getDefault().post(new TaskInfo(7L, DownloadManager.STATUS_SUCCESSFUL, "/data/game.apk"));
        shadowOf(Looper.getMainLooper()).idle();
        // The opened intent's data ends with the file path that TaskInfo reported.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("/data/game.apk"));
    }

    @Test
    public void theUpdateDialogOffersTheUpdateAndTheMarketOpens() {
        UnityBridgeActivity game = startGame();
        new UpdateDialog(game).show(new UpdateItem("新版本", "修复", PAGE, 1, false), false);
        // Two seconds of looper time let a delayed showing of the dialog happen before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the market page of the game opens (nothing refuses the link)
        assertTrue(app.sdk.order.AdRequest.getInstance().openMarket("com.yh.jhds.vivo"));
    }
}
