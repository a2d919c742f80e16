/*
 * Bridges a ModuleCallback host to Umeng analytics: payment calls pass straight to
 * UMGameAgent.pay, while onRecord copies an event's parameters, adds device and app identifiers
 * and sends one or two MobclickAgent events. isEnabled logs, calls UmengAnalytics.init and reports
 * the module as enabled. The activity, key and tracking callbacks do nothing.
 */
package com.milevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.report.UmengAnalytics;
import app.license.check.ModuleCallback;
import app.asset.cache.LogHelper;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class StatsReporter extends ModuleCallback {
    @SuppressWarnings("unused")
    private static final String defaultKey = null;

    @Override
    public void onReport(double amount, String itemId, int category, double price, int quantity) {
        // All five purchase values are forwarded unchanged, with no checks on amount, price or
        // quantity.
        UMGameAgent.pay(amount, itemId, category, price, quantity);
    }

    @Override
    public void initWithKey(Context context, String key) {
    }

    @Override
    public void onRecord(Context context, String eventLabel, HashMap<String, String> params) {
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 151) + eventLabel);
        HashMap<String, Object> sendParams = new HashMap<>();
        String legacyEventName;
        // A fixed set of decoded labels map to a second event name. Any other label leaves
        // legacyEventName empty, which later selects the plain-label branch. A null eventLabel
        // throws NullPointerException here.
        if (eventLabel.equals(ByteChainDecoder.decodeChain(new byte[]{}, 79))) {
            legacyEventName = StringDecoder.decode(new byte[]{}, 108);
        } else if (eventLabel.equals(StringDecoder.decode(new byte[]{}, 203))) {
            legacyEventName = ByteChainDecoder.decodeChain(new byte[]{}, 236);
        } else if (eventLabel.equals(ByteChainDecoder.decodeChain(new byte[]{}, 223))) {
            legacyEventName = StringDecoder.decode(new byte[]{}, 227);
        } else if (eventLabel.equals(ByteChainDecoder.decodeChain(new byte[]{}, 128))) {
            legacyEventName = StringDecoder.decode(new byte[]{}, 89);
        } else if (eventLabel.equals(ByteChainDecoder.decodeChain(new byte[]{}, 56))) {
            legacyEventName = StringDecoder.decode(new byte[]{}, 138);
        } else if (eventLabel.equals(StringDecoder.decode(new byte[]{}, 75))) {
            legacyEventName = ByteChainDecoder.decodeChain(new byte[]{}, 70);
        } else {
            legacyEventName = "";
        }

        // Copy the parameters, converting numeric-looking values to integers where possible
        for (String key : params.keySet()) {
            // One decoded key is skipped, so its value never reaches sendParams.
            if (StringDecoder.decode(new byte[]{}, 205).equals(key)) {
                continue;
            }
            String value = params.get(key);
            // Keys containing a decoded substring are sent as Integer when their non-empty value
            // parses. For example, "42" becomes 42, while "4.2" or "abc" fails the parse and is
            // kept as the original string.
            if (key.contains(StringDecoder.decode(new byte[]{}, 145)) && !TextUtils.isEmpty(value)) {
                try {
                    sendParams.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    sendParams.put(key, value);
                }
            } else {
                sendParams.put(key, value);
            }
        }

        // These entries are put after the copy loop, so they overwrite any caller parameter stored
        // under the same key.
        sendParams.put(StringDecoder.decode(new byte[]{}, 88), DeviceInfo.getDeviceKey());
        sendParams.put(StringDecoder.decode(new byte[]{}, 201), DeviceInfo.getAppIdentifier());
        sendParams.put(StringDecoder.decode(new byte[]{}, 231), DeviceInfo.getHashedDeviceId());
        // Optional identifiers are added only when non-empty, so an absent or blank value leaves
        // the key out of the map.
        if (!TextUtils.isEmpty(DeviceInfo.resolveCachedId())) {
            sendParams.put(ByteChainDecoder.decodeChain(new byte[]{}, 69), DeviceInfo.resolveCachedId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.readSavedIdentifier())) {
            sendParams.put(ByteChainDecoder.decodeChain(new byte[]{}, 247), DeviceInfo.readSavedIdentifier());
        }

        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 173) + eventLabel + ByteChainDecoder.decodeChain(new byte[]{}, 61) + legacyEventName + ByteChainDecoder.decodeChain(new byte[]{}, 22) + sendParams.toString());

        // The map returned here, not sendParams, is what goes to Umeng in every branch below.
        HashMap<String, Object> purePrams = UmengAnalytics.buildExtraParams(sendParams);

        // Known events are reported under composed names, others under their own label
        if (legacyEventName.length() > 0) {
            // For three labels an extra event is sent first, named from a decoded prefix, the
            // caller's value for one key and legacyEventName. A missing key concatenates as "null"
            // into that name.
            if (eventLabel.equals(StringDecoder.decode(new byte[]{}, 168)) || eventLabel.equals(ByteChainDecoder.decodeChain(new byte[]{}, 130)) || eventLabel.equals(ByteChainDecoder.decodeChain(new byte[]{}, 177))) {
                MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 255) + params.get(StringDecoder.decode(new byte[]{}, 83)) + ByteChainDecoder.decodeChain(new byte[]{}, 124) + legacyEventName, purePrams);
            }
            // The carrier part of the name comes from params, but a fixed decoded value replaces
            // it whenever legacyEventName contains a decoded marker.
            String carrier = params.get(ByteChainDecoder.decodeChain(new byte[]{}, 229));
            if (legacyEventName.contains(StringDecoder.decode(new byte[]{}, 21))) {
                carrier = ByteChainDecoder.decodeChain(new byte[]{}, 101);
            }

            // Every mapped label reaches this call, so the three labels checked above produce two
            // events each and the others produce one.
            MobclickAgent.onEventObject(context, ByteChainDecoder.decodeChain(new byte[]{}, 218) + params.get(StringDecoder.decode(new byte[]{}, 63)) + ByteChainDecoder.decodeChain(new byte[]{}, 189) + carrier + ByteChainDecoder.decodeChain(new byte[]{}, 100) + legacyEventName, purePrams);

        } else {
            // Unmapped labels are reported under their own text with the same built parameters.
            MobclickAgent.onEventObject(context, eventLabel, purePrams);
        }
    }

    @Override
    public void onMetric(double x1, double y1, int money) {
        // The three-argument pay overload receives the values unchanged.
        UMGameAgent.pay(x1, y1, money);
    }

    @Override
    public boolean isEnabled(Context context) {
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 154));
        // Returns true unconditionally, after initialisation, so the host always sees this module
        // as enabled.
        UmengAnalytics.init(context);
        return true;
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onTrack(Context context, String eventDomain, String endpoint) {
    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }
}
