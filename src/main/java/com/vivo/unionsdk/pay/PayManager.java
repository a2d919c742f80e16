/*
 * Runs one payment flow at a time through a lazily created singleton. pay or payWithType clears
 * the previous payment and stores the callback and pay info. It then builds a parameter map from
 * the pay info, the saved session and the device id, turns the map into a URL with ParamBuilder
 * and opens it through AccountManager. recordPayResult stores the outcome while the page runs.
 * notifyPayFinished hands that outcome, or a fallback with code -1, to the callback, reports it
 * and clears the payment state. The session is set by saveSession or parseSession and lasts across
 * payments until release.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamBuilder;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

@SuppressWarnings("unchecked")
public class PayManager {
    /**
     * Created on first getInstance call and shared by every caller after that.
     */
    private static PayManager instance;

    private VivoPayCallback callback;
    /**
     * True from the moment the URL is opened until reset runs, either at the start of the next
     * payment or in notifyPayFinished.
     */
    private boolean paying;
    private VivoPayInfo payInfo;
    private OrderResultInfo resultInfo;
    /**
     * Holds the whole URL built by pay or payWithType, so retryPay can reopen the same page
     * without rebuilding the parameters.
     */
    private String orderToken;
    private boolean testMode;
    /**
     * Counts the retries whose finish notifications have not yet been consumed by
     * notifyPayFinished.
     */
    private int pendingCount;
    /**
     * Not touched by reset, so one saved session serves every later payment until release clears
     * it.
     */
    private SessionInfo session;

    /**
     * Clears only per-payment state. The callback, session and testMode stay as they are, and the
     * callback is replaced on the next pay call.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        orderToken = null;
        payInfo = null;
        pendingCount = 0;
    }

    /**
     * Synchronized so that two threads calling at the same moment still end up sharing a single
     * instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Does nothing when no session has been saved or parsed, so a payment made before that sends a
     * URL without the three session values.
     */
    private void putSessionParams(Map map) {
        if (map == null || session == null) {
            return;
        }

        String sessionId = session.getSessionId();
        map.put(StringDecoder.decode(new byte[]{},135), sessionId);
        String accountId = session.getAccountId();
        map.put(StringDecoder.decode(new byte[]{},189), accountId);
        String accountName = session.getAccountName();
        map.put(StringDecoder.decode(new byte[]{},10), accountName);
    }

    public void release() {
        reset();
        session = null;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Ignored when no payment is active, for example after notifyPayFinished has reset. The price
     * is taken from the stored pay info, not from the caller, and a later call overwrites an
     * earlier result.
     */
    public void recordPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo == null || callback == null) {
            return;
        }
        String msg = StringDecoder.decode(new byte[]{},130) + resultCode + ByteChainDecoder.decodeChain(new byte[]{},214) + cpOrderNo + StringDecoder.decode(new byte[]{},97) + transNo;
        Logger.i(StringDecoder.decode(new byte[]{},157), msg);
        resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNo).productPrice(payInfo.getOrderAmount()).resultCode(resultCode).build();
    }

    /**
     * Increments pendingCount before reopening the page. With one retry, the first
     * notifyPayFinished drops the count from 1 to 0 and returns, and only the second one reaches
     * the callback.
     */
    public void retryPay(Activity act) {
        if (!TextUtils.isEmpty(orderToken) && payInfo != null) {
            pendingCount++;
            AccountManager.getInstance().openUrlInClient(act, orderToken, 1);
        }
    }

    /**
     * Calls reset first so that a result recorded for an earlier payment can never be delivered
     * for this one.
     */
    public void pay(Activity act, VivoPayInfo info, VivoPayCallback lstn) {
        reset();
        callback = lstn;
        payInfo = info;
        ReportHelper.reportPayInfo(act, payInfo);
        Map map = payInfo.toMapParams();
        map.put(StringDecoder.decode(new byte[]{},207), StringDecoder.decode(new byte[]{},49));
        String amount = payInfo.getOrderAmount();
        map.put(ByteChainDecoder.decodeChain(new byte[]{},127), amount);
        String desc = payInfo.getProductDesc();
        map.put(ByteChainDecoder.decodeChain(new byte[]{},202), desc);
        map.put(StringDecoder.decode(new byte[]{},103), StringDecoder.decode(new byte[]{},134));
        // An empty or null transNo selects the first key/value pair, and any other value selects
        // the second.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            map.put(ByteChainDecoder.decodeChain(new byte[]{},245), ByteChainDecoder.decodeChain(new byte[]{},212));
        } else {
            map.put(ByteChainDecoder.decodeChain(new byte[]{},34), ByteChainDecoder.decodeChain(new byte[]{},0));
        }
        putSessionParams(map);
        String uuid = DeviceUtils.getDeviceId(act);
        map.put(StringDecoder.decode(new byte[]{},19), uuid);
        map.put(StringDecoder.decode(new byte[]{},230), ByteChainDecoder.decodeChain(new byte[]{},34));
        // testMode is read here, so it fixes this value at the moment the URL is built.
        map.put(StringDecoder.decode(new byte[]{},201), testMode ? StringDecoder.decode(new byte[]{},136) : ByteChainDecoder.decodeChain(new byte[]{},240));
        Map extra = payInfo.getExtraMap();
        // Adds the extra value only when the pay info has an extra map that contains the checked
        // key.
        if (extra != null && extra.containsKey(StringDecoder.decode(new byte[]{},36))) {
            Object type = extra.get(StringDecoder.decode(new byte[]{},186));
            map.put(StringDecoder.decode(new byte[]{},248), type);
        }
        String baseUrl = ByteChainDecoder.decodeChain(new byte[]{},19);
        String url = ParamBuilder.build(baseUrl, map);
        // Saved before the page opens so that a retryPay made during this payment reopens exactly
        // this URL.
        orderToken = url;
        paying = true;
        AccountManager.getInstance().openUrlInClient(act, orderToken, 1);
        reportEvent(act.getApplicationContext());
    }

    /**
     * Builds the same kind of URL as pay but adds payType as a decimal string (3 becomes "3"). It
     * does not look at the pay info's extra map.
     */
    public void payWithType(Activity act, VivoPayInfo info, VivoPayCallback lstn, int payType) {
        reset();
        callback = lstn;
        payInfo = info;
        ReportHelper.reportPayInfo(act, payInfo);
        Map map = payInfo.toMapParams();
        map.put(StringDecoder.decode(new byte[]{},218), StringDecoder.decode(new byte[]{},41));
        String typeStr = String.valueOf(payType);
        map.put(StringDecoder.decode(new byte[]{},6), typeStr);
        String amount = payInfo.getOrderAmount();
        map.put(StringDecoder.decode(new byte[]{},191), amount);
        String desc = payInfo.getProductDesc();
        map.put(StringDecoder.decode(new byte[]{},217), desc);
        map.put(StringDecoder.decode(new byte[]{},226), ByteChainDecoder.decodeChain(new byte[]{},145));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            map.put(ByteChainDecoder.decodeChain(new byte[]{},199), ByteChainDecoder.decodeChain(new byte[]{},254));
        } else {
            map.put(ByteChainDecoder.decodeChain(new byte[]{},219), ByteChainDecoder.decodeChain(new byte[]{},170));
        }
        putSessionParams(map);
        String uuid = DeviceUtils.getDeviceId(act);
        map.put(StringDecoder.decode(new byte[]{},223), uuid);
        map.put(ByteChainDecoder.decodeChain(new byte[]{},55), ByteChainDecoder.decodeChain(new byte[]{},202));
        map.put(ByteChainDecoder.decodeChain(new byte[]{},157), testMode ? ByteChainDecoder.decodeChain(new byte[]{},23) : StringDecoder.decode(new byte[]{},174));
        String baseUrl = ByteChainDecoder.decodeChain(new byte[]{},90);
        String url = ParamBuilder.build(baseUrl, map);
        orderToken = url;
        paying = true;
        AccountManager.getInstance().openUrlInClient(act, orderToken, 1);
        reportEvent(act.getApplicationContext());
    }

    /**
     * Only valid after pay or payWithType, because payInfo and callback are read without null
     * checks. When nothing was recorded, the callback receives code -1 built from the pay info.
     */
    public void notifyPayFinished(Context ctx) {
        // every retry reopened the pay page once; swallow one finish per retry
        if (pendingCount > 0) {
            pendingCount--;
            return;
        }
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount()).resultCode(-1).build();
        }
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        // Reports the transNo from the pay info, even when the recorded result carries a different
        // one.
        reportResult(ctx, resultInfo.getResultCode(), payInfo.getTransNo());
        String result = StringDecoder.decode(new byte[]{},207) + resultInfo.getResultCode() + ByteChainDecoder.decodeChain(new byte[]{},155) + resultInfo.getTransNo();
        Logger.i(StringDecoder.decode(new byte[]{},190), result);
        // Reset last, so a later recordPayResult is ignored until a new payment starts.
        reset();
    }

    /**
     * Sends the event with an empty pair array, so it carries no payment details.
     */
    private void reportEvent(Context ctx) {
        String[] pairs = {};
        ReportHelper.reportArray(ctx, ByteChainDecoder.decodeChain(new byte[]{},94), pairs);
    }

    private void reportResult(Context ctx, int resultCode, String transNo) {
        String resultKey = ByteChainDecoder.decodeChain(new byte[]{},44);
        String resultValue = String.valueOf(resultCode);
        // Holds three entries, the result key, the code as a string (0 becomes "0") and the
        // transNo, in the order reportArray receives them.
        String[] pairs = new String[]{resultKey, resultValue, transNo};
        String event = StringDecoder.decode(new byte[]{},18);
        ReportHelper.reportArray(ctx, event, pairs);
    }

    /**
     * A null argument is ignored. Otherwise the stored session is rebuilt from the params and the
     * same params are passed on to AccountManager.
     */
    public void saveSession(PayParams params) {
        if (params == null) {
            return;
        }
        session = new SessionInfo(params.getSessionId(), params.getUid(), params.getAccountName());
        AccountManager.getInstance().setAccountInfo(params);
    }

    public void parseSession(String tokenId) {
        // Replaces any session saved earlier with whatever CookieHelper returns for this token id.
        session = CookieHelper.getAccountBean(tokenId);
    }

    /**
     * Only URLs built after this call see the new value; a payment already in progress keeps its
     * URL.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
