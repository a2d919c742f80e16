/*
 * Unit tests for three helpers: RateLimiter's token bucket against Robolectric's clock,
 * RsaEncryptor's empty result, and ReportIdBuilder's dependence on the sampling percent stored in
 * the gdt_sm preferences.
 */
package com.qq.e.comm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qq.e.comm.plugin.util.RateLimiter;
import com.qq.e.comm.plugin.util.ReportIdBuilder;
import com.qq.e.comm.plugin.util.RsaEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GdtUtilTest {

    @Test
    public void theRateLimiterSpendsItsTokensAndRefillsThemOverAMinute() {
        // Worked case with 2 tokens: call one starts the clock, calls two and three spend both
        // tokens, and call four finds none.
        RateLimiter limiter = new RateLimiter(2);
        assertFalse(limiter.isLimited()); // the first call only starts the clock
        assertFalse(limiter.isLimited());
        assertFalse(limiter.isLimited());
        assertTrue(limiter.isLimited());
        // Thirty seconds refills half of the 2 tokens per minute, that is one token, so exactly
        // one more call passes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.isLimited());
        assertTrue(limiter.isLimited());
    }

    @Test
    public void theRsaEncryptorGivesEmptyOutputWhileItsKeyIsHidden() {
        // the public key and the cipher names are hidden strings, so encryption fails as written
        assertEquals("", RsaEncryptor.encryptToBase64("payload"));
    }

    @Test
    public void theReportIdPrefixFollowsTheSamplingSettings() {
        // The same percent gives the same id, while 0 and 100 give different ids, so the id
        // follows the setting.
        String none = buildWithSampling(0);
        assertEquals(none, buildWithSampling(0));
        assertNotEquals(none, buildWithSampling(100));
    }

    private static String buildWithSampling(int percent) {
        // the setting keys are hidden strings too, so all three share one key
        RuntimeEnvironment.getApplication().getSharedPreferences("gdt_sm", Context.MODE_PRIVATE)
                .edit().putInt("", percent).commit();
        return ReportIdBuilder.buildReportId("app", "pos", "ts");
    }
}
