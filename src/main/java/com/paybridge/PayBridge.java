package com.paybridge;

import android.app.Activity;

import com.mi.ads.AdProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.order.ConfigOptions;
import app.pay.order.SdkCore;
import app.sdk.order.AdRequest;

/**
 * The game's way to pay: makes the order, hands it to the ready channel provider of its pay type, and tells the
 * order's listeners its result.
 */
public final class PayBridge {

    private static AdRequest.PayResultListener payResultListener;
    private static AdRequest.TradeIdListener tradeIdListener;

    public static void setPayResultListener(AdRequest.PayResultListener listener) {
        payResultListener = listener;
    }

    public static void setTradeIdListener(AdRequest.TradeIdListener listener) {
        tradeIdListener = listener;
    }

    /** Pays for the fee point at its price (fen) through the channel of the pay type. */
    public static void pay(int payPoint, int price, int payType, String productName, String extra) {
        ConfigOptions order = new ConfigOptions();
        order.setLimit(payPoint);
        order.setOffset(price);
        order.setAmount(price);
        order.setIndex(payType);
        order.setProductId(String.valueOf(payPoint));
        order.setProductName(productName);
        order.setName(productName);
        order.setTag(extra);
        order.setStatusCode(extra);
        AdProvider provider = AdRequest.getInstance().getProvider(payType);
        Activity activity = SdkCore.getInstance().getActivity();
        if (provider == null || activity == null) {
            order.setStatus(-2);
            onResult(order);
            return;
        }
        if (provider.currentAd != null && provider.currentAd.canShowAd(price)) {
            // over the player's spending limit: the limit's notice is shown and the order ends unpaid
            order.setStatus(1);
            onResult(order);
            return;
        }
        if (tradeIdListener != null) {
            tradeIdListener.onStart();
        }
        provider.requestAd(activity, order);
    }

    /** Pays for the order the JSON describes (fee point, price, pay type, product name, extra data). */
    public static void startPay(String json) {
        try {
            JSONObject order = new JSONObject(json);
            pay(order.optInt("payPoint"), order.optInt("price"), order.optInt("payType"),
                    order.optString("productName"), order.optString("extra"));
        } catch (JSONException e) {
            ConfigOptions order = new ConfigOptions();
            order.setStatus(1);
            onResult(order);
        }
    }

    /** An order's result: the trade-id listener hears the paid order or the cancel, the pay listener every result. */
    public static void onResult(ConfigOptions options) {
        if (tradeIdListener != null) {
            if (options.getStatus() == 0) {
                tradeIdListener.onTradeId(options);
            } else {
                tradeIdListener.onCancel();
            }
        }
        if (payResultListener != null) {
            payResultListener.onResult(options);
        }
    }
}
