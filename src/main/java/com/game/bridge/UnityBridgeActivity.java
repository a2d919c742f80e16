/*
 * Hosts the Unity player and bridges the Unity game to the EventCache singleton in both
 * directions. Game calls land on the public methods here. Most forward straight to
 * EventCache.getInstance(); some first hop to the main thread through MainThreadRunner, and some
 * first turn a JSON string into a HashMap. Replies travel the other way: SDK callbacks post
 * AdEngine, Card or String events on the default EventBus, the @Subscribe handlers receive them on
 * the main thread, and the matching *CallUnity method flattens the data into one string for
 * UnityPlayer.UnitySendMessage. Activity lifecycle calls are relayed to the AspectUtil in
 * gameLifecycle, whose Lifecycle EventCache observes once init has run, and payments reported as
 * successful are kept in three in-memory lists the game can read and prune.
 */
package com.game.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.deeplink.AdEngine;
import sdk.core.deeplink.AspectUtil;
import app.lifecycle.deeplink.Card;
import sdk.core.deeplink.EventCache;
import sdk.core.internal.config.debug.SingletonFactory;
import app.toast.DensityConverter;
import sdk.core.internal.cache.events.WidgetRegistry;
import sdk.core.internal.cache.events.api.ConfigWatcher;
import sdk.core.internal.cache.events.api.UsageTracker;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThreadRunner;
import sdk.core.internal.cache.util.PayloadDecoder;
import sdk.core.internal.config.debug.DebugConfig;
import app.config.remote.ConfigHolder;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Extends UnityPlayerActivity, so super.onCreate sets up the inherited mUnityPlayer that the exit
 * callback later destroys. It is a LifecycleOwner only by handing out the Lifecycle held by
 * gameLifecycle.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Built during field initialisation with this activity, so it already exists when onCreate
     * runs. Every lifecycle relay below and getLifecycle use this one instance for the life of the
     * activity.
     */
    public AspectUtil gameLifecycle = new AspectUtil(this);
    /**
     * Log tag shared by most log calls in this class. It is decoded once per instance, when the
     * field is initialised.
     */
    private String TAG = ByteChainDecoder.decodeChain(new byte[]{}, 166);

    /**
     * Set by init from EventCache.getInstance() and null until then. onKeyDown, onKeyUp, onPause,
     * onResume and isExistModule read it directly, so they depend on onCreate having called init
     * first.
     */
    public EventCache gameManager;
    /**
     * Prices of payments that PayResultCallUnity recorded as successful, in arrival order.
     * Duplicates are kept, so two payments of the same price give two entries, and ClearPayList
     * removes only one per call.
     */
    public ArrayList<Integer> payList = new ArrayList<>();//支付列表
    /**
     * Entries built as order number, a decoded separator, then price. GetLostTradeIdList copies
     * them out and ClearTradeIdList drops the first entry containing a given id; like the other
     * two lists this one lives only in memory, so a new activity instance starts empty.
     */
    public ArrayList<String> tradeList = new ArrayList<>();//订单号列表
    /**
     * Entries built as order number, price and message joined by decoded separators, filled and
     * pruned in step with tradeList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();//订单信息列表
    /**
     * Time in ms of the first tap in the current burst on the strip added by test(). A value of 0
     * means no burst is running, so the next tap always starts one.
     */
    private long clickStartTime;
    /**
     * Number of taps in the current burst; reaching 5 fires the reflective hook in test() and
     * resets it to 0.
     */
    private int clickTime;

    /**
     * Static, so the game can call it without holding the activity. The reflection exceptions in
     * the signature are whatever EventCache's method declares, passed on unchanged to the caller.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return EventCache.getInstance().checkHasCutout();
    }


    /**
     * Returns EventCache's safe-area string as it is; its format is decided there, not here.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {

        return EventCache.getInstance().getScreenSafeRect();

    }

    /**
     * Reports a permission outcome to Unity as one JSON object. The object holds the request code,
     * the result kind chosen by onRequestPermissionsResult (0 all granted, 1 refused with no
     * rationale to show, 2 refused, 3 any other request code) and an array with one entry per
     * permission.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int result) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // permissions[i] is paired with grantResults[i] by index. A grantResults array shorter
            // than permissions throws here, the catch below swallows it, and Unity then gets no
            // report at all.
            for (int indext = 0; indext < permissions.length; indext++) {
                // Each item is built as JSON text by placing decoded fragments around the
                // permission name and its grant code, then parsed. A name that breaks the JSON
                // syntax makes the parse throw and ends the whole report.
                String itemString = ByteChainDecoder.decodeChain(new byte[]{}, 10) + permissions[indext] + ByteChainDecoder.decodeChain(new byte[]{}, 252) + grantResults[indext] + ByteChainDecoder.decodeChain(new byte[]{}, 156);
                JSONObject permissionJosnObject = new JSONObject(itemString);
                jsonArray.put(permissionJosnObject);
            }
            jsonObject.put(ByteChainDecoder.decodeChain(new byte[]{}, 42), requestCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 106), result);
            jsonObject.put(ByteChainDecoder.decodeChain(new byte[]{}, 156), jsonArray);
            LogHelper.debugInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 25) + jsonObject.toString());
            // UnitySendMessage takes the target GameObject name, the script method name and one
            // string argument. Every reply this class sends to the game goes through this single
            // string channel.
            UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 185), ByteChainDecoder.decodeChain(new byte[]{}, 4), jsonObject.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called by adevent when a Card reports limit 0; the ad name goes to Unity unchanged.
     */
    public void AdClickedCall(String result) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 180), ByteChainDecoder.decodeChain(new byte[]{}, 48), result);
    }

    public void AdResultCall(boolean result, Card events) {
        // Formats eight Card fields into one string with the result flag in second place. Each
        // getter is called on events, so a null Card throws before anything is sent.
        String str = String.format(ByteChainDecoder.decodeChain(new byte[]{}, 38), events.getName(), result, events.getCode(), events.getTitle(), events.getSummary(), events.getSubtitle(), events.getLabel(), events.getHidden());
        // Sends the formatted string first and then, below, the Card's own toString() for scripts
        // that read that form. Both messages go out in this order during the same call.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 166), ByteChainDecoder.decodeChain(new byte[]{}, 26), str);

        //json方式
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 250), events.toString());
    }

    /**
     * Returns EventCache's answer unchanged; most getters in this class follow this same pattern
     * on the caller's thread.
     */
    public boolean CDKeyIsSupport() {

        return EventCache.getInstance().CDKeyIsSupport();

    }

    /**
     * 清除订单列表
     *
     * @param price 订单价格
     */
    public void ClearPayList(int price) {
        // Removes only the first entry equal to price and then stops. The stored Integer is
        // unboxed for ==, so values are compared, not objects; a price not in the list leaves the
        // list as it is.
        for (int index = 0; index < payList.size(); index++) {
            if (payList.get(index) == price) {
                // Leaving the loop right after remove means at most one entry goes per call, so
                // duplicates need one call each.
                payList.remove(index);
                break;
            }
        }
    }

    /**
     * 清除订单号列表
     */
    public void ClearTradeIdList(String orderid) {
        for (int index = 0; index < tradeList.size(); index++) {
            // Matches by substring, because each entry holds the order number followed by a
            // separator and the price. Any entry containing orderid matches, an empty orderid
            // matches the first entry, and a null orderid throws from contains.
            if (tradeList.get(index).contains(orderid)) {
                tradeList.remove(index);
                break;
            }
        }
    }

    /**
     * 清除订单信息列表
     */
    public void ClearTradeInfoList(String orderid) {
        for (int index = 0; index < tradeInfoList.size(); index++) {
            // Same first-match substring rule as ClearTradeIdList, applied to the info entries,
            // whose text also begins with the order number.
            if (tradeInfoList.get(index).contains(orderid)) {
                tradeInfoList.remove(index);
                break;
            }
        }
    }

    /**
     * 获取订单号列表
     * @return 返回订单号列表
     */
    public String[] GetLostTradeIdList() {
        // Copies into a fresh array sized to the list at this moment. The caller gets a snapshot
        // that later payments or clears don't change, and an empty list gives a zero-length array.
        String[] tradeListStr = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            // Each order entry is logged at error level as it is copied, so the full list shows up
            // in the log on every call.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 223) + tradeList.get(i));
            tradeListStr[i] = tradeList.get(i);
        }
        return tradeListStr;
    }

    /**
     * 获取订单信息列表
     * @return 返回订单信息列表
     */
    public String[] GetLostTradeInfoList() {
        // Snapshot copy of the info list, the same way GetLostTradeIdList copies tradeList.
        String[] tradeListInfo = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeListInfo[i] = tradeInfoList.get(i);
        }
        return tradeListInfo;
    }

    /**
     * 获取订单列表
     * @return 返回订单列表
     */
    public int[] GetPayList() {
        // Unboxes each stored price into a fresh int array, in list order, as a snapshot of
        // payList.
        int[] buyListInt = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            buyListInt[i] = payList.get(i);
        }
        return buyListInt;
    }

    /**
     * Runs on the caller's thread with the string passed through as given.
     */
    public void OpenWebGLGame(String str) {

        EventCache.getInstance().OpenWebGLGame(str);

    }

    /**
     * 支付结果后的回调。
     *
     * @param result  支付结果
     * @param price   支付金额
     * @param msg     支付信息
     * @param trmsgde 订单号
     */
    public void PayResultCallUnity(String result, int price, String msg, String trmsgde) {
        // Starts from a decoded default message. That default stays when result matches none of
        // the three known result strings; then only the order number, appended below, is added to
        // it.
        String failMsg = ByteChainDecoder.decodeChain(new byte[]{}, 82);
        // Only this branch touches the three lists, so only successful payments are kept for the
        // game to fetch later. Example: result matching here, price 600, msg m, order A1 adds 600
        // to payList, an entry starting A1 and ending 600 to tradeList, and one starting A1 and
        // ending m to tradeInfoList. result must not be null, as equals is called on it.
        if (result.equals(StringDecoder.decode(new byte[]{}, 216))) {
            payList.add(price);
            tradeList.add(trmsgde + ByteChainDecoder.decodeChain(new byte[]{}, 230) + price);
            tradeInfoList.add(trmsgde + StringDecoder.decode(new byte[]{}, 34) + price + ByteChainDecoder.decodeChain(new byte[]{}, 110) + msg);
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 193) + trmsgde + ByteChainDecoder.decodeChain(new byte[]{}, 202) + price + ByteChainDecoder.decodeChain(new byte[]{}, 27) + msg);
            // The Unity message starts with the price, then a decoded marker for this outcome,
            // then msg. The other two branches use the same shape with their own markers.
            failMsg = price + ByteChainDecoder.decodeChain(new byte[]{}, 63) + msg;
        } else if (result.equals(ByteChainDecoder.decodeChain(new byte[]{}, 161))) {
            failMsg = price + StringDecoder.decode(new byte[]{}, 251) + msg;
        } else if (result.equals(ByteChainDecoder.decodeChain(new byte[]{}, 44))) {
            failMsg = price + ByteChainDecoder.decodeChain(new byte[]{}, 155) + msg;
        }
        // Every outcome, known or not, ends with a decoded separator and the order number, so the
        // game can match the message to its order.
        failMsg += ByteChainDecoder.decodeChain(new byte[]{}, 180) + trmsgde;
        Log.e(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 166) + failMsg);
        // Sent whatever the outcome, so the game hears about every payment result routed here by
        // event type 11.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 235), failMsg);
    }

    public void TJBonus(double coin, int source) {
        // The TJ* methods forward analytics calls to EventCache on the caller's thread, with the
        // same arguments and no checks of their own.
        EventCache.getInstance().bonus(coin, source);

    }

    public void TJBuy(String item, int itemNumber, double priceInVirtualCurrency) {
        EventCache.getInstance().buy(item, itemNumber, priceInVirtualCurrency);

    }

    public void TJChargeResult(String orderId) {
        EventCache.getInstance().TJChargeResult(orderId);

    }

    public void TJCustomEvent(String eventId) {
        EventCache.getInstance().TJCustomEvent(eventId);
    }

    public void TJEventValue(String eventId, HashMap<String, String> attributes, int duration) {
        EventCache.getInstance().TJEventValue(eventId, attributes, duration);

    }

    public void TJPay(double cash, double virtualCurrency, int source) {
        EventCache.getInstance().TJPay(cash, virtualCurrency, source);

    }

    public void TJPayAndBuy(double cash, String item, int number, double virtualCurrency, int source) {
        EventCache.getInstance().TJPayAndBuy(cash, item, number, virtualCurrency, source);

    }

    /**
     * 计费行为跟踪
     *
     * @param payName 支付名称
     */
    public void TJPayCharge(String payName, int coin, int price) {
        
               // The pay type is filled in from getDefaultPayType at call time, so a later change
               // of the default changes what later reports carry.
               EventCache.getInstance().reportPayResult(payName, EventCache.getInstance().getDefaultPayType(), coin, price);
    }

    public void TJProfileSignIn(String specialId, String userName) {
        EventCache.getInstance().profileSignIn(specialId, userName);

    }

    public void TJProfileSignOff() {
        // Sign-off needs no arguments; EventCache keeps the profile that profileSignIn set.
        EventCache.getInstance().profileSignOff();

    }

    public void TJUse(String item, int number, double price) {
        EventCache.getInstance().use(item, number, price);

    }

    public void accountLevelUnity(String result) {
        // Relays event type 28. Prefixing the argument with an empty string makes it a String, so
        // a null result is sent as the text null.
        LogHelper.printInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 181) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 126), ByteChainDecoder.decodeChain(new byte[]{}, 27), "" + result);
    }

    //订阅广告事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(Card events) {
        // Null events are ignored. Only limit 0 (ad clicked) and limit 3 (result of showing an ad)
        // reach Unity; every other limit is only logged.
        if (events != null) {
            String name = events.getName();
            String type = events.getType();
            int mode = events.getMode();
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 6) + events.getLimit() + StringDecoder.decode(new byte[]{}, 224) + name);
            if (events.getLimit() == 0) {//点击广告
                AdClickedCall(name);
            } else if (events.getLimit() == 3) {//广告显示结果回调
                // Cards whose type equals this decoded string are skipped, so no result is sent
                // for them. type must not be null when limit is 3, since equals is called on it.
                if (!type.equals(StringDecoder.decode(new byte[]{}, 170))) {
                    LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 70), ByteChainDecoder.decodeChain(new byte[]{}, 176) + mode);
                    // mode 0 maps to a true result. Any other mode, negative values included, maps
                    // to false.
                    if (mode == 0) {
                        AdResultCall(true, events);
                    } else {
                        AdResultCall(false, events);
                    }
                }
            }
        }
    }

    public void applicationExit() {
        // Posted to the main thread, so this call returns before EventCache.applicationExit has
        // run.
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().applicationExit();
            }
        });
    }

    public void authCertifyCallUnity(String result) {
        // Parses the certification reply and sends Unity the code, the raw reply and an age,
        // joined by decoded separators. code starts at 1 and age at 0, so a reply without the
        // expected fields still yields code 1 and age 0.
        LogHelper.printInfo(TAG, result);
        // TextUtils.isEmpty is true for null as well, so a null or empty reply takes the else
        // branch at the end.
        if (!TextUtils.isEmpty(result)) {
            int code = 1;
            int age = 0;
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 216))) {
                    code = jsonObject.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 96));
                    // The age is read only when code is 0 and the data field is present. The data
                    // text passes through PayloadDecoder before being parsed as JSON.
                    if (code == 0 && jsonObject.has(StringDecoder.decode(new byte[]{}, 212))) {
                        String data = jsonObject.getString(ByteChainDecoder.decodeChain(new byte[]{}, 222));
                        data = PayloadDecoder.decode(data);
                        JSONObject dataJson = new JSONObject(data);
                        if (dataJson.has(ByteChainDecoder.decodeChain(new byte[]{}, 85))) {
                            age = dataJson.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 223));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error at any step replies with the code reached so far and age 0. It then
                // returns, so the normal reply below is not sent a second time.
                LogHelper.printInfo(TAG, StringDecoder.decode(new byte[]{}, 75));
                UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 107), ByteChainDecoder.decodeChain(new byte[]{}, 166), code + StringDecoder.decode(new byte[]{}, 211) + result + ByteChainDecoder.decodeChain(new byte[]{}, 176) + "0");
                return;
            } catch (Throwable th) {
                // Any other failure still sends a reply with age 0 before rethrowing, so Unity is
                // told even though the exception goes on to the caller.
                UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 195), ByteChainDecoder.decodeChain(new byte[]{}, 53), code + StringDecoder.decode(new byte[]{}, 169) + result + StringDecoder.decode(new byte[]{}, 130) + "0");
                throw th;
            }
            // Reached when parsing succeeded or the expected fields were absent; age is the read
            // value or 0.
            UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 233), code + StringDecoder.decode(new byte[]{}, 228) + result + StringDecoder.decode(new byte[]{}, 119) + age);
        } else {
            // Empty reply: the raw text is wrapped in two decoded fragments and sent without any
            // code or age.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 84), ByteChainDecoder.decodeChain(new byte[]{}, 91) + result + StringDecoder.decode(new byte[]{}, 90));
        }
    }

    public int authState() {

        return EventCache.getInstance().authState();

    }

    public void cashMoney(int angle, String rank, String orderId, float cashMoney, int score) {
        // Runs on the caller's thread; the five values go to EventCache in the same order.
        EventCache.getInstance().cashMoney(angle, rank, orderId, cashMoney, score);

    }

    public void certification(String userName, String userNumber) {
        EventCache.getInstance().certification(userName, userNumber);

    }

    public void checkOrderId(String tradeId) {

        // Returns nothing; any outcome of the check has to come back through the event handlers in
        // this class.
        EventCache.getInstance().checkOrderId(tradeId);
    }

    //关闭账号
    public void closeAccount() {
        // Closing the account runs on the main thread; this call returns at once.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String id) {
        // id is final so the Runnable can capture it; the close happens later on the main thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().closeAd(id);
            }
        });
    }

    public void closeAutoPos(String id) {
        
               // Unlike closeAd, this runs directly on the caller's thread with no main-thread
               // hop.
               EventCache.getInstance().closeAutoPos(id);
    }

    public void closeMSGAD(String str) {
        
               EventCache.getInstance().closeMSGAD(str);
    }

    public String consumePayOrder(String orderId) {

        // Returns EventCache's string for this order straight to the caller, on the caller's
        // thread.
        return EventCache.getInstance().consumePayOrder(orderId);
    }

    public void coolSplashCallUnity(String path, String code) {
        LogHelper.printInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 244) + path + ByteChainDecoder.decodeChain(new byte[]{}, 239) + code);
        // Relays event type 25 as path and code joined by a decoded separator.
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 109), path + StringDecoder.decode(new byte[]{}, 50) + code);
    }

    public void downloadApp(String id) {
        EventCache.getInstance().downloadApp(id);
    }

    //订阅通用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AdEngine events) {
        // Routes each AdEngine by event type to the matching callback. The casts assume the poster
        // put arguments of the right types and count into args; a mismatch throws
        // ClassCastException or ArrayIndexOutOfBoundsException on the main thread. Types 10 and
        // 19, and any value outside 0 to 28, fall to default and are dropped.
        if (events != null) {
            Object[] objs = events.getArgs();
            switch (events.getEventType()) {
                case 0:
                    // Type 0 is posted by login() with only the success flag, so objs[0] is the
                    // only argument read.
                    loginResultCallUnity((Boolean) objs[0]);
                    break;
                case 1:
                // Types 1 and 2 are posted by getUserInfo and loginAndGetUserInfo and share one
                // Unity callback, so the game cannot tell them apart from the message.
                case 2:
                    getUserInfoResultCallUnity((Boolean) objs[0], (String) objs[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) objs[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) objs[0], (Integer) objs[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) objs[0], (Integer) objs[1], (String) objs[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) objs[0], (String) objs[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) objs[0], (String) objs[1], (String) objs[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) objs[0], (String) objs[1], (String) objs[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Type 11 feeds the payment bookkeeping in PayResultCallUnity; the boxed price
                    // is unboxed for the int parameter, so a null there throws.
                    PayResultCallUnity((String) objs[0], (Integer) objs[1], (String) objs[2], (String) objs[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) objs[0], (String) objs[1], (String) objs[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) objs[0], (String) objs[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) objs[0], (String) objs[1], (String) objs[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) objs[0], (String) objs[1], (String) objs[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) objs[0], (String) objs[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) objs[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((Boolean) objs[0], (String) objs[1]);
                    break;
                case 21:
                    msgAdResultCall((String) objs[0]);
                    break;
                case 22:
                    // Type 22 is posted by openWxCustomer's callback with the two strings read
                    // from its reply.
                    openWxCustomerResultCallUnity((String) objs[0], (String) objs[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) objs[0], (Integer) objs[1], (String) objs[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) objs[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) objs[0], (String) objs[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) objs[0], (String) objs[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) objs[0]);
                    break;
                case 28:
                    accountLevelUnity((String) objs[0]);
                    break;
                default:
                    break;
            }
        }
    }

    public void exposure(String id, String name) {
        EventCache.getInstance().exposure(id, name);

    }

    public void failLevel(final String levelId, final String failType) {
        // levelId and failType are final so the Runnable can capture them; EventCache.failLevel
        // runs later on the main thread.
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().failLevel(levelId, failType);
            }
        });
    }

    public void finishLevel(final String levelId, final String levelSore) {
        // Same main-thread hop as failLevel, for a finished level and its score.
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().finishLevel(levelId, levelSore);
            }
        });
    }

    public void gameHolidays() {
        
               // No thread hop: runs on whichever thread the game used.
               EventCache.getInstance().gameHolidays();
    }

    public void gameSystemBind(String userId, String channel, String partner, String wechat, String alipay, int quickLogin) {
        
               EventCache.getInstance().gameSystemBind(userId, channel, partner, wechat, alipay, quickLogin);
    }

    /**
     * 游戏服务器的用户登录上报
     *
     * @param deviceId      设备串号
     * @param productCode   产品区分码
     * @param customCode    自定义的区分码
     * @param userId        用户id
     * @param hour          时
     * @param minute        分
     * @param day           天数
     * @param type          奖励类型
     * @param awards        奖励信息
     * @param remark        json数据
     * @param itoken        token
     * @param outId         订单号
     */
    public void gameSystemLogin(String deviceId, String productCode, String customCode, String userId, int hour, int minute, int day, int type, HashMap<String, String> awards, String remark, String itoken, String outId) {
        
               // Passes 1001 ahead of the caller's fields. Every login overload and
               // gameSystemRegister pass 1001 as well, while the query overloads pass 1002, so
               // this first value is what tells the two kinds of call apart for EventCache.
               EventCache.getInstance().gameSystemLogin(
                1001, deviceId, productCode, customCode, userId, hour, minute, day, type, awards, remark, itoken, outId);
    }

    public void gameSystemQuery(String deviceId, String productCode, String customCode, String userId, int hour, int minute, int day, int type, HashMap<String, String> awards, String remark, String itoken, String outId) {
        
               // Same argument list as gameSystemLogin, with 1002 as the first value.
               EventCache.getInstance().gameSystemLogin(
                1002, deviceId, productCode, customCode, userId, hour, minute, day, type, awards, remark, itoken, outId);
    }

    public void gameSystemRegister(String deviceId, String productCode, String userId, int hour, int minute, int day, int type, HashMap<String, String> awards, String remark, String itoken, String outId) {
        
               EventCache.getInstance().gameSystemLogin(
                1001, "", deviceId, productCode, userId, hour, minute, day, type, awards, remark, itoken, outId);
    }

    /**
     * 游戏服务器的数据上报
     *
     * @param userId   用户id
     * @param oprType  操作类型
     * @param totalNum 金额变动
     * @param oprTime  操作时间
     * @param param    操作备注
     * @param itoken   token
     * @param outId    订单号
     */
    public void gameSystemReport(String userId, int oprType, int totalNum, int oprTime, HashMap<String, String> param, String itoken, String outId) {
        
               // Report calls pass 2001 as the first value, ahead of the caller's fields.
               EventCache.getInstance().gameSystemReport(
                2001, userId, oprType, totalNum, oprTime, param, itoken, outId);
    }

    public void getAccountLevel() {
        
               // Starts the request only; the account level reaches the game later through
               // accountLevelUnity as event type 28.
               EventCache.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String id, String name) {
        
               // The getters from here on return EventCache's value unchanged and run on the
               // caller's thread.
               return EventCache.getInstance().getAdPositionParam(id, name);
    }

    public String getAndroidId() {
        
               return EventCache.getInstance().getAndroidId();
    }

    public String getAppKey() {
        
               return EventCache.getInstance().getAppKey();
    }

    public String getAppName() {
        
               return EventCache.getInstance().getAppName();
    }

    public String getAppid() {
        
               return EventCache.getInstance().getAppid();
    }

    public String getAssetsFileData(String filename) {
        
               // Also used by openZfbDp, which reads a deep link path from an asset file through
               // this method.
               return EventCache.getInstance().getAssetsFileData(filename);
    }

    public boolean getAuditSwitch() {
        
               return EventCache.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        
               return EventCache.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String id) {
        
               // The height unit is whatever EventCache returns; it is not converted here.
               return EventCache.getInstance().getBannerHeight(id);
    }

    /**
     * 获取调控配置
     *
     * @param key 配置键
     */
    public void getBlackConfig(String key) {
        
               // Fires the request and returns nothing; the config has to arrive by another route.
               EventCache.getInstance().getBlackConfig(key);
    }

    public int getButtonType(int id) {
        
               return EventCache.getInstance().getButtonType(id);
    }

    public String getBuyChannel() {
        
               return EventCache.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        
               return EventCache.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        
               EventCache.getInstance().getCashConfig();
    }

    public String getChannel() {
        
               return EventCache.getInstance().getChannel();
    }

    public int getChargeStatus() {
        
               return EventCache.getInstance().getChargeStatus();
    }

    /**
     * 获取聊天内容列表
     */
    public void getChatList() {
        // Fires the chat list request on the caller's thread with no value returned.
        EventCache.getInstance().getChatList();
    }

    public String getCity() {
        
               return EventCache.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        
               return EventCache.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        
               return EventCache.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        
               return EventCache.getInstance().getConsumeOrderSwitch();
    }

    /**
     * 获取电量
     *
     * @return 返回电量值
     */
    public int getCurBatteryLev() {
        
               // The battery level is EventCache's value, passed back as it is.
               return EventCache.getInstance().getCurBatteryLev();
    }

    /**
     * 获取自定义开关时候打开
     *
     * @return 返回当前状态
     */
    public String getCustomSwitch(String key) {
        // Returns EventCache's string for key unchanged; no parsing into a boolean happens here.
        return EventCache.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        
               return EventCache.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int index) {
        
               return EventCache.getInstance().getDefaultFeeItem(index);
    }

    public int getDefaultPayType() {
        
               // TJPayCharge reads this same value each time it reports a charge.
               return EventCache.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String userId) {
        
               EventCache.getInstance().getDhmInfo(userId);
    }

    public String getDnid() {
        
               return EventCache.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        
               return EventCache.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        
               return EventCache.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        
               return EventCache.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getGameNoticeConfig() {
        
               EventCache.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int payType) {
        
               return EventCache.getInstance().getGiftCtrlFlagUse(payType);
    }

    public void getHbGroupMsg(int msgId, String userId) {
        
               EventCache.getInstance().getHbGroupMsg(msgId, userId);
    }

    public int getHideAdFlag() {
        
               return EventCache.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String channel, String key) {
        
               return EventCache.getInstance().getHostUrl(channel, key);
    }

    public String getImei() {
        
               return EventCache.getInstance().getImei();
    }

    public String getImsi() {
        
               return EventCache.getInstance().getImsi();
    }

    public void getIntegralData() {
        
               EventCache.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int startDate, int endDate) {
        
               EventCache.getInstance().getInviteDevoteList(startDate, endDate);
    }

    public void getInviteDrawList(int startDate, int endDate) {
        
               EventCache.getInstance().getInviteDrawList(startDate, endDate);
    }

    public void getInviteInfo() {
        
               EventCache.getInstance().getInviteInfo();
    }

    public String getIp() {
        
               return EventCache.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        
               return EventCache.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        // The same flag onKeyDown and onKeyUp check before passing key events on.
        return EventCache.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        
               return EventCache.getInstance().getLaunchOption();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Hands out the Lifecycle from gameLifecycle; init registers gameManager on it, so
        // EventCache follows the lifecycle events that AspectUtil drives.
        return gameLifecycle.lifecycle();
    }

    public void getLoginNoticeConfig() {
        
               EventCache.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        
               EventCache.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        // V3 variant, forwarded just like getLostOrderData with no argument.
        EventCache.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        
               return EventCache.getInstance().getLsn();
    }

    public void getMailConfig(String userId) {
        
               EventCache.getInstance().getMailConfig(userId);
    }

    public int getMarketType() {
        
               return EventCache.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        
               return EventCache.getInstance().getMusicVolume();
    }

    public String getNativeData(String keyCode) {
        
               // Returns EventCache's value for keyCode as it is.
               return EventCache.getInstance().getNativeData(keyCode);
    }

    public int getNetState() {
        
               return EventCache.getInstance().getNetState();
    }

    public String getOaid() {
        
               return EventCache.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        
               return EventCache.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String userId) {
        
               EventCache.getInstance().getOrderData(userId);
    }

    public void getOrderDataV3(String userId) {
        
               EventCache.getInstance().getOrderDataV3(userId);
    }

    public String getPkgName() {
        
               return EventCache.getInstance().getPkgName();
    }

    public String getPrjid() {
        
               return EventCache.getInstance().getPrjid();
    }

    public void getProdouctData() {
        
               EventCache.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        // V3 variant, forwarded with no argument.
        EventCache.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        
               return EventCache.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        
               EventCache.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        
               return EventCache.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        
               EventCache.getInstance().getReportUserData();
    }

    public String getSignature() {
        
               return EventCache.getInstance().getSignature();
    }

    public int getSurveyResState() {
        
               return EventCache.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        
               EventCache.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        
               EventCache.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        
               return EventCache.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        
               return EventCache.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        
               EventCache.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        
               return EventCache.getInstance().getUpdateInfo();
    }

    /**
     * 获取用户信息。
     *
     * @param type 类型
     */
    public void getUserInfo(int type) {
        // The callback may run on any thread. Posting AdEngine type 1 moves the reply to the main
        // thread, where event(AdEngine) calls getUserInfoResultCallUnity.
        EventCache.getInstance().getUserInfo(type, new EventCache.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new AdEngine(1, success, msg));
            }
        });
    }

    /**
     * 获取用信息结果回调
     *
     * @param success 是否成功
     * @param msg     成功消息
     */
    public void getUserInfoResultCallUnity(boolean success, String msg) {
        String resultMsg = "";
        // Appends one of two decoded suffixes to msg, so Unity gets msg either way and tells the
        // outcome from the ending.
        if (success) {
            resultMsg = msg + ByteChainDecoder.decodeChain(new byte[]{}, 59);
        } else {
            resultMsg = msg + StringDecoder.decode(new byte[]{}, 61);
        }
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 15) + resultMsg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 27), resultMsg);
    }

    public void getUserSysInfo(String deep) {
        
               // deep is passed through unchanged on the caller's thread.
               EventCache.getInstance().getUserSysInfo(deep);
    }

    public String getUuid() {
        
               return EventCache.getInstance().getUuid();
    }

    public void getVerForNet() {
        
               EventCache.getInstance().getVerForNet();
    }

    public String getVerName() {
        
               return EventCache.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        
               return EventCache.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int line) {
        
               // line is passed through unchanged; no range check happens here.
               EventCache.getInstance().getWeChatInfo(line);
    }

    public String getWifiSSID() {
        
               return EventCache.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        
               return EventCache.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        
               // Checks one permission through EventCache and returns its answer directly.
               return EventCache.getInstance().grantedPermission(permission);
    }

    /**
     * 隐藏更新弹窗
     */
    public void hideUpdateWin() {
        
               // Also called from onCreate when ConfigHolder asks for the update window to be
               // hidden.
               EventCache.getInstance().hideUpdateWin();
    }

    /**
     * 进行身份证校验
     *
     * @param idNumber 传入要校验的身份证号码
     * @return 返回true/fasle (true 表示身份证号码符合规则，false 不符合
     */
    public boolean identityCardVerification(String idNumber) {
        
               // The check itself is done by EventCache; this only returns its answer.
               return EventCache.getInstance().identityCardVerification(idNumber);
    }

    /**
     * 初始化
     */
    public void init() {
        // Gives the activity as context to both singletons. After this line gameManager is
        // non-null, which the key handlers, onPause, onResume and isExistModule need.
        SingletonFactory.getInstance().initContext(this);

        gameManager = EventCache.getInstance();
        gameManager.initContext(this);
        // Registering gameManager as an observer makes EventCache follow the Lifecycle that
        // gameLifecycle exposes. init runs from onCreate, so each new activity instance registers
        // EventCache on its own Lifecycle.
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int model) {
        // model is handed to EventCache as given; no check on its range happens here.
        EventCache.getInstance().initGameConfig(model);
    }

    public void inviteADReport(int spreadId) {
        
               EventCache.getInstance().inviteADReport(spreadId);
    }

    public void inviteBindWX(String userId, String otherId, String appName, String secretKey) {
        
               EventCache.getInstance().inviteBindWX(userId, otherId, appName, secretKey);
    }

    public void inviteGetRankInfo() {
        
               EventCache.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        
               EventCache.getInstance().inviteLogin();
    }

    public void invitePassReport(int channelId) {
        
               EventCache.getInstance().invitePassReport(channelId);
    }

    public void inviteShare() {
        
               EventCache.getInstance().inviteShare();
    }

    public void inviteVisit() {
        // Runs on the caller's thread with no argument.
        EventCache.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int usdCount, float cnyCount) {
        
               EventCache.getInstance().inviteWithDraw(usdCount, cnyCount);
    }

    public boolean isAdBeOpenInLevel(String str, int levelId) {
        
               // Returns EventCache's answer for this ad name and level.
               return EventCache.getInstance().isAdBeOpenInLevel(str, levelId);
    }

    /**
     * 检测广告是否准备好
     *
     * @param ad_name 广告名称
     */
    public boolean isAdReady(String ad_name) {
        
               // Asks EventCache, on the caller's thread, whether the named ad can be shown now.
               return EventCache.getInstance().isAdReady(ad_name);
    }

    /**
     * 广告类型是否存在
     */
    public boolean isAdTypeExist(String id) {
        
               return EventCache.getInstance().isAdTypeExist(id);
    }

    public boolean isBillingPointExist(String id) {
        
               return EventCache.getInstance().isBillingPointExist(id);
    }

    /**
     * 游戏模块管理器是否存在对应的模块名称
     *
     * @param name 模块名
     */
    public boolean isExistModule(String name) {

        // Uses the cached gameManager rather than getInstance(), so it needs init to have run.
        return gameManager.isExistModule(name);
    }

    /**
     * 判断是否有更多游戏按钮
     *
     * @return 返回true/false
     */
    public boolean isMoreGameBtn() {
        
               return EventCache.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        
               return EventCache.getInstance().isPayReady();
    }

    public boolean isSupportExit() {

        // Returns EventCache's answer, which the game can check before calling applicationExit or
        // openExitGame.
        return EventCache.getInstance().isSupportExit();

    }

    public boolean isSupportSocialAgent(int type) {
        
               return EventCache.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int spreadId, String deviceId) {
        
               EventCache.getInstance().kafkaReport(spreadId, deviceId);
    }

    /**
     * 登录API
     *
     * @param delayTime 延时
     */
    public void login(int delayTime) {
        // The reply message is dropped; only the success flag goes on, as AdEngine type 0.
        EventCache.getInstance().login(delayTime, new EventCache.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new AdEngine(0, success));
            }
        });
    }

    /**
     * 授权并获取用户基本信息
     *
     * @param delayTime 延时
     */
    public void loginAndGetUserInfo(int delayTime) {
        
               // Like getUserInfo but posts type 2; event(AdEngine) gives both types to the same
               // Unity callback.
               EventCache.getInstance().loginAndGetUserInfo(delayTime, new EventCache.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new AdEngine(2, success, msg));
            }
        });
    }

    /**
     * 登录后状态回调
     *
     * @param success 是否成功
     */
    public void loginResultCallUnity(boolean success) {
        String statae = "";
        // Sends one of two decoded state strings; success picks the first.
        if (success) {
            statae = ByteChainDecoder.decodeChain(new byte[]{}, 233);
        } else {
            statae = ByteChainDecoder.decodeChain(new byte[]{}, 249);
        }
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 92), statae);
    }

    public void msgAdResultCall(String id) {
        // Logged at error level before the id goes to Unity.
        Log.e(ByteChainDecoder.decodeChain(new byte[]{}, 104), ByteChainDecoder.decodeChain(new byte[]{}, 21) + id);
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 226), ByteChainDecoder.decodeChain(new byte[]{}, 251), id);
    }

    public String nativeGetConfigString() {
        
               return EventCache.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int number) {
        // The netCash* methods call EventCache directly on the caller's thread; final on some
        // parameters plays no part since no Runnable captures them.
        EventCache.getInstance().netCashAwardCoins(number);

    }

    public void netCashBindAL(String aliInfo) {
        EventCache.getInstance().netCashBindAL(aliInfo);

    }

    public void netCashBindWX(String openId, String unionID, String userName, String iconUrl) {
        EventCache.getInstance().netCashBindWX(openId, unionID, userName, iconUrl);

    }

    public void netCashCustomWithDraw(final String key, final float money) {
        EventCache.getInstance().netCashCustomWithDraw(key, money);

    }

    /**
     * 进入钱包页面
     */
    public void netCashEnterWallet() {
        EventCache.getInstance().netCashEnterWallet();

    }

    public void netCashGetCoins() {
        EventCache.getInstance().netCashGetCoins();

    }

    public void netCashGetNewWithDraw(final String key, final String aliAction, final float money) {
        EventCache.getInstance().netCashGetNewWithDraw(key, aliAction, money);

    }

    public void netCashGetPiggly() {
        EventCache.getInstance().netCashGetPiggly();

    }

    public void netCashGetPigglyInfo() {
        EventCache.getInstance().netCashGetPigglyInfo();

    }

    public void netCashGetRecordRequire(String key) {
        EventCache.getInstance().netCashGetRecordRequire(key);

    }

    public void netCashGetRequireWithDraw(String userId, String key, int money) {
        EventCache.getInstance().netCashGetRequireWithDraw(userId, key, money);

    }

    public void netCashGetUserInfo(String userId, String userName) {
        EventCache.getInstance().netCashGetUserInfo(userId, userName);

    }

    public void netCashGetWithDrawConfig() {
        EventCache.getInstance().netCashGetWithDrawConfig();

    }

    public void netCashLimitWithdraw(int number, final float money) {
        // This overload fills the type argument with a fixed decoded string. The (String, int,
        // float) overload further down lets the caller choose the type.
        EventCache.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 21), number, money);

    }

    public void netCashLogin() {
        EventCache.getInstance().netCashLogin();

    }

    public void netCashQuickAward(final int cionNum, final String content, final int type) {
        EventCache.getInstance().netCashQuickAward(cionNum, content, type);

    }

    public void netCashWXLogin(String openId, String unionID, String userName, String iconUrl) {
        EventCache.getInstance().netCashWXLogin(openId, unionID, userName, iconUrl);

    }

    public void netCashWithDrawCoins(String key, int income, float total) {
        EventCache.getInstance().netCashWithDrawCoins(key, income, total);

    }

    public void netCashWithdraw(int number, final float money) {
        // Fixed decoded type here as well, where the (String, int, float) overload takes it from
        // the caller.
        EventCache.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 157), number, money);
    }

    public void notifyNotification(final int childid, final String repostTitle, final long millis, final int type, final HashMap<String, String> extras) {
        // All five values are captured by the main-thread Runnable. extras is captured by
        // reference, so changes the caller makes to the map before the Runnable runs are seen by
        // EventCache.
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().notifyNotification(childid, repostTitle, millis, type, extras);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the Unity activity handles the result, then AspectUtil gets it
        // together with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    public void onAdStart(boolean success, String msg) {
        // success and msg are joined by a decoded separator; false with msg m gives the text
        // false, the separator, then m.
        String state = Boolean.toString(success) + ByteChainDecoder.decodeChain(new byte[]{}, 187) + msg;
        Log.e(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 55) + state);
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 137), ByteChainDecoder.decodeChain(new byte[]{}, 218), state);
    }

    //处理返回按钮
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity's default back handling does not
        // happen here; whatever back does is left to AspectUtil.
        gameLifecycle.onBackPressed();
    }

    //处理配置大小改变
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gameLifecycle.onConfigurationChanged(this, newConfig);
        // After super and AspectUtil, the two static widgets held in WidgetRegistry are refreshed
        // for the new configuration. Either may be null if it was never set, and is then skipped.
        UsageTracker adCardView = WidgetRegistry.adCardView;
        if (adCardView != null) {
            adCardView.refresh();
        }
        ConfigWatcher positionMarker = WidgetRegistry.configWatcher;
        if (positionMarker != null) {
            positionMarker.refresh();
        }
    }

    //创建
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation is set before super.onCreate so the player starts in the configured
            // orientation. Any failure reading the config is ignored and the activity keeps its
            // default orientation.
            int orientation = ConfigHolder.getInstance().getOrientation();
            setRequestedOrientation(orientation);
        } catch (Exception ignored) {
        }
        // Resets the tap burst used by test() so this instance starts counting from scratch.
        clickStartTime = 0L;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registered before init and AspectUtil.onCreate, so events those calls post already reach
        // the @Subscribe handlers. onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Update options from ConfigHolder; errors here are swallowed so they cannot stop the
            // activity from starting.
            if (ConfigHolder.getInstance().shouldHideUpdate()) {
                hideUpdateWin();
            }
            boolean force = ConfigHolder.getInstance().isForceUpdate();
            if (force) {
                // Only true is passed on; false leaves EventCache's current setting as it is.
                EventCache.getInstance().setForceUpdate(force);
            }
        } catch (Exception e) {
        }

        EventCache.getInstance().setExitCallBack(new EventCache.ExitCallback() {
            @Override
            public void onExit() {
                LogHelper.debugInfo(TAG,ByteChainDecoder.decodeChain(new byte[]{}, 184));
                // mUnityPlayer is the player UnityPlayerActivity set up in super.onCreate;
                // EventCache's exit signal destroys it.
                mUnityPlayer.destroy();
            }
        });
    }

    //销毁
    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from delivering any further events to this destroyed
        // instance.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    //按键不可用时屏蔽按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, returning false reports the event as unhandled and skips the
        // Unity player, so the game sees no key press.
        if (!gameManager.getKeyEnable()){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //按键不可用时屏蔽按键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same check for key release, so presses and releases are blocked together.
        if (!gameManager.getKeyEnable()){
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    //新开intent
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().onPageStart(pageName);
            }
        });
    }

    //暂停
    @Override
    public void onPause() {
        super.onPause();
        // Keys are turned off on pause with 0 as the second argument; onResume turns them back on
        // from isKey().
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    /**
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 权限结果
     */
    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 gets the granted or refused analysis. Any other code is reported as
        // kind 3 and returns without calling super.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        } else {
            // With code 1 on API levels below M, nothing goes to Unity and only super runs below.
            if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean ifdenied = false;
                int denied = -1;
                // denied keeps the index of the first refused permission. Example: permissions A,
                // B, C with results granted, denied, denied gives denied = 1, so the rationale
                // check below looks at B only.
                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        ifdenied = true;
                        if (denied < 0) denied = index;
                    }
                }
                if (!ifdenied) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);  //用户不限制权限
                } else {

                    // shouldShowRequestPermissionRationale returns false once the user has chosen
                    // not to be asked again, which maps to kind 1; true means a plain refusal,
                    // kind 2.
                    if (!shouldShowRequestPermissionRationale(permissions[denied])) {   //拒绝并且不再提醒处理
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {   //只是拒绝权限
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //重开
    @Override
    public void onResume() {
        super.onResume();
        // Restores the key flag EventCache keeps in isKey(), with 600 as the second argument where
        // onPause passes 0.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calls onWindowFocusChanged(true) directly, so AspectUtil hears of focus on every resume
        // even when the window reports no change.
        onWindowFocusChanged(true);
        // Adds the tap strip on each resume; every call adds one more view on top of those added
        // before.
        test();
    }

    //重新开始
    @Override
    public void onRestart() {
        super.onRestart();
        gameLifecycle.onRestart(this);
    }

    //保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        gameLifecycle.onSaveInstanceState(this, outState);
    }

    //开始
    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    //停止
    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    //窗口焦点变化
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Also reached from onResume with true, so AspectUtil can see focus gained twice in a row.
        gameLifecycle.onWindowFocusChanged(hasFocus);
        LogHelper.debugInfo(TAG,StringDecoder.decode(new byte[]{}, 18));
    }


    public void openActivityNotice() {
        // No arguments are captured; only the EventCache call waits for the main thread.
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String longTitle) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // url and longTitle are captured for the Runnable; the page opens later on the
                // main thread.
                EventCache.getInstance().openActivityWeb(url, longTitle);
            }
        });
    }

    public void openAd(final String name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // name is captured for the main-thread call; the five-value openAd overload
                // further down takes position and size as well.
                EventCache.getInstance().openAd(name);
            }
        });
    }

    /**
     * 打开推荐好评
     */
    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        
               // Unlike most open* methods, this one calls EventCache directly on the caller's
               // thread.
               EventCache.getInstance().openAuth();
    }

    public void openAutoPos(String id) {
        
               EventCache.getInstance().openAutoPos(id);
    }

    /**
     * 打开客服中心
     */
    public void openClientCenter(String extra, String appid, boolean onlyWx) {
        
               EventCache.getInstance().openClientCenter(extra, appid, onlyWx);
    }

    public void openDB() {
        
               EventCache.getInstance().openDB();
    }

    public int openDeepLink(String path) {
        
               // Returns EventCache's int result for the path; openZfbDp returns the same call's
               // result.
               return EventCache.getInstance().openDeepLink(path);
    }

    public void openDialogWeb(final String longTitle, final String clickArea) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // Both strings are captured and handed to EventCache on the main thread.
                EventCache.getInstance().openDialogWeb(longTitle, clickArea);
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openExitGame();
            }
        });
    }

    //打开意见反馈
    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        
               EventCache.getInstance().openIntegralActivity();
    }

    public void openMarket(final String pkgName) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openMarket(pkgName);
            }
        });
    }

    /**
     * 打开第三方应用商店
     *
     * @param appPkg    包名
     * @param marketPkg 市场包名
     */
    public void openMarketPlus(String appPkg, String marketPkg) {
        // appPkg and marketPkg are captured without final, which Java allows because they are
        // never reassigned.
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openMarketPlus(appPkg, marketPkg);
            }
        });
    }

    public void openMiniProgram(String path, String appId) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openMiniProgram(path, appId);
            }
        });
    }

    //打开更多游戏
    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openMoreGame();
            }
        });
    }

    /**
     * 打开新版积分活动
     *
     * @param fristParam 传入标签参数
     */
    public void openNewIntegralActivity(final String fristParam) {
        
               // final on the parameter has no effect here, since the call runs directly on the
               // caller's thread.
               EventCache.getInstance().openNewIntegralActivity(fristParam);
    }

    /**
     * 打开列表积分活动V3
     *
     * @param fristParam 传入活动标签
     */
    public void openNewIntegralActivityV3(final String fristParam) {
        
               EventCache.getInstance().openNewIntegralActivityV3(fristParam);
    }

    public boolean openNotificationSettings() {
        
               // Returns EventCache's answer on the caller's thread.
               return EventCache.getInstance().openNotificationSettings();
    }

    //打开隐私协议
    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * 打开问卷调查时
     */
    public void openQuestionH5(String isHori) {
        
               EventCache.getInstance().openQuestionH5(isHori);
    }

    /**
     * 打开问卷调查
     */
    public void openQuestionnaire(final String fristParam) {
        
               EventCache.getInstance().openQuestionnaire(fristParam);
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String isHori) {
        
               // isHori is handed over as a string; it is not converted here.
               EventCache.getInstance().openSurveyH5(isHori);
    }

    public void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().openUrl(url);
            }
        });
    }

    //打开用户协议
    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openUserAgreement();
            }
        });
    }

    //打开用户协议()
    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openUserAgreementByWeb();
            }
        });
    }

    /**
     * 打开用户协议页面
     */
    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String title, String resultPath) {
        
               EventCache.getInstance().openWxCustomer(title, resultPath, new EventCache.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                // Both fields start as empty strings, so a reply that is not JSON or lacks a field
                // still posts an event, carrying an empty string for whatever could not be read.
                String DataString = "";
                String alluserName = "";
                try {
                    JSONObject resultMsg = new JSONObject(msg);
                    DataString = resultMsg.getString(ByteChainDecoder.decodeChain(new byte[]{}, 191));
                    alluserName = resultMsg.getString(ByteChainDecoder.decodeChain(new byte[]{}, 136));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posting type 22 hands the pair to event(AdEngine) on the main thread, which
                // passes it to openWxCustomerResultCallUnity.
                EventBus.getDefault().post(new AdEngine(22, DataString, alluserName));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String resultCode, String resultMsg) {
        StringBuilder msg = new StringBuilder();
        // Code and message are joined by a decoded separator before logging and sending.
        msg.append(resultCode).append(ByteChainDecoder.decodeChain(new byte[]{}, 81)).append(resultMsg);
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 66) + msg.toString());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 163), ByteChainDecoder.decodeChain(new byte[]{}, 51), msg.toString());
    }

    public void openYsAd(final String placeId, final int yaxis, final int width, final int height, final int ypxis) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance().openYsAd(placeId, yaxis, height, ypxis);
            }
        });
    }

    public int openZfbDp() {
        
               // Reads the path from an asset whose name is decoded here, then opens it as a deep
               // link and returns EventCache's result.
               String path = getAssetsFileData(ByteChainDecoder.decodeChain(new byte[]{}, 120));
        return EventCache.getInstance().openDeepLink(path);
    }

    //支付
    public void orderPay(final int productid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Every orderPay overload posts to the main thread and returns nothing, so any
                // result has to reach the game through the event handlers.
                EventCache.getInstance().orderPay(productid);
            }
        });
    }

    public void orderPayWithType(final int productid, final int type, final int height, final String bgPngName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // All four values go to EventCache unchanged on the main thread.
                EventCache.getInstance().orderPayWithType(productid, type, height, bgPngName);
            }
        });
    }

    public void pullLaunchAppList(String postId) {
        // Runs on the caller's thread with the id as given.
        EventCache.getInstance().pullLaunchAppList(postId);
    }

    public void pvpAdReport(int spreadId) {
        
               EventCache.getInstance().pvpAdReport(spreadId);
    }

    public void pvpBindWX(String wxCode, String iconImageUrl, String wxName) {
        
               EventCache.getInstance().pvpBindWX(wxCode, iconImageUrl, wxName);
    }

    public void pvpGameStart(String msg) {
        
               EventCache.getInstance().pvpGameStart(msg);
    }

    public void pvpLogin(String params1, String params2, String params3) {
        
               EventCache.getInstance().pvpLogin(params1, params2, params3);
    }

    public void pvpReceiveAward(String eventCode) {
        
               EventCache.getInstance().pvpReceiveAward(eventCode);
    }

    public void pvpTicketReport(int spreadId, int channelId) {
        
               EventCache.getInstance().pvpTicketReport(spreadId, channelId);
    }

    public void pvpWithDraw(String eventCode) {
        
               EventCache.getInstance().pvpWithDraw(eventCode);
    }

    public void pvpWithDrawList(int type, int amount) {
        
               EventCache.getInstance().pvpWithDrawList(type, amount);
    }

    public void questionnaireUnity(boolean result) {
        LogHelper.printInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 142) + result);
        // Prefixing with an empty string turns the flag into the text true or false.
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 2), "" + result);
    }

    public boolean redeemEnable() {
        
               return EventCache.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        
               EventCache.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String result) {
        // The AbTest result string goes to EventCache unchanged on the caller's thread.
        EventCache.getInstance().reportAbTestAction(result);
    }

    public void reportBalance(int sourceType, int coinNum) {
        EventCache.getInstance().reportBalance(sourceType, coinNum);
    }

    public void reportIntegral(String exStr) {
        
               EventCache.getInstance().reportIntegral(exStr);
    }

    public void reportUserData(String report) {
        
               EventCache.getInstance().reportUserData(report);
    }

    public void reportUserDataCallUnity(String reporttype, int state, String msg) {
        LogHelper.printInfo(TAG, msg);
        String statae = "";
        // state 0 picks the first decoded status and any other value the second. Fields are joined
        // by #, so (a, 0, m) sends a, #, the first status, #, then m.
        if (state == 0) {
            statae = StringDecoder.decode(new byte[]{}, 56);
        } else {
            statae = ByteChainDecoder.decodeChain(new byte[]{}, 83);
        }
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 183), reporttype + "#" + statae + "#" + msg);
    }

    public void reportUserGameInfo(String openId, String unionId, int signId, String nickName, String headImageUrl, String sceneId, int outTime, int awardMsg, String ramColor) {
        
               EventCache.getInstance().reportUserGameInfo(openId, unionId, signId, nickName, headImageUrl, sceneId, outTime, awardMsg, ramColor);
    }

    public void requestApkUpdateCallUnity(String result) {
        // The update result string is passed to Unity untouched.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 108), result);
    }

    public void requestCDKeyCallUnity(String result, String msg, String data) {
        // Three values joined by decoded separators in argument order.
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 122), result + StringDecoder.decode(new byte[]{}, 128) + msg + StringDecoder.decode(new byte[]{}, 252) + data);
    }

    public void requestCashInfoCallUnity(int cookoe, int score, String msg) {
        // msg comes first here, then cookoe and then score, each after a decoded separator, unlike
        // the three-value callbacks below that start with the int.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 208), msg + ByteChainDecoder.decodeChain(new byte[]{}, 38) + cookoe + ByteChainDecoder.decodeChain(new byte[]{}, 107) + score);
    }

    public void requestGameParamCallUnity(String data, int score) {
        // Only score is sent; Unity receives it as text.
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 135), ByteChainDecoder.decodeChain(new byte[]{}, 31), "" + score);
    }

    public void requestGetNodeInfoCallUnity() {
        LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 124));
        // Sends an empty string, so the call itself is the signal; requestGetSceneNameCallUnity
        // does the same.
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 243), ByteChainDecoder.decodeChain(new byte[]{}, 88), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 166), "");
    }

    public void requestHbGroupInfoCallUnity(int cookoe, String score, String msg) {
        // Three values joined by decoded separators in argument order; the invite, net-cash and
        // pvp callbacks use the same shape.
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 4), cookoe + StringDecoder.decode(new byte[]{}, 39) + score + ByteChainDecoder.decodeChain(new byte[]{}, 166) + msg);
    }

    public void requestIntegralDataCallUnity(String totalScore, String todayScore) {
        // Total and today's score joined by one decoded separator.
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 106), totalScore + StringDecoder.decode(new byte[]{}, 80) + todayScore);
    }

    public void requestInviteInfoCallUnity(int cookoe, String score, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 99), ByteChainDecoder.decodeChain(new byte[]{}, 17), cookoe + ByteChainDecoder.decodeChain(new byte[]{}, 2) + score + ByteChainDecoder.decodeChain(new byte[]{}, 161) + msg);
    }

    public void requestNetCashInfoCallUnity(int cookoe, String score, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 175), ByteChainDecoder.decodeChain(new byte[]{}, 63), cookoe + ByteChainDecoder.decodeChain(new byte[]{}, 251) + score + StringDecoder.decode(new byte[]{}, 167) + msg);
    }

    /**
     * 请求权限
     *
     * @param permission 权限组
     */
    public void requestPermissions(final String permission) {
        
               EventCache.getInstance().requestPermissions(permission);
    }

    public void requestPushInfoCallUnity(boolean success) {
        String untiy = "";
        // Sends one of two decoded strings; success picks the first.
        if (success) {
            untiy = ByteChainDecoder.decodeChain(new byte[]{}, 91);
        } else {
            untiy = StringDecoder.decode(new byte[]{}, 203);
        }
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 219), ByteChainDecoder.decodeChain(new byte[]{}, 243), untiy);
    }

    public void requestPvpInfoCallUnity(int cookoe, String score, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 142), cookoe + StringDecoder.decode(new byte[]{}, 174) + score + ByteChainDecoder.decodeChain(new byte[]{}, 138) + msg);
    }

    public void requestQuestionCallUnity(String totalScore, String todayScore) {
        UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 105), totalScore + StringDecoder.decode(new byte[]{}, 126) + todayScore);
    }

    public void requestSurveyCallUnity(String totalScore, String idList) {
        // Total and id list joined by one decoded separator.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 37), totalScore + StringDecoder.decode(new byte[]{}, 206) + idList);
    }

    /**
     * 获取配置
     *
     * @param key 配置键
     */
    public void requestXyxConfig(String key) {
        
               EventCache.getInstance().requestXyxConfig(key);
    }

    /**
     * 设置AliYunData
     */
    public void setALiYunUpData(String data) {
        // data is passed through unchanged on the caller's thread.
        EventCache.getInstance().setALiYunUpData(data);
    }

    /**
     * 设置accoutntId账户信息
     *
     * @param accountId 账户唯一值
     */
    public void setAccountId(String accountId) {
        
               EventCache.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean isClose) {
        
               EventCache.getInstance().setAuthForceClose(isClose);
    }

    public void setCommonParameter(String jsonStr) {
        // The JSON string is handed over as text; it is not parsed here, unlike the share(String)
        // overload.
        EventCache.getInstance().setCommonParameter(jsonStr);
    }

    /**
     * 设置是否接收订单
     *
     * @param state 接单状态
     */
    public void setConsumeOrderSwitch(boolean state) {
        
               EventCache.getInstance().setConsumeOrderSwitch(state);
    }

    /**
     * 设置调试模式
     */
    public void setDebug(boolean state) {
        
               EventCache.getInstance().setDebug(state);
    }

    /**
     * 设置域名类型
     */
    public void setDomainType(int type) {
        
               EventCache.getInstance().setDomainType(type);
    }

    /**
     * 设置游戏名称
     *
     * @param name 游戏名称
     */
    public void setGameName(String name) {
        
               EventCache.getInstance().setGameName(name);
    }

    /**
     * 设置域名
     */
    public void setGameSystemUrl(String url) {
        
               // The one-argument form fills the second argument with a decoded default;
               // setGameSystemUrl(rootUrl, deep) lets the caller choose it.
               EventCache.getInstance().setGameSystemUrl(url, ByteChainDecoder.decodeChain(new byte[]{}, 206));
    }

    public void setHideAdFlag(int flag) {
        
               EventCache.getInstance().setHideAdFlag(flag);
    }

    public void setKeyEnable(boolean enable) {
        // Passes 0 as the second argument, as onPause does, where onResume passes 600.
        EventCache.getInstance().setKeyEnable(enable, 0);
    }

    /**
     * 是否开启log日志
     */
    public void setLogFlag(boolean flag) {
        
               EventCache.getInstance().setLogFlag(flag);
    }

    /**
     * 设置节点信息
     */
    public void setNodeInfo(String info) {
        
               EventCache.getInstance().setNodeInfo(info);
    }

    public void setPayWxFirst() {
        EventCache.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        EventCache.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String name) {
        
               EventCache.getInstance().setSceneName(name);
    }

    public void setTjParameter(String jsonStr) {
        // The JSON string is passed as text and parsed, if at all, by EventCache.
        EventCache.getInstance().setTjParameter(jsonStr);
    }

    public void setTrackArtifact(final String jsonStr) {
        
               EventCache.getInstance().setTrackArtifact(jsonStr);
    }

    public void share(final HashMap<String, String> data) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // data is captured by reference, so changes the caller makes to the map before
                // this runs are seen by EventCache.
                EventCache.getInstance().share(data);
            }
        });
    }

    public void shockPhone() {
        
               EventCache.getInstance().shockPhone();
    }

    public void shockPhoneTime(long milliseconds) {
        
               // milliseconds is passed unchanged; no lower or upper bound is applied here.
               EventCache.getInstance().shockPhoneTime(milliseconds);
    }

    /**
     * 展示h5消息
     */
    public void showMsgAD(String url, String id) {
        
               EventCache.getInstance().showMsgAD(url, id);
    }

    public void showPayFailDialog() {
        
               EventCache.getInstance().showPayFailDialog();
    }

    public void showToast(final String text) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The toast is shown from the main thread; the call itself returns at once.
                EventCache.getInstance().showToast(text);
            }
        });

    }

    public void showYXDebugDialog() {
        // Shows the dialog straight away on the caller's thread, with no main-thread hop.
        SingletonFactory.getInstance().show();
    }

    public void startLevel(final String levelId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same main-thread hop as failLevel and finishLevel.
                EventCache.getInstance().startLevel(levelId);
            }
        });

    }

    /**
     * 排行榜上报
     *
     * @param rankKey    排行榜key
     * @param type       方向
     * @param cornKey    区分大区
     * @param ramuser    随机用户
     * @param weightType 权重
     */
    public void sumbitRankData(final String rankKey, final int type, final int cornKey, final int ramuser, final int weightType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // All five rank values are captured and sent to EventCache on the main thread.
                EventCache.getInstance().sumbitRankData(rankKey, type, cornKey, ramuser, weightType);
            }
        });
    }

    /**
     * 方便接口调试
     */
    public void test() {
        // Builds a transparent strip that counts taps. Five taps within 2000 ms of the first one
        // load a class named in DebugConfig by reflection and call one of its methods with this
        // activity.
        FrameLayout frameLayout = new FrameLayout(UnityBridgeActivity.this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long nowTime = System.currentTimeMillis();  //当前系统时间
                // The window is measured from the first tap of the burst, not the last. Example:
                // taps at 0, 400, 800, 1200 and 1600 ms fire on the fifth; if the fifth comes at
                // 2100 ms it starts a new burst with clickTime 1 instead.
                if ((nowTime - clickStartTime) < 2000L) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters go back to 0, so the next tap fails the 2000 ms test and
                        // starts a fresh burst.
                        clickTime = 0;
                        clickStartTime = 0L;
                        LogHelper.debugInfo(TAG, StringDecoder.decode(new byte[]{}, 175));
                        String consttTestName = DebugConfig.getInstance().getConfigValue(StringDecoder.decode(new byte[]{}, 91));
                        LogHelper.debugInfo(TAG, StringDecoder.decode(new byte[]{}, 8) + consttTestName);
                        try {
                            // The class needs a public no-argument constructor for newInstance and
                            // a public method taking one Activity. A missing class or method, or a
                            // failing call, is caught and only logged.
                            Class<?> class1 = Class.forName(consttTestName);
                            Object test = class1.newInstance();
                            Object[] parameter2 = {UnityBridgeActivity.this};
                            String method = DebugConfig.getInstance().getMethodName(StringDecoder.decode(new byte[]{}, 91), ByteChainDecoder.decodeChain(new byte[]{}, 10));
                            if (TextUtils.isEmpty(method)) {
                                // When DebugConfig gives no method name, a decoded default name is
                                // used instead.
                                method = ByteChainDecoder.decodeChain(new byte[]{}, 239);
                            }
                            Class<?>[] type = new Class[]{Activity.class};
                            Method constractInitMethod = class1.getMethod(method, type);
                            constractInitMethod.invoke(test, parameter2);
                        } catch (Exception e) {
                            LogHelper.debugInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 104) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window starts a new burst that counts itself as 1.
                    clickTime = 1;
                    clickStartTime = nowTime;
                }
                LogHelper.debugInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 228) + clickTime);
            }
        });

        // 10 dp wide and 60 dp tall, converted to pixels by DensityConverter, and pinned to the
        // top right corner.
        FrameLayout.LayoutParams rootViewParams = new FrameLayout.LayoutParams(DensityConverter.dp(this, 10), DensityConverter.dp(this, 60));
        rootViewParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // addContentView adds the strip over the existing content instead of replacing it, so it
        // sits above the Unity view.
        addContentView(frameLayout, rootViewParams);
    }

    public void unshippedCallUnity(String status, String resultMsg) {
        LogHelper.printInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 53) + status + StringDecoder.decode(new byte[]{}, 200) + resultMsg);
        // Status and message are wrapped in decoded fragments before being sent as one string.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 239), ByteChainDecoder.decodeChain(new byte[]{}, 69), ByteChainDecoder.decodeChain(new byte[]{}, 169) + status + ByteChainDecoder.decodeChain(new byte[]{}, 108) + resultMsg);
    }

    /**
     * 更新广告配置
     */
    public void updateADCfg() {
        
               // Runs on the caller's thread; the new config takes effect inside EventCache.
               EventCache.getInstance().updateADCfg();
    }

    public void updateOrderState(String id) {
        
               // The V3 variant below takes the same id and is forwarded the same way.
               EventCache.getInstance().updateOrderState(id);
    }

    public void updateOrderStateV3(String id) {
        
               EventCache.getInstance().updateOrderStateV3(id);
    }

    public void useCDKey(String data) {
        
               EventCache.getInstance().useCDKey(data);
    }

    /**
     * 屏蔽关键字
     *
     * @param value 需要检测的字段
     */
    public String wordFilter(String value) {
        
               // Returns the filtered text from EventCache on the caller's thread.
               return EventCache.getInstance().wordFilter(value);
    }

    /**
     * 屏蔽关键字更新
     */
    public void wordFilterUpdate() {
        
               EventCache.getInstance().wordFilterUpdate();
    }


    public void xyxAdClickExposure(boolean isClick, String itemName) {
        
               // isClick and itemName go to EventCache unchanged.
               EventCache.getInstance().xyxAdClickExposure(isClick, itemName);
    }

    //奖励虚拟币数量
    public void TJBonus(String jsonStr, int coinNum, double appbalance, int source) {
        // Overload taking a JSON string, coin count and balance, forwarded to a matching bonus
        // overload.
        EventCache.getInstance().bonus(jsonStr, coinNum, appbalance, source);
    }

    //自定义事件
    public void TJCustomEvent(String eventId, String jsonStr) {
        // Forwards the id and JSON text; the map form of TJCustomEvent is used by TJEventValue
        // below.
        EventCache.getInstance().TJCustomEvent(eventId, jsonStr);
    }

    //事件持续时长
    public void TJEventValue(String eventId, String attributes, int duration) {
        // Turns a JSON object string into a String map. Each value is read with getString, so
        // numbers and booleans arrive as their text, and empty keys are skipped; an empty or null
        // attributes string sends nothing at all.
        try {
            if (!TextUtils.isEmpty(attributes)) {
                HashMap<String, String> jsonsMaps = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(attributes);
                Iterator<String> iterators = jsonObject.keys();
                while (iterators.hasNext()) {
                    String key = iterators.next().toString();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        jsonsMaps.put(key, value);
                    }
                }
                // duration -1 reports a plain custom event with no duration; any other value, 0
                // included, goes to TJEventValue.
                if (duration == -1) {
                    EventCache.getInstance().TJCustomEvent(eventId, jsonsMaps);
                }else{
                    EventCache.getInstance().TJEventValue(eventId, jsonsMaps, duration);
                }
            }
        } catch (Exception exception) {
            // A malformed JSON string is only printed, so the event is dropped.
            exception.printStackTrace();
        }
    }

    public void TJPay(String cash,String number,int source) {
        // Both strings are parsed with Double.parseDouble. A null or non-numeric value throws to
        // the caller and nothing is reported.
        EventCache.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(number), source);
    }

    public void TJPayAndBuy(String cash, String item, int numbmer, String price, int source){
        // cash and price are parsed the same way; a bad value throws before EventCache is called.
        EventCache.getInstance().TJPayAndBuy(Double.parseDouble(cash), item, numbmer, Double.parseDouble(price), source);
    }

    public void gameSystemLogin(String userId, String productCode, String customCode, int hour, int minute, int day, int type, String awards, String remark, String itoken, String outId) {
        
               // String awards form of the login report; the HashMap form near the end of the
               // class passes the same values with awards as a map.
               EventCache.getInstance().gameSystemLogin(
                1001, "", userId, productCode, customCode, hour, minute, day, type, awards, remark, itoken, outId);
    }

    public void gameSystemQuery(String deviceId, String productCode, String customCode, String userId, int hour, int minute, int day, int type, String awards, String remark, String itoken, String outId) {
        
               // String awards form of the query, with 1002 first as in the map form.
               EventCache.getInstance().gameSystemLogin(
                1002, deviceId, productCode, customCode, userId, hour, minute, day, type, awards, remark, itoken, outId);
    }

    public void gameSystemReport(String userId, int oprType, int totalNum, int oprTime, String param, String itoken, String outId) {
        
               // param is passed as text here, where the earlier overload takes a HashMap.
               EventCache.getInstance().gameSystemReport(
                2001, userId, oprType, totalNum, oprTime, param, itoken, outId);
    }

    public void netCashGetRequireWithDraw(String userId, String key, float day) {
        
               // day is a float here, where the earlier overload takes an int amount; both go to
               // the matching EventCache overload.
               EventCache.getInstance().netCashGetRequireWithDraw(userId, key, day);
    }

    public void netCashLimitWithdraw(String type, int earn, final float money) {
        
               // Lets the caller set the type that netCashLimitWithdraw(int, float) fixes to a
               // decoded string.
               EventCache.getInstance().netCashLimitWithdraw(type, earn, money);
    }

    public void netCashWithdraw(String type, int earn, final float money) {
        
               EventCache.getInstance().netCashWithdraw(type, earn, money);
    }

    public void openAd(final String adNamex,final int wxPos,final int hxPos,final int sizex,final int sizey){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // Position and size values are captured and passed through unchanged on the main
                // thread.
                EventCache.getInstance().openAd(adNamex, wxPos, hxPos, sizex, sizey);
            }
        });
    }

    public void openFeedback(final String path){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // path is captured for the main-thread call to the matching openFeedback overload.
                EventCache.getInstance().openFeedback(path);
            }
        });
    }

    public void openYsAd(final String placeId,final int yaxis,final int width, final int ypxis,final int isX, int height){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // This overload goes to openYsAdLimitSize with all six values.
                EventCache.getInstance().openYsAdLimitSize(placeId, yaxis, width, ypxis, isX, height);
            }
        });
    }

    public void orderPay( final int productid,final int sdkType){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // sdkType picks the EventCache overload taking a product id and an SDK type.
                EventCache.getInstance().orderPay(productid, sdkType);
            }
        });
    }

    public void setGameSystemUrl(String rootUrl, String deep){
                // Caller-chosen second argument, where the one-argument form uses a decoded
                // default.
                EventCache.getInstance().setGameSystemUrl(rootUrl, deep);
    }

    public void share(String shareJosnStr){
        try {
            // The JSON object is flattened into a HashMap of strings on the caller's thread; only
            // the EventCache.share call waits for the main thread. A parse error is printed and
            // nothing is shared.
            JSONObject jsonObject = new JSONObject(shareJosnStr);
            Iterator<String> itesrator= jsonObject.keys();
            // final so the Runnable can capture the finished map.
            final HashMap<String,String> data = new HashMap<>();
            while (itesrator.hasNext()){
                String item=itesrator.next();
                data.put(item,jsonObject.getString(item));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    EventCache.getInstance().share(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String jsonStr, HashMap<String, String> attributes){
                    // Forwards the event id and a ready-made map, as TJEventValue does when
                    // duration is -1.
                    EventCache.getInstance().TJCustomEvent(jsonStr, attributes);
    }

    public void gameSystemLogin(String userId, String productCode, String customCode, int hour, int minute, int day, int type, HashMap<String, String> awards, String remark, String itoken, String outId){
                // Map form of the login report, passing 1001 first like the other login overloads.
                EventCache.getInstance().gameSystemLogin(
                1001, "", userId, productCode, customCode, hour, minute, day, type, awards, remark, itoken, outId);
    }

    public void gameSystemQuery(String userId){
                // Query by userId alone: 1002 with the user id in the second slot, and empty
                // strings or zeros for every other field.
                EventCache.getInstance().gameSystemLogin(
                1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void openFeedback(final String path, final String uid){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // path and uid are captured for the two-argument openFeedback in EventCache.
                EventCache.getInstance().openFeedback(path, uid);
            }
        });
    }

    public void orderPay(final int productid,final String completeName){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // completeName goes with the product id to the matching EventCache overload.
                EventCache.getInstance().orderPay(productid, completeName);
            }
        });
    }

    public void orderPay(final int productid,final int sdkType,final String completeName){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                EventCache.getInstance().orderPay(productid, sdkType, completeName);
            }
        });
    }

    public void orderPay(final int productid,final int sdkType,final int priceValue, final String orderJsonStr){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // priceValue and the order JSON text are passed through unchanged.
                EventCache.getInstance().orderPay(productid, sdkType, priceValue, orderJsonStr);
            }
        });
    }

    public void orderPay(final int productid,final int sdkType,final String payIcon, final String payName,final int price,final String completeName, final String
            decrible, final String saleCode){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // The eight values go to EventCache in the same order on the main thread.
                EventCache.getInstance().orderPay(productid, sdkType, payIcon, payName, price, completeName, decrible, saleCode);
            }
        });
    }

    public void orderPay(final int productid,final int sdkType,final String payIcon, final String payName,final int price,final String completeName, final String
            decrible, final String saleCode,final String extendData){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // Same as the overload above, plus extendData as the last value.
                EventCache.getInstance().orderPay(productid, sdkType, payIcon, payName, price, completeName, decrible, saleCode,extendData);
            }
        });
    }

    public void orderPay(final HashMap<String, String> data){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // data is captured by reference and read by EventCache only when the Runnable
                // runs.
                EventCache.getInstance().orderPay(data);
            }
        });
    }

    public void orderPay(final int sdkType,final HashMap<String, String> data){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // sdkType and the map go to EventCache together on the main thread.
                EventCache.getInstance().orderPay(sdkType,data);
            }
        });
    }

    public void orderPay(final String orderJsonStr){
        MainThreadRunner.runOnMainThread(new Runnable() {  //跑在主线程
            @Override
            public void run() {
                // The order JSON text is passed unparsed; EventCache reads it.
                EventCache.getInstance().orderPay(orderJsonStr);
            }
        });
    }

    /**
     * 本地订阅事件
     *
     * @param data 订阅事件参数
     */
    //订阅通用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String data) {
        // Handles String events whose text holds one of three decoded markers. They are checked in
        // this order, so the first match wins; empty text, or text with none of them, is ignored.
        if (!TextUtils.isEmpty(data) && data.contains(StringDecoder.decode(new byte[]{}, 173))) {
            // The part after the first separator, index 1, is what Unity gets. The text must
            // contain the separator, because with none the split has one element and reading index
            // 1 throws.
            String[] resultStr = data.split(StringDecoder.decode(new byte[]{}, 37));
            String str = resultStr[1];
            UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 19), str);
        } else if (!TextUtils.isEmpty(data) && data.contains(ByteChainDecoder.decodeChain(new byte[]{}, 171))) {
            String[] resultStr = data.split(ByteChainDecoder.decodeChain(new byte[]{}, 105));
            String str = resultStr[1];
            // This branch puts a decoded prefix in front of the extracted part before sending it.
            UnityPlayer.UnitySendMessage(ByteChainDecoder.decodeChain(new byte[]{}, 51), ByteChainDecoder.decodeChain(new byte[]{}, 132), ByteChainDecoder.decodeChain(new byte[]{}, 64) + str);
        } else if (!TextUtils.isEmpty(data) && data.contains(StringDecoder.decode(new byte[]{}, 196))) {
            String[] resultStr = data.split(StringDecoder.decode(new byte[]{}, 27));
            String str = resultStr[1];
            // Same pattern with its own separator and prefix.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 121), ByteChainDecoder.decodeChain(new byte[]{}, 32) + str);
        }
    }
}
