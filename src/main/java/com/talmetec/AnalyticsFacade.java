/*
 * Static entry points that forward purchase, revenue and event tracking to the PluginManager
 * singleton. initialize only calls the native method CAiP, whose library must already be loaded or
 * the call throws UnsatisfiedLinkError.
 */
package com.talmetec;

import java.util.HashMap;

import app.license.check.PluginManager;

public final class AnalyticsFacade {
    private AnalyticsFacade() {
    }

    public static native void CAiP();

    /** Starts the game's native analytics side (in the game's native library, not in this tree). */
    public static void initialize() {
        CAiP();
    }

    public static void trackPurchase(double payment, String orderId, int product, double price, int size) {
        PluginManager.getInstance().pay(payment, orderId, product, price, size);
    }

    /**
     * Uses PluginManager's three-argument pay overload, which is separate from the five-argument
     * one in trackPurchase.
     */
    public static void trackRevenue(double amountUSD, double revenue, int orderID) {
        PluginManager.getInstance().pay(amountUSD, revenue, orderID);
    }

    public static void trackEventWithParams(String event, HashMap<String, String> params) {
        PluginManager.getInstance().event(event, params);
    }

    public static void trackEvent(String name, String value) {
        PluginManager.getInstance().event(name, value);
    }
}
