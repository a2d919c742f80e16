// Stand-in for Reyun's Tracking (outside analytics SDK, not served): records what it is given; no Reyun service
// here, so no device id, and an attribution query is answered as failed with no data.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracking {

    /** The status an attribution query is answered with: there is no attribution server. */
    private static final int ATTRIBUTION_FAILED = -1;

    /** Every call made: "method(arguments)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("Tracking." + call);
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode(" + debug + ")");
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("initWithKeyAndChannelId(" + appKey + ", " + channelId + ")");
    }

    // Answered on the main looper: failed, no data
    public static void setAttributionQueryListener(final IAttributionQueryListener listener) {
        record("setAttributionQueryListener(" + listener + ")");
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(ATTRIBUTION_FAILED, null);
            }
        });
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("setRegisterWithAccountID(" + accountId + ")");
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        record("setPayment(" + transactionId + ", " + paymentType + ", " + currencyType + ", " + amount + ")");
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        record("setEvent(" + eventName + ", " + params + ")");
    }

    public static String getDeviceId() {
        record("getDeviceId()");
        return "";
    }

    public static void exitSdk() {
        record("exitSdk()");
    }
}
