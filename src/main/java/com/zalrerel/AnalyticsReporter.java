/*
 * Exposes static wrappers that forward game analytics calls to the CompositeTracker singleton:
 * levels, pages, items, payments, sign-in and custom events. The custom-event and first-launch
 * methods also fetch a context from SplashAdManager. reportEventWithJson parses a JSON object
 * string into a string map through parseJsonMap before reporting, and it skips reporting for null
 * or empty input.
 */
package com.zalrerel;

import android.text.TextUtils;

import com.talmetec.tracker.CompositeTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.splash.SplashAdManager;

/**
 * 事件上报辅助工具
 * 负责数据格式转换和事件分发
 */
public final class AnalyticsReporter {

    /**
     * 上报等级变动
     */
    public static void setPlayerLevel2(int level) {
        // This wrapper and the similar ones below add nothing beyond the singleton lookup, so
        // their behavior is entirely CompositeTracker's.
        CompositeTracker.getInstance().setPlayerLevel(level);
    }

    /**
     * 上报获得指定游戏内物品和货币
     */
    public static void reportBonus(String itemId, int amount, double unitPrice, int currencyType) {
        CompositeTracker.getInstance().bonus(itemId, amount, unitPrice, currencyType);
    }

    /**
     * 上报页面结束
     */
    public static void reportPageEnd(String pageId) {
        CompositeTracker.getInstance().onPageEnd(pageId);
    }

    /**
     * 上报消耗指定游戏内物品和货币
     */
    public static void reportItemUse(String itemId, int amount, double unitPrice) {
        CompositeTracker.getInstance().use(itemId, amount, unitPrice);
    }

    /**
     * 上报关卡开始
     */
    public static void reportLevelStart(String levelId) {
        CompositeTracker.getInstance().startLevel(levelId);
    }

    /**
     * 上报开发者自定义事件(默认)
     */
    public static void reportEvent(String eventId) {
        CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), eventId);
    }

    /**
     * 上报页面开始
     */
    public static void reportPageStart(String pageId) {
        CompositeTracker.getInstance().onPageStart(pageId);
    }

    /**
     * 上报玩家使用商城购买游戏内物品和货币
     */
    public static void reportBuy(String itemId, int amount, double unitPrice) {
        CompositeTracker.getInstance().buy(itemId, amount, unitPrice);
    }

    /**
     * 上报开发者自定义事件（参数为 JSON 字符串，为空时不上报）
     */
    public static void reportEventWithJson(String eventId, String jsonParams) {
        // TextUtils.isEmpty covers both null and the empty string, so neither one produces an
        // event.
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }
        // Malformed JSON does not stop the report: parseJsonMap catches the JSONException and
        // returns an empty map, and the event is still sent with no parameters.
        HashMap<String, String> params = parseJsonMap(jsonParams);
        CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), eventId, params);
    }

    /**
     * 上报开发者自定义事件（带参数和数值）
     */
    public static void reportEventValue(String eventId, HashMap<String, String> params, int duration) {
        CompositeTracker.getInstance().eventValue(SplashAdManager.instance().getContext(), eventId, params, duration);
    }

    /**
     * 上报开发者自定义事件（带参数）
     */
    public static void reportEventWithParams(String eventId, HashMap<String, String> params) {
        CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), eventId, params);
    }

    /**
     * 上报玩家充值
     */
    public static void reportPay(double amount, double bonusRatio, int currencyType) {
        CompositeTracker.getInstance().pay(amount, bonusRatio, currencyType);
    }

    /**
     * 用户身份识别（简单模式）
     *
     * @param userId 用户的唯一 id
     */
    public static void profileSignIn2(String userId) {
        CompositeTracker.getInstance().profileSignIn(userId);
    }

    /**
     * 用户身份识别（带渠道）
     *
     * @param userId 用户的唯一 id
     * @param channel 用户所属渠道
     */
    public static void profileSignInWithChannel(String userId, String channel) {
        CompositeTracker.getInstance().profileSignIn(userId, channel);
    }

    /**
     * 上报玩家充值（详细参数）
     */
    public static void reportPayDetailed(double price, String currencyType, int totalAmount, double bonusRatio, int paySource) {
        CompositeTracker.getInstance().pay(price, currencyType, totalAmount, bonusRatio, paySource);
    }

    /**
     * 结束用户身份识别
     */
    public static void profileSignOff2() {
        CompositeTracker.getInstance().profileSignOff();
    }

    /**
     * 上报关卡结束
     */
    public static void reportLevelFinish(String levelId, String result) {
        CompositeTracker.getInstance().finishLevel(levelId, result);
    }

    /**
     * 上报自定义事件（带标签）
     */
    public static void reportEventWithLabel(String eventId, String label) {
        // The label goes through the three-argument event overload as a plain string rather than
        // as a map.
        CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), eventId, label);
    }

    /**
     * 上报关卡失败
     */
    public static void reportLevelFail(String levelId, String reason) {
        CompositeTracker.getInstance().failLevel(levelId, reason);
    }

    /**
     * 上报获得货币
     */
    public static void reportBonusAmount(double amount, int currencyType) {
        // This bonus overload takes a currency amount and type, unlike reportBonus, which names an
        // item with a count and a unit price.
        CompositeTracker.getInstance().bonus(amount, currencyType);
    }

    /**
     * 设置开发者自定义的首次启动时上报信息
     */
    public static void setFirstLaunchEvents(HashMap<String, String> eventsMap) {
        // Only the map's keys are sent as the list of events; its values are ignored, and a null
        // map throws NullPointerException here.
        Set<String> keys = eventsMap.keySet();
        ArrayList<String> eventList = new ArrayList<>();
        // The list order follows HashMap iteration order, which is not insertion order.
        eventList.addAll(keys);
        CompositeTracker.getInstance().setFirstLaunchEvent(SplashAdManager.instance().getContext(), eventList);
    }

    /**
     * 解析 JSON 字符串为 HashMap
     */
    private static HashMap<String, String> parseJsonMap(String jsonParams) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonParams)) {
                JSONObject jsonObject = new JSONObject(jsonParams);
                JSONArray names = jsonObject.names();
                // 空对象没有键名，names() 返回 null
                if (names != null) {
                    for (int i = 0; i < names.length(); ++i) {
                        // getString coerces non-string values, so {"a":1,"b":"x"} yields a="1" and
                        // b="x". Reading each name from the array by index i keeps each key paired
                        // with its value.
                        map.put(names.getString(i), jsonObject.getString(names.getString(i)));
                    }
                }
            }
        }
        catch (JSONException e) {
            // The JSONException is printed, and the method falls through to return whatever map
            // was built so far, which is empty when the constructor failed.
            e.printStackTrace();
        }
        return map;
    }
}
