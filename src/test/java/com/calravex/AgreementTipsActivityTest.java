/*
 * Robolectric tests for the agreement screen. The first test runs create() until a colour parse
 * throws, then checks the views already set up on the half-created activity. The second test
 * launches LauncherActivity and hands the intent it started to the agreement screen. It then taps
 * agree and follows the later hand-off to the game activity.
 */
package com.calravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.yh.jhds.vivo.R;

import java.time.Duration;

import app.agreement.AgreementManager;
import app.lifecycle.deeplink.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class AgreementTipsActivityTest {

    @Test
    public void showsTheCompanyLineThenStopsAtTheHiddenLinkColour() {
        // buildActivity already holds the activity, so controller.get() still returns it after
        // create() throws.
        ActivityController<AgreementTipsActivity> controller = Robolectric.buildActivity(AgreementTipsActivity.class);
        try {
            controller.create();
            // Runs only if create() returns normally, which the test treats as a failure.
            fail("the link colours are hidden strings: Color.parseColor(\"\") throws");
        } catch (StringIndexOutOfBoundsException expected) {
            // The trace is checked at the first parseColor frame, which ties the exception to
            // colour parsing rather than to some other substring call.
            assertEquals("parseColor", expected.getStackTrace()[findParseColor(expected)].getMethodName());
        }
        AgreementTipsActivity activity = controller.get();
        // Views set up before the throw stay in place, so the company line can still be read.
        TextView company = activity.findViewById(R.id.zji);
        assertEquals(View.VISIBLE, company.getVisibility());
        // The company text is expected to be the two resources h2o and kd8 joined with no
        // separator between them.
        assertEquals(activity.getString(R.string.h2o) + activity.getString(R.string.kd8), company.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.sxp).getVisibility());
    }

    @Test
    public void agreeSavesTheAgreementAndGoesOnToTheGame() {
        // Clears the shared AgreementManager instance so state from earlier tests in the same JVM
        // does not carry over.
        AgreementManager.instance = null;
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Reusing the launcher's started intent gives the agreement screen the same extras the
        // launcher really passed it.
        Intent shown = shadowOf(launcher).getNextStartedActivity();
        ActivityController<AgreementTipsActivity> controller = Robolectric.buildActivity(AgreementTipsActivity.class, shown);
        try {
            controller.create();
        } catch (StringIndexOutOfBoundsException hiddenLinkColour) {
            // the screen stops at the hidden link colours; its agree handler is still the activity's own
        }
        // onClick gets a plain View tagged 2, which the test treats as the agree button; the view
        // needs no layout.
        View agree = new View(controller.get());
        agree.setTag(2);
        controller.get().onClick(agree);
        assertTrue(AgreementManager.getInstance(launcher).isAgreed());
        assertTrue(controller.get().isFinishing());
        // The game is looked for only after 100 ms of main-looper time has run, since agree
        // finishes the screen first and starts the game afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric keeps one queue of started intents, so the launcher's shadow also sees the
        // intent started from the agreement screen.
        assertEquals("com.game.bridge.UnityBridgeActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans from the top frame and returns the index of the first parseColor frame. It falls back
     * to 0, so the caller then compares the top frame's name.
     */
    private static int findParseColor(Throwable e) {
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getMethodName().equals("parseColor")) return i;
        }
        return 0;
    }
}
