/*
 * Maps the SIM operator code from the telephony service, reached through the context that
 * SplashAdManager holds, to a small operator number. An unknown code, a missing code or a missing
 * service all give 0.
 */
package com.operator;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.ads.splash.SplashAdManager;

/** The SIM card's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
public final class OperatorHelper {

    public static int getOperator() {
        TelephonyManager manager = (TelephonyManager) SplashAdManager.instance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the operator counts as absent, so the method returns 0
        // instead of throwing.
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) return 0;
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
