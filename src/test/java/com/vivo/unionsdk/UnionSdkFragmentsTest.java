package com.vivo.unionsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.sdkplugin.params.validation.ParamValidator;
import com.vivo.unionsdk.web.UrlWhitelist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The login/pay SDK's fragments that have a test of their own: the parameter check, the URL whitelist, the lost-order parser. */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkFragmentsTest {

    @Test
    public void parameterCheckRejectsAMissingValue() {
        assertFalse(ParamValidator.isValidFormat(null));
        assertFalse(ParamValidator.isValidFormat(""));
    }

    @Test
    public void urlWhitelistMatchesTheHostByItsEnding() throws Exception {
        ArrayList<String> whitelist = new ArrayList<>(Collections.singletonList("example.com"));
        assertTrue(UrlWhitelist.hostMatches("https://pay.example.com/order", whitelist));
        // characters a URI can't take are replaced before the host is read
        assertTrue(UrlWhitelist.hostMatches("https://pay.example.com/order?a={b}", whitelist));
        assertFalse(UrlWhitelist.hostMatches("https://pay.example.org/order", whitelist));
        assertFalse(UrlWhitelist.hostMatches("about:blank", whitelist));
        assertFalse(UrlWhitelist.isTrustedUrl(""));
    }
}
