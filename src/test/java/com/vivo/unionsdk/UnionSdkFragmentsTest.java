/*
 * Unit tests for parts of the login and payment SDK used on their own: ParamValidator,
 * UrlWhitelist, the WebPageActivity JS bridge, and MissOrderDataParser feeding MissOrderManager.
 * The whitelist test passes its own host list, while isTrustedUrl relies on the SDK's list.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.sdkplugin.order.MissOrderDataParser;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.params.validation.ParamValidator;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.web.UrlWhitelist;
import com.vivo.unionsdk.web.WebPageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The login/pay SDK's fragments that have a test of their own: the parameter check, the URL whitelist, the web bridge, the lost-order parser. */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkFragmentsTest {

    @Test
    public void parameterCheckRejectsAMissingValue() {
        // Both null and an empty value are rejected.
        assertFalse(ParamValidator.isValidFormat(null));
        assertFalse(ParamValidator.isValidFormat(""));
    }

    @Test
    public void urlWhitelistMatchesTheHostByItsEnding() throws Exception {
        ArrayList<String> whitelist = new ArrayList<>(Collections.singletonList("example.com"));
        // example.com matches pay.example.com because only the host's ending is compared.
        assertTrue(UrlWhitelist.hostMatches("https://pay.example.com/order", whitelist));
        // characters a URI can't take are replaced before the host is read
        assertTrue(UrlWhitelist.hostMatches("https://pay.example.com/order?a={b}", whitelist));
        // pay.example.org ends differently, so it does not match.
        assertFalse(UrlWhitelist.hostMatches("https://pay.example.org/order", whitelist));
        // about:blank has no host, so it cannot match any entry.
        assertFalse(UrlWhitelist.hostMatches("about:blank", whitelist));
        assertFalse(UrlWhitelist.isTrustedUrl(""));
    }

    @Test
    public void theWebBridgeGivesNoDeviceFingerprintToAPageOffTheWhitelist() {
        // This WebPageActivity is built directly around a host Activity and a raw HashMap of
        // parameters, not started by an intent.
        WebPageActivity page = new WebPageActivity(Robolectric.buildActivity(Activity.class).get(), new HashMap());
        WebPageActivity.setCurrentUrl(page, "https://other.invalid/");
        // Off the whitelist the bridge returns null rather than any code.
        assertNull(page.new JsBridge().getFingerCode());
    }

    @Test
    public void lostOrderParserHandsEachOrderToTheGame() throws Exception {
        final List<OrderResultInfo> got = new ArrayList<>();
        // The handler collects every order the manager passes on, in the order given.
        MissOrderManager manager = new MissOrderManager(RuntimeEnvironment.getApplication(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                got.addAll(orders);
            }
        });
        // the reply's keys are hidden names, which read "" here
        JSONArray orders = new JSONArray().put(new JSONObject().put("", "A1")).put(new JSONObject().put("", "B2"));
        new MissOrderDataParser(manager).parseData(new JSONObject().put("", orders));
        // Both orders arrive in reply order, with the second one's order number being B2.
        assertEquals(2, got.size());
        assertEquals("B2", got.get(1).getCpOrderNumber());
        got.clear();
        // An empty order array leaves nothing collected.
        new MissOrderDataParser(manager).parseData(new JSONObject().put("", new JSONArray()));
        assertTrue(got.isEmpty());
    }
}
