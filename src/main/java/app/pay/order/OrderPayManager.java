/*
 * Handles in-app payment orders through one shared manager object. Activity and Application
 * lifecycle calls go unchanged to SdkCore, channel features such as certification, exit game,
 * market and more games go to AdRequest, and payments go to PayBridge either as positional
 * arguments or as a JSON map. The richer orderPay overloads first rebuild the per-order map
 * `extras` with buildMap, send a tracking event through CompositeTracker, and register a trade-id
 * listener; when that listener gets a trade id longer than one character, it stamps the id into
 * `extras` and persists a copy through putPayMap. Order-state queries run on worker threads, and
 * two of them block the caller on a CountDownLatch until the worker finishes. Pay maps and gift
 * parameters are cached in memory, loaded lazily from PrefsStore and written back there as nested
 * JSON maps.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThreadRunner;
import app.asset.cache.PrefsStore;
import app.asset.cache.StringCodec;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.cache.model.OperatorInfo;
import app.cache.model.Response2;
import app.http.HttpClient;
import app.sdk.core.base.ui.dialog.CommonDialog;
import app.sdk.order.AdRequest;
import app.singleton.SingletonFactory;
import com.channel.ChannelInfo;
import com.device.DeviceInfo;
import com.mi.ads.AdProvider;
import com.operator.OperatorHelper;
import com.paybridge.PayBridge;
import com.talmetec.tracker.CompositeTracker;
import component.registry.ComponentRegistry;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields of this class are shared state of the object handed out by getInstance, so anonymous
 * listeners and worker threads below read and replace the same extras, payMaps and listener.
 */
public class OrderPayManager extends SingletonFactory{

    /**
     * Maps a trade id to a copy of that order's string map; it starts empty, is filled from
     * PrefsStore by putPayMap the first time it is found empty, and every entry is written back
     * there as JSON on each put.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Returns the object SingletonFactory.getInstance yields for OrderPayManager.class, cast to
     * this type; the order state below lives on that object.
     */
    public static OrderPayManager getInstance(){
        return (OrderPayManager) SingletonFactory.getInstance(OrderPayManager.class);
    }

    /**
     * Packs one order into a flat string map: integer arguments become decimal strings by
     * concatenation with "", and string arguments are stored as given, null included. The ed
     * argument picks which key carries the amount: when ed is nonzero the integer quotient p / ed
     * is stored, otherwise p itself under a different key, and ed is recorded either way.
     */
    private HashMap<String, String> buildMap(int pType, int p, int tag, String actionId, String actionKey, int ed, String pkgname, String cloudUserId) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 98), ByteChainDecoder.decodeChain(new byte[]{},167));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteChainDecoder.decodeChain(new byte[]{}, 131), pType + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 241), p + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 196), pkgname);
        hashMap.put(StringDecoder.decode(new byte[]{}, 250), tag + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 167), actionId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 21), actionKey);
        // With a non-zero divisor the per-unit value is stored under its own key
        if (ed != 0) {
            // Integer division truncates: p = 650 with ed = 100 stores "6", and p = 50 with ed =
            // 100 stores "0".
            hashMap.put(StringDecoder.decode(new byte[]{}, 48), "" + (p / ed));
        } else {
            hashMap.put(StringDecoder.decode(new byte[]{}, 19), "" + p);
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 249), "" + ed);
        // Concatenating with "" turns a null cloudUserId into the text "null" instead of a null
        // value.
        hashMap.put(StringDecoder.decode(new byte[]{}, 67), "" + cloudUserId);
        LogHelper.info(StringDecoder.decode(new byte[]{}, 105), ByteChainDecoder.decodeChain(new byte[]{}, 45));
        return hashMap;
    }

    // Updates the status of the cached entry for the key, or creates and stores a new one
    public void updateEntry(String key, int tag) {
        // Tag 0 sets status 0 and every other tag sets status 1; both branches do the same
        // lookup-then-create steps and differ only in the host constant given to a new entry and
        // in the log text.
        if (tag == 0) {
            ConfigOptions fileStorage = CacheManager.getInstance().find(key);
            // An entry that already exists keeps its host and message; only its status changes
            // before it is handed back to SdkCore and the method returns.
            if (fileStorage != null) {
                fileStorage.setStatus(0);
                SdkCore.dispatchNewIntent().put(fileStorage);
                return;
            }
            fileStorage = new ConfigOptions();
            fileStorage.setHost(ByteChainDecoder.decodeChain(new byte[]{}, 64));
            fileStorage.setMessage(key);
            fileStorage.setStatus(0);
            SdkCore.dispatchNewIntent().put(fileStorage);
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 169), ByteChainDecoder.decodeChain(new byte[]{}, 99));
        } else {
            ConfigOptions fileStorage2 = CacheManager.getInstance().find(key);
            if (fileStorage2 != null) {
                fileStorage2.setStatus(1);
                SdkCore.dispatchNewIntent().put(fileStorage2);
                return;
            }
            fileStorage2 = new ConfigOptions();
            fileStorage2.setHost(ByteChainDecoder.decodeChain(new byte[]{}, 81));
            fileStorage2.setMessage(key);
            fileStorage2.setStatus(1);
            SdkCore.dispatchNewIntent().put(fileStorage2);
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 232));
        }
    }


    /**
     * Temporary map of the order in progress. The orderPay overloads replace it with a fresh
     * buildMap result, clearOrderTempInfo empties it, trade-id listeners add the trade id to it,
     * and showPayFailDialog reads it for the failure event.
     */
    private HashMap<String, String> extras = new HashMap<>();

    /**
     * Static accessor used by the anonymous listeners; it returns the live map, not a copy, typed
     * as a raw HashMap.
     */
    public static HashMap getValues(OrderPayManager manager) {
        return manager.extras;
    }

    /**
     * Callback for getUnshippedOrderListInThread; it stays null until setUnshippedCallback runs,
     * and every use checks for null first.
     */
    private PayCallback listener = null;

    public static PayCallback getListener(OrderPayManager manager) {
        return manager.listener;
    }

    /**
     * Receives a result code and message.
     */
    public interface PayCallback {
        /**
         * getUnshippedOrderListInThread reports 1 with a non-empty order list, 0 with an empty
         * one, and -1 when the JSON could not be built, always with a JSON string as the message.
         */
        void onResult(int resultCode, String resultMsg);
    }

    /**
     * Each lifecycle method from here to applicationAttachBaseContext forwards its arguments
     * unchanged to SdkCore.dispatchNewIntent(); nothing is recorded on this object.
     */
    public void activityOnCreate(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnCreate(activity);
    }

    public void activityOnStart(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnStart(activity);
    }

    public void activityOnResume(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnPause(activity);
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        SdkCore.dispatchNewIntent().activityOnActivityResult(activity, i, i2, intent);
    }


    public void activityOnNewIntent(Intent intent) {
        SdkCore.dispatchNewIntent().activityOnNewIntent(intent);
    }

    public void activityOnDestroy(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnDestroy(activity);
    }

    public void applicationOnCreate(Application application) {
        SdkCore.dispatchNewIntent().applicationOnCreate(application);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        SdkCore.dispatchNewIntent().applicationAttachBaseContext(application, context);
    }


    /**
     * Checks one order in the background and records the outcome with updateEntry: status 0 when
     * the reply confirms it, status 1 when the reply is parsed but does not confirm it. The method
     * returns at once; an empty id starts no thread, and a null id throws from length() on the
     * caller's thread.
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // The request URL is a base value read through DeviceInfo.queryPrefValue,
                    // followed by the order id wrapped in a one-field JSON object and encoded with
                    // StringCodec.encode.
                    String baseUrl = DeviceInfo.queryPrefValue(ByteChainDecoder.decodeChain(new byte[]{}, 1), StringDecoder.decode(new byte[]{},
                            227));
                    JSONObject jsonObject = new JSONObject();
                    String key = StringDecoder.decode(new byte[]{}, 52);
                    try {
                        jsonObject.put(key, orderId);
                        String url = baseUrl + StringCodec.encode(jsonObject.toString());
                        String result = new HttpClient().get(url).getBody();
                        // An empty or null body leaves the stored entry untouched, so a reply with
                        // no content marks the order neither way.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject responseRoot = new JSONObject(result);
                            // The root must contain the expected fields with a matching value, and
                            // one of its fields holds a second JSON document as a string, which
                            // the next line parses. getString throws JSONException when its key is
                            // absent; that lands in the catch below with no updateEntry call.
                            if (responseRoot.has(StringDecoder.decode(new byte[]{}, 116)) &&
                                    responseRoot.getString(ByteChainDecoder.decodeChain(new byte[]{}, 238)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 123)) &&
                                    responseRoot.has(StringDecoder.decode(new byte[]{}, 156))) {
                                JSONObject responseObj = new JSONObject(responseRoot.getString(StringDecoder.decode(new byte[]{}, 187)));
                                // The comparison ignores case, so the inner value matches whatever
                                // its letter case.
                                if (responseObj.has(ByteChainDecoder.decodeChain(new byte[]{}, 12)) &&
                                        responseObj.getString(ByteChainDecoder.decodeChain(new byte[]{}, 165)).equalsIgnoreCase(ByteChainDecoder.decodeChain(new byte[]{}, 40))) {
                                    updateEntry(orderId, 0);
                                } else {
                                    updateEntry(orderId, 1);
                                }
                            } else {
                                // A root that fails the check is logged together with the raw
                                // body, and the order gets status 1.
                                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 229), result);
                                updateEntry(orderId, 1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Clears extras in place, so a map obtained earlier from getOrderTempInfo is emptied too;
     * trade-id listeners that run afterwards find it empty and store nothing.
     */
    public void clearOrderTempInfo() {
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 49), ByteChainDecoder.decodeChain(new byte[]{}, 123));
        extras.clear();
    }

    /**
     * 读取缓存中的order数据
     */
    public String consumeOrderLocked(final String requestUrl) {
        // Runs the cache lookup on a new thread and blocks the caller until that thread counts the
        // latch down. The finally block counts down even when building the JSON fails, so await
        // does not wait forever on that path.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The one-element array lets the anonymous thread hand its result back through a final
        // local.
        final String[] orderCache = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        Response2 lruCache = CacheManager.dispatchNewIntent().getCache(requestUrl);
                        if (lruCache == null) {
                            // A cache miss yields an empty string rather than null.
                            orderCache[0] = "";
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 33), lruCache.getUrl());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 85),
                                    lruCache.getContentType());
                            jsonObject.put(ByteChainDecoder.decodeChain(new byte[]{}, 24), lruCache.isCached());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 175), lruCache.getMessage());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 41), lruCache.getStatusCode());
                            orderCache[0] = jsonObject.toString();
                        }
                    } catch (JSONException e) {
                        // If a put throws, orderCache[0] keeps its initial null and the method
                        // returns null.
                        e.printStackTrace();
                    }
                } finally {
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            // An interrupt is only printed; the method then reads orderCache[0], which may still
            // be null if the worker has not finished.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String logMessage = StringDecoder.decode(new byte[]{},
                68) + orderCache[0];
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 114), logMessage);
        return orderCache[0];
    }

    /**
     * Fee configuration for the pay type ChannelInfo names as default; null when AdRequest has no
     * provider for that type.
     */
    public XmlConfigParser getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return ChannelInfo.getDefaultPayType();
    }

    public XmlConfigParser getFeeInfo(int i) {
        // The provider for pay type i comes from AdRequest, and callers query its getAdView result
        // as the fee configuration through findByGroup.
        AdProvider provider = AdRequest.dispatchNewIntent().getProvider(i);
        if (provider != null) {
            return provider.getAdView();
        }
        return null;
    }

    public int getMarketType() {
        return ChannelInfo.getMarketType();
    }

    /**
     * Returns the live extras map, so a caller's changes show up in later trade-id and
     * failure-dialog handling.
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 227),
                StringDecoder.decode(new byte[]{}, 50));
        return extras;
    }

    /**
     * Maps a pay code to its gift parameters. It is loaded from PrefsStore whenever it is null or
     * empty, and it loses one entry each time a pay code is consumed with isSuccess true.
     */
    private HashMap<String, HashMap<String, String>> giftParamCache = new HashMap<>();
    private HashMap<String, String> currentPayParams = new HashMap<>();

    /**
     * Returns the gift parameters for payCode, or null when the code is not cached or nothing
     * could be loaded. With isSuccess true, the entry is also removed from memory and the
     * remaining entries are written back to PrefsStore.
     */
    public HashMap<String, String> getPayGiftParam(String payCode, boolean isSuccess) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 94) + payCode);
        this.currentPayParams.clear();
        // An empty map triggers a reload as well, so after the last entry has been consumed the
        // next call reads PrefsStore again.
        if (giftParamCache == null || (giftParamCache != null && giftParamCache.isEmpty())) {
            giftParamCache = PrefsStore.getNestedMap(StringDecoder.decode(new byte[]{}, 89));
            LogHelper.info(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 119));
            if (giftParamCache == null) {
                return null;
            }
        }

        // Fetched before the removal below, so the consumed entry is still returned to the caller.
        HashMap<String, String> hashMap = giftParamCache.get(payCode);
        if (isSuccess) {
            LogHelper.info(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 167) + payCode);
            giftParamCache.remove(payCode);

            // Persist the remaining entries without the consumed one
            HashMap<String, Object> hashMap2 = new HashMap<>();
            Iterator<String> it = giftParamCache.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                HashMap<String, String> next2 = giftParamCache.get(next);
                // Each inner map becomes a JSONObject, so the map passed to PrefsStore.putMap
                // holds one JSONObject per remaining pay code.
                hashMap2.put(next, new JSONObject(next2));
            }
            PrefsStore.putMap(StringDecoder.decode(new byte[]{}, 240), hashMap2);
        }

        LogHelper.info(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 116) + giftParamCache.size());
        return hashMap;
    }

    public int getPayOperator() {
        return OperatorHelper.getOperator();
    }

    /**
     * Builds a JSON summary of unshipped orders synchronously, with the caller blocked until a
     * worker thread has produced it. No orders yields code -1 and an empty array; otherwise code
     * 200 and one object per order with its id, pay code, price, product name, time, user id and
     * extra. A JSONException leaves the result null, and that null is returned.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] strArr = new String[1];
        // Builds the list on a worker thread and blocks until it is done
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject appCommonTexts = new JSONObject();
                List<OperatorInfo> mList = CacheManager.getInstance().getUnshippedOrders();
                try {
                    // A null list and an empty list are treated alike.
                    if (mList == null || mList.size() == 0) {
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 124), -1);
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 3), new JSONArray());
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        for (int i = 0; i < mList.size(); i++) {
                            JSONObject appCommonTexts2 = new JSONObject();
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 207), mList.get(i).getOrderId());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 149), mList.get(i).getPayCode());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 73), mList.get(i).getPrice());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 61), mList.get(i).getProductName());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 93), mList.get(i).getOrderTime());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 145), mList.get(i).getUserId());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 96), mList.get(i).getExtra());
                            // The indexed put keeps the array in the same order as the list
                            // returned by CacheManager.
                            jSONArray.put(i, appCommonTexts2);
                        }
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 197), 200);
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 63), jSONArray);
                    }
                    strArr[0] = appCommonTexts.toString();
                } catch (JSONException e) {
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 26) + e.toString());
                } finally {
                    // Counting down in finally releases the waiting caller on success and on
                    // JSONException alike.
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // After an interrupt the result is read without further waiting and may still be null.
            e.printStackTrace();
        }
        LogHelper.info(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 68) + strArr[0]);
        return strArr[0];
    }




    private HashMap<String, String> exparams = new HashMap<String,String>();

    /**
     * 在子线程中查询未发货订单列表，结果以json字符串回调给监听器；
     * 出错时回调 -1 和空列表。
     */
    public void getUnshippedOrderListInThread() {

        // Unlike getUnshippedOrderList, nothing waits here: the result reaches the caller only
        // through the PayCallback, which runs on this worker thread rather than the main thread.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject respjson = new JSONObject();

                List<OperatorInfo> orderInfos = CacheManager.getInstance().getUnshippedOrders();

                try {
                    // A non-empty list puts code 200 in the JSON and reports result code 1 to the
                    // callback.
                    if(orderInfos != null && orderInfos.size()!=0){
                        JSONArray ordersjson = new JSONArray();

                        //创建订单
                        for (int i = 0; i < orderInfos.size(); i++) {
                            JSONObject order = new JSONObject();

                            order.put(StringDecoder.decode(new byte[] {}, 64), orderInfos.get(i).getOrderId());
                            order.put(StringDecoder.decode(new byte[] {}, 193), orderInfos.get(i).getPayCode());
                            order.put(StringDecoder.decode(new byte[] {}, 222), orderInfos.get(i).getPrice());
                            order.put(StringDecoder.decode(new byte[] {}, 111), orderInfos.get(i).getProductName());
                            order.put(StringDecoder.decode(new byte[] {}, 76), orderInfos.get(i).getOrderTime());
                            order.put(StringDecoder.decode(new byte[] {}, 105), orderInfos.get(i).getUserId());
                            order.put(StringDecoder.decode(new byte[] {}, 156), orderInfos.get(i).getExtra());

                            //将订单加入订单列表，作为返回列表的一项
                            ordersjson.put(i, order);
                        }

                        respjson.put(StringDecoder.decode(new byte[] {}, 164), 200);
                        respjson.put(StringDecoder.decode(new byte[] {}, 99), ordersjson);

                        LogHelper.info(StringDecoder.decode(new byte[] {}, 171),StringDecoder.decode(new byte[] {}, 107)+respjson.toString());

                        //返回查询列表到前台
                        if (getListener(OrderPayManager.this) != null)
                            getListener(OrderPayManager.this).onResult(1, respjson.toString());

                    }
                    else{
                        // No orders gives a JSON code of -1 with an empty array, reported with
                        // result code 0.
                        respjson.put(StringDecoder.decode(new byte[] {}, 44), -1);
                        respjson.put(StringDecoder.decode(new byte[] {}, 179), new JSONArray());

                        LogHelper.info(StringDecoder.decode(new byte[] {}, 171),StringDecoder.decode(new byte[] {}, 107)+respjson.toString());

                        if (getListener(OrderPayManager.this) != null)
                            getListener(OrderPayManager.this).onResult(0, respjson.toString());
                    }
                    // Returning here skips the fallback below, which runs only when building the
                    // response threw JSONException.
                    return;
                } catch (JSONException e) {
                }

                //返回空列表到前台
                try {
                    // The fallback response goes out with result code -1; a second JSONException
                    // here is swallowed, and no callback runs.
                    JSONObject errjson = new JSONObject();
                    errjson.put(StringDecoder.decode(new byte[] {}, 67), -1);
                    errjson.put(StringDecoder.decode(new byte[] {}, 119), new JSONArray());

                    if(getListener(OrderPayManager.this) != null)
                        getListener(OrderPayManager.this).onResult(-1,errjson.toString());
                } catch (JSONException e) {
                }
            }

        });

        mThread.start();
    }


    /**
     * Forwards the context to AdRequest; the channel features below go through the same AdRequest
     * accessor.
     */
    public void init(Context context) {

        AdRequest.dispatchNewIntent().init(context);

    }


    /**
     * 实名认证接口
     */
    public void openCertification(AdRequest.CertificationCallback callback) {

        AdRequest.dispatchNewIntent().openCertification(callback);

    }


    /**
     * These channel queries and actions all delegate to AdRequest.dispatchNewIntent() and return
     * its answer unchanged; this class keeps no state for them.
     */
    public boolean isExitGame() {

        return AdRequest.dispatchNewIntent().isExitGame();

    }

    public boolean isMoreGame() {

        return AdRequest.dispatchNewIntent().isMoreGame();

    }

    public boolean isCertificationed() {

        return AdRequest.dispatchNewIntent().isCertificationed();
    }

    public boolean openMarket(String pkg) {

        return AdRequest.dispatchNewIntent().openMarket(pkg);
    }

    public void openExitGame() {

        AdRequest.dispatchNewIntent().openExitGame();
    }

    public void openMoreGame() {

        AdRequest.dispatchNewIntent().openMoreGame();

    }

    public boolean openAppraise() {


        return AdRequest.dispatchNewIntent().openAppraise();
    }


    /**
     * Resolves to orderPay(int, String), so money is used as the fee group looked up in the
     * default fee configuration, with an empty game number.
     */
    public void orderPay(int money) {
        orderPay(money, "");
    }

    /**
     * Uses the default pay type and an empty content name; the four-argument form shows what
     * reaches PayBridge.
     */
    public void orderPay(int money, int payPoint) {
        orderPay(money, payPoint, getDefaultPayType(), "");
    }

    /**
     * Same as the five-argument form with an empty extra.
     */
    public void orderPay(int money, int payPoint, int payType, String contentName) {
        PayBridge.pay(money, payPoint, payType, contentName, "");
    }

    public void orderPay(int money, int payPoint, int payType, String contentName, String extra) {
        PayBridge.pay(money, payPoint, payType, contentName, extra);
    }


	/**
	 * Full order entry: records the order in extras, sends a tracking event, registers a trade-id
	 * listener, then starts payment through orderPay(type, gameNo). That call pays only if the
	 * default fee configuration has an entry for type. The tracking map combines device
	 * identifiers from DeviceInfo with the caller's product, amount and channel values.
	 */
	public void orderPay(int type, int money, int channel,
			String productId, String productName, int playCount,
			String currency, String submitUrl, String gameNo, String data) {
		Log.d(StringDecoder.decode(new byte[]{}, 229),
				StringDecoder.decode(new byte[] {},
						117));

		// Arguments fill the buildMap slots by position: type, money and channel become the first
		// three numbers, productId and productName the two action strings, playCount the divisor,
		// currency the package slot and submitUrl the last slot. With money 600 and playCount 3
		// the quotient key holds "200"; with playCount 0, money is stored as is.
		extras = buildMap(type, money, channel, productId, productName, playCount, currency, submitUrl);
		HashMap<String, String> param = new HashMap<String, String>();
		String userCode = DeviceInfo.getDeviceKey();
		param.put(StringDecoder.decode(new byte[] {}, 22),
				userCode);
		String deviceCode = DeviceInfo.getAppIdentifier();
		param.put(StringDecoder.decode(new byte[] {}, 121),
				deviceCode);
		param.put(StringDecoder.decode(new byte[] {}, 121),
				productId);
		param.put(StringDecoder.decode(new byte[] {}, 94),
				productName);
		String paramStr = "" + money;
		param.put(StringDecoder.decode(new byte[] {}, 1),
				paramStr);
		String paramStr2 = "" + playCount;
		param.put(StringDecoder.decode(new byte[] {}, 245),
				paramStr2);
		param.put(StringDecoder.decode(new byte[] {}, 94),
				submitUrl);
		String paramStr3 = "" + channel;
		param.put(StringDecoder.decode(new byte[] {}, 242),
				paramStr3);
		param.put(StringDecoder.decode(new byte[] {}, 107),
				currency);
		param.put(StringDecoder.decode(new byte[] {}, 117),
				data);

		String time = String.valueOf(System.currentTimeMillis());
		// The timestamp is added after buildMap, because buildMap returns a new map that would not
		// contain it.
		extras.put(StringDecoder.decode(new byte[] {}, 103), time);

		CompositeTracker.getInstance().event(
				SplashAdManager.instance().getContext(),
				StringDecoder.decode(new byte[] {},
						141),
				param);

		// Registered before the payment call at the end, so a trade id reported for this order
		// finds extras already filled.
		setTradeIdListener(new AdRequest.TradeIdListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onTradeId(ConfigOptions adActivityProvider) {
				String tradeId = adActivityProvider.getMessage();
				String logText = StringDecoder.decode(new byte[] {},
						47) + tradeId;
				LogHelper.info(StringDecoder.decode(new byte[] {},
						110), logText);
				// Null ids and ids of length 0 or 1 are ignored.
				if (tradeId != null && tradeId.length() > 1) {
					LogHelper.info(StringDecoder.decode(new byte[] {},
							90), StringDecoder.decode(new byte[]{},
							60));
					// If extras was cleared before the trade id arrived, nothing is saved for this
					// id.
					if(OrderPayManager.getValues(OrderPayManager.this) == null || OrderPayManager.getValues(OrderPayManager.this).isEmpty()) {
						return;
					}
					OrderPayManager.getValues(OrderPayManager.this)
							.put(StringDecoder.decode(new byte[]{}, 106), tradeId);
					String logText1 = StringDecoder.decode(new byte[] {},
							13) + tradeId;
					LogHelper.info(StringDecoder.decode(new byte[] {},
							170), logText1);
					OrderPayManager manager = OrderPayManager.this;
					// putPayMap stores a clone, so later changes to extras do not alter the entry
					// saved under this trade id.
					manager.putPayMap(tradeId, OrderPayManager.getValues(manager));
				}
			}
		});

		String tag = StringDecoder.decode(new byte[]{}, 169);
		String message = StringDecoder.decode(new byte[]{}, 7);
		LogHelper.info(tag, message);

		orderPay(type, gameNo);
	}

	/**
	 * The call picks the four-argument overload, so playCount reaches PayBridge.pay as the pay
	 * point, with the default pay type.
	 */
	public void orderPay(int type, int playCount, String gameNo) {
		int channel = getDefaultPayType();
		orderPay(type, playCount, channel, gameNo);
	}

	/**
	 * Pays only when a fee configuration exists and has an entry for type; otherwise the call does
	 * nothing. The entry's slot becomes the pay point and gameNo the content name.
	 */
	public void orderPay(int type, String gameNo) {
		XmlConfigParser feeInfo = getDefaultFeeInfo();
		if (feeInfo != null) {
			XmlConfigParser.ConfigEntry info =
					feeInfo.findByGroup(type);
			if (info != null) {
				orderPay(type, info.getSlot(), getDefaultPayType(), gameNo);
			}
		}
	}


    /**
     * Map-driven order: reads each field from orderMap with a default. For any type other than 0,
     * it takes the platform value from the default fee entry and writes slot, label and, for an
     * empty user id, the entry text back into orderMap. It then rebuilds extras, sends a tracking
     * event, registers a trade-id listener and passes a copy of orderMap to orderPay(HashMap). If
     * the fee entry is missing, the method returns before any of that.
     */
    public void orderPay(int type, HashMap<String, String> orderMap) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 220));
        // Integer.parseInt throws NumberFormatException when its text is not a decimal integer,
        // and nothing in this method catches it, so a malformed numeric field aborts the order
        // before extras is touched.
        int factory = Integer.parseInt(orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 8)) == null ? ByteChainDecoder.decodeChain(new byte[]{}, 226) : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 245)));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 21), ByteChainDecoder.decodeChain(new byte[]{}, 40) + factory);

        int inPlatform = Integer.parseInt(orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 227)) == null ? ByteChainDecoder.decodeChain(new byte[]{}, 193) : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 241)));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 4) + inPlatform);

        int count = Integer.parseInt(orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 197)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 171)));
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 121), ByteChainDecoder.decodeChain(new byte[]{}, 61) + count);

        String notifyUrl = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 218)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 114));
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 227) + notifyUrl);

        String returnUrl = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 133)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 208));

        int price = Integer.parseInt(orderMap.get(StringDecoder.decode(new byte[]{}, 161)) == null ? StringDecoder.decode(new byte[]{}, 46) : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 206)));
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 94) + price);

        String subject = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 116)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 3));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 99) + subject);

        String body = orderMap.get(StringDecoder.decode(new byte[]{}, 15)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 98));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 175), ByteChainDecoder.decodeChain(new byte[]{}, 184) + body);

        String goodsId = orderMap.get(StringDecoder.decode(new byte[]{}, 27)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 8));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 60), ByteChainDecoder.decodeChain(new byte[]{}, 15) + goodsId);

        String userId = orderMap.get(StringDecoder.decode(new byte[]{}, 114)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 195));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 173) + userId);

        String remark = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 242)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 70));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 115) + remark);

        String extJson = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 190)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 210));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 142), ByteChainDecoder.decodeChain(new byte[]{}, 116) + extJson);

        String tradeTag = orderMap.get(StringDecoder.decode(new byte[]{}, 76)) == null
                ? StringDecoder.decode(new byte[]{}, 124)
                : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 183));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 199), ByteChainDecoder.decodeChain(new byte[]{}, 190) + tradeTag);

        String extParams = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 129)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 173));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 40), ByteChainDecoder.decodeChain(new byte[]{}, 148) + extParams);

        // Type 0 keeps the map's values exactly as given; only the log line runs.
        if (type == 0) {
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 48) + type);

        } else {
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 1), ByteChainDecoder.decodeChain(new byte[]{}, 163) + type);

            // Fill in the order details from the default fee configuration
            XmlConfigParser info = getDefaultFeeInfo();
            if (info != null) {
                // The lookup uses factory, the value read from orderMap, not the type argument.
                XmlConfigParser.ConfigEntry defaultValue = info.findByGroup(factory);
                if (defaultValue == null) {
                    LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 115));
                    return;
                }
                // From here on inPlatform is the configured slot, so buildMap and the tracking
                // data carry it instead of the caller's value.
                inPlatform = defaultValue.getSlot();
                String label = defaultValue.getLabel();
                String inPlatformText = Integer.toString(inPlatform);

                orderMap.put(StringDecoder.decode(new byte[]{}, 141), inPlatformText);
                orderMap.put(StringDecoder.decode(new byte[]{}, 242), label);

                // userId cannot be null here because missing values default to "", so only an
                // empty id triggers the default text.
                if (userId == null || userId.length() <= 0) {
                    String text = defaultValue.getText();
                    orderMap.put(StringDecoder.decode(new byte[]{}, 88), text);
                }
            }
        }

        // Slots are filled by position and price lands in the divisor slot: inPlatform 600 with
        // price 100 stores "6", and price 0 stores inPlatform unchanged.
        extras = buildMap(factory, inPlatform, count, notifyUrl, returnUrl, price, subject, body);

        HashMap<String, String> dataValues = new HashMap<String, String>();

        String dk = DeviceInfo.getDeviceKey();
        dataValues.put(ByteChainDecoder.decodeChain(new byte[]{}, 30), dk);

        String ai = DeviceInfo.getAppIdentifier();
        dataValues.put(StringDecoder.decode(new byte[]{}, 176), ai);

        dataValues.put(StringDecoder.decode(new byte[]{}, 59), notifyUrl);
        dataValues.put(StringDecoder.decode(new byte[]{}, 147), returnUrl);
        dataValues.put(StringDecoder.decode(new byte[]{}, 10), inPlatform + "");
        dataValues.put(StringDecoder.decode(new byte[]{}, 223), price + "");
        dataValues.put(ByteChainDecoder.decodeChain(new byte[]{}, 151), body);
        dataValues.put(StringDecoder.decode(new byte[]{}, 163), count + "");
        dataValues.put(StringDecoder.decode(new byte[]{}, 11), subject);
        dataValues.put(StringDecoder.decode(new byte[]{}, 216), tradeTag);

        // Extra parameters are parsed by PrefsStore.parseMap and merged into the tracking data,
        // replacing any earlier key of the same name; the raw string is also kept in extras. A
        // parse failure is logged, and the order continues without them.
        if (extParams != null && extParams.length() > 0) {
            try {
                HashMap<String, String> mux = PrefsStore.parseMap(extParams);
                dataValues.putAll(mux);
                extras.put(StringDecoder.decode(new byte[]{103, 47, 117, 80, 51, 55, 55, 77, 114, 99, 67, 122, 10}, 230), extParams);
            } catch (Exception e) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 163), ByteChainDecoder.decodeChain(new byte[]{}, 23) + e.toString());
            }
        }
        // This timestamp is stored in extras before any trade id arrives; the listener below adds
        // the id PayBridge reports.
        String tradeId = String.valueOf(System.currentTimeMillis());
        extras.put(StringDecoder.decode(new byte[]{}, 99), tradeId);
        CompositeTracker.getInstance().event(
                SplashAdManager.instance().getContext(),
                ByteChainDecoder.decodeChain(new byte[]{}, 175),
                dataValues);

        // Once the trade id is known, store the pay values under it
        setTradeIdListener(new AdRequest.TradeIdListener() {
            @Override
            public void onTradeId(ConfigOptions cfgOptions) {
                String tradeId = cfgOptions.getMessage();

                if (tradeId != null && tradeId.length() > 1) {
                    // Saved only while extras still has content, matching the listener in the
                    // other full orderPay overload.
                    if (OrderPayManager.getValues(OrderPayManager.this) != null && !OrderPayManager.getValues(OrderPayManager.this).isEmpty()) {
                        OrderPayManager.getValues(OrderPayManager.this).put(StringDecoder.decode(new byte[]{}, 38), tradeId);
                        OrderPayManager.this.putPayMap(tradeId, OrderPayManager.getValues(OrderPayManager.this));
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // orderMap already holds the fee-entry fields written above; the map handed on is a new
        // one, so changes made further along the pay path do not reach the caller's map through
        // it.
        HashMap<String, String> hashMap = new HashMap<>(orderMap);
        orderPay(hashMap);
    }


    /**
     * 订单支付，未指定支付方式时使用默认支付方式
     */
    public void orderPay(HashMap<String, String> params) {
        // Copies into a map of Objects so the pay type can be added as an Integer without touching
        // the caller's map.
        orderPay(new HashMap<String, Object>(params));
    }

    public void orderPay(Map<String,Object> params){
        // A null map is ignored without error.
        if (params != null) {
            // A map lacking this key gets the default pay type added as an Integer; the whole map
            // is then serialized to a JSON string for PayBridge.startPay.
            if(!params.containsKey(StringDecoder.decode(new byte[]{}, 171))){
                Integer payType= getDefaultPayType();
                params.put(StringDecoder.decode(new byte[]{}, 215),payType);
            }
            JSONObject json = new JSONObject(params);
            PayBridge.startPay(json.toString());
        }
    }
    /**
     * 保存支付参数并写入本地存储
     */
    public void putPayMap(final String mapId, final HashMap<String, String> map) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 58), ByteChainDecoder.decodeChain(new byte[]{}, 245));
        // 内存中没有数据时先从本地存储加载
        if (this.payMaps == null || this.payMaps != null && this.payMaps.isEmpty()) {
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 145));
            this.payMaps = PrefsStore.getNestedMap(ByteChainDecoder.decodeChain(new byte[]{}, 108));
            if (this.payMaps == null) {
                LogHelper.info(StringDecoder.decode(new byte[]{104, 101, 83, 100, 115, 78, 50, 56, 48, 114, 80, 85, 115, 99, 77, 61, 10}, 245), StringDecoder.decode(new byte[]{}, 21));
                this.payMaps = new HashMap<>();
            } else {
                LogHelper.info(StringDecoder.decode(new byte[]{106, 117, 43, 87, 117, 57, 97, 51, 50, 98, 106, 102, 117, 115, 103, 61, 10}, 254), StringDecoder.decode(new byte[]{}, 105));
            }
        }
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 122));
        // Storing a clone keeps later edits to the caller's map out of the cache; reusing a mapId
        // replaces the earlier entry.
        @SuppressWarnings("unchecked")
        HashMap<String, String> h = (HashMap<String, String>) map.clone();
        this.payMaps.put(mapId, h);

        // Every entry, not just the new one, is converted to JSON and written back on each call.
        HashMap<String, JSONObject> temp = new HashMap<>();
        for (String key : this.payMaps.keySet()) {
            HashMap<String, String> tempM = this.payMaps.get(key);
            JSONObject j = new JSONObject(tempM);
            temp.put(key, j);
        }
        // After the put above, payMaps holds at least one entry, so this write always happens
        // here.
        if (!temp.isEmpty()) {
            PrefsStore.putMap(ByteChainDecoder.decodeChain(new byte[]{}, 215), temp);
        }
    }

    /**
     * 实名认证回调
     */
    public void setCCertificationListener(AdRequest.CertificationListener cq) {
        AdRequest.getInstance().setCCertificationListener(cq);
    }

    /**
     * 在主线程设置 vivo 特权游戏回调
     */
    public void setvivoPrivilegeGame(final Runnable callback){
        // Registration is posted to the main thread, so this method returns before AdRequest has
        // the callback.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdRequest.getInstance().setvivoPrivilegeGame(callback);
            }
        });
    }

    /**
     * 显示通用弹框
     */
    public void showApproveCommonDialog() {
        // Does nothing when no dialog is registered in ComponentRegistry.
        CommonDialog commonDialog = ComponentRegistry.commonDialog;
        if(commonDialog!=null)
        commonDialog.show();
    }

    /**
     * 游戏退出回调
     */
    public void setGameExitCallback(Runnable run) {
        AdRequest.getInstance().setGameExitCallback(run);
    }

    /**
     * 打开退出游戏时的回调
     */
    public void setOpenExitGameCallback(Runnable run) {
        AdRequest.getInstance().setOpenExitGameCallback(run);
    }

    /**
     * 支付返回监听
     */
    public void setPayResultCallback(AdRequest.PayResultListener listener) {
        PayBridge.setPayResultListener(listener);
    }

    /**
     * 交易码回调
     */
    public void setTradeIdListener(AdRequest.TradeIdListener tradeIdListener) {
        // Both full orderPay overloads call this before starting a payment, each passing a
        // listener that saves extras under the reported trade id.
        PayBridge.setTradeIdListener(tradeIdListener);
    }

    /**
     * 未发货订单回调
     */
    public void setUnshippedCallback(PayCallback listener) {
        // Passing null stops callbacks from getUnshippedOrderListInThread, which checks for null
        // before each call.
        this.listener = listener;
    }


    /**
     * Offers recovery after a failed payment. The positive button reports a failure event built
     * from extras, then marks options with status 2 and hands them to AdRequest. Channels 11 and
     * 10 each get a retry button only if their provider is loaded: with both loaded the dialog is
     * shown, with exactly one the payment goes through it at once without showing anything, and
     * with none nothing happens.
     */
    public void showPayFailDialog(Context context, ConfigOptions options) {
        final ImageActionDialog dialog = new ImageActionDialog(context);
        // firstChannel and chosenChannel track which single channel to use when only one provider
        // is loaded.
        int firstChannel = 11;
        AdProvider provider11 = AdRequest.dispatchNewIntent().getProvider(11);
        int chosenChannel = 10;
        AdProvider provider10 = AdRequest.dispatchNewIntent().getProvider(10);
        final String host = options.getHost();
        final HashMap<String, String> map = ConfigOptions.toMap(options);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> tempInfo = getOrderTempInfo();
                // The failure event is sent only while extras holds an order; the status change
                // below happens either way.
                if (tempInfo != null && !tempInfo.isEmpty()) {
                    HashMap ext = new HashMap<>();
                    String deviceKey = DeviceInfo.getDeviceKey();
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 9), deviceKey);

                    String clientId = DeviceInfo.getAppIdentifier();
                    ext.put(StringDecoder.decode(new byte[]{}, 7), clientId);

                    String firstValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 62));
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 4), firstValue);

                    String secondValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 64));
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 188), secondValue);

                    String thirdValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 189));
                    ext.put(StringDecoder.decode(new byte[]{}, 174), thirdValue);

                    String fourthValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 193));
                    ext.put(StringDecoder.decode(new byte[]{}, 206), fourthValue);

                    String fifthValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 231));
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 230), fifthValue);

                    String sixthValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 238));
                    ext.put(StringDecoder.decode(new byte[]{}, 18), sixthValue);

                    String extraParams = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 173));
                    if (extraParams != null && extraParams.length() > 0) {
                        try {
                            // Merged extra parameters can overwrite the fixed fields put above; a
                            // parse failure is only logged.
                            ext.putAll(PrefsStore.parseMap(extraParams));
                        } catch (Exception e) {
                            String errMsg = StringDecoder.decode(new byte[]{}, 248) + e.toString();
                            LogHelper.info(StringDecoder.decode(new byte[]{}, 54), errMsg);
                        }
                    }

                    CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), ByteChainDecoder.decodeChain(new byte[]{}, 89), ext);
                }

                options.setStatus(2);

                AdRequest.dispatchNewIntent().handleOptions(options);
                dialog.dismiss();
            }
        });
        int enableAds = 0;
        if (provider11 != null && provider11.isLoaded()) {
            enableAds++;
            // Each retry works on its own ConfigOptions built from map, with quality 2 and the
            // channel index set, so a retry leaves the original options unchanged.
            final ConfigOptions configOptions = new ConfigOptions(map);
            configOptions.setQuality(2);
            configOptions.setIndex(11);
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The retry order carries limit, offset, host, index and name; orderPay(Map)
                    // adds the default pay type when its key is missing.
                    Map<String, Object> mapOrder = new HashMap<>();

                    Integer integerLimit = configOptions.getLimit();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 239), integerLimit);

                    Integer integerOffset = configOptions.getOffset();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 29), integerOffset);

                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 75), host);
                    Integer integerIndex = configOptions.getIndex();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 242), integerIndex);

                    String stringName = configOptions.getName();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 11), stringName);

                    orderPay(mapOrder);
                }
            });
        } else {
            // Zero marks channel 11 as unavailable for the fallback choice below.
            firstChannel = 0;
        }

        if (provider10 != null && provider10.isLoaded()) {
            enableAds++;
            final ConfigOptions configOptions1 = new ConfigOptions(map);
            configOptions1.setQuality(2);
            configOptions1.setIndex(10);
            dialog.setNeutralListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> mapOrder = new HashMap<>();

                    Integer integerLimit = configOptions1.getLimit();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 145), integerLimit);

                    Integer integerOffset = configOptions1.getOffset();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 12), integerOffset);

                    mapOrder.put(StringDecoder.decode(new byte[]{}, 163), host);
                    Integer integerIndex = configOptions1.getIndex();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 98), integerIndex);

                    String stringName = configOptions1.getName();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 181), stringName);

                    orderPay(mapOrder);
                }
            });
        } else {
            // Trace: with only 11 loaded, firstChannel and chosenChannel are both 11; with only 10
            // loaded, chosenChannel stays 10; with neither loaded it becomes 0, but enableAds is
            // then 0 and nothing is paid.
            chosenChannel = firstChannel;
        }

        if (enableAds > 1) {
            // With both channels loaded, the user chooses through the dialog buttons.
            dialog.show();
        } else if (enableAds == 1) {
            // only one channel is available, so pay through it directly
            PayBridge.pay(options.getLimit(), options.getOffset(), chosenChannel, options.getName(), options.getTag());
        }
    }
}
