/*
 * Adapts an analytics interface to the Umeng SDK: applicationOnCreate pre-initializes UMConfigure,
 * init runs UmengAnalytics.init once per instance, and event, page, profile and game calls are
 * passed on to MobclickAgent or UMGameAgent. The inited flag is the only shared state. onResume,
 * onPause and onDestroy do nothing until init has run, while the other forwarding methods do not
 * check it. All three event overloads end in the HashMap version, which merges base parameters,
 * may turn one entry into an integer, and then reports the map.
 */
package com.f.thm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.report.UmengAnalytics;
import app.asset.cache.DeviceHelper;
import app.asset.cache.LogHelper;
import app.store.data.AnalyticsAdapter;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class UmengBridge extends AnalyticsAdapter {
    public static final String TAG = null;
    /**
     * Set by init. It stops UmengAnalytics.init from running twice on this instance and gates the
     * activity lifecycle forwards.
     */
    private boolean inited = false;

    /**
     * 在App启动时，于Application中调用，友盟预初始化
     */
    @Override
    public void applicationOnCreate(Application app) {
        // Pre-initialization gets the app, a string that DeviceHelper.getMetaDataString looks up
        // under a decoded key, and the id from DeviceInfo.resolveDeviceId.
        UMConfigure.preInit(
                app,
                DeviceHelper.getMetaDataString(
                        app,
                        StringDecoder.decode(new byte[]{}, 39)),
                DeviceInfo.resolveDeviceId());
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
    }

    @Override
    public boolean init(Context context) {
        // Repeat calls skip the SDK init but still set the flag, and the method returns true in
        // every case.
        if (!inited) {
            UmengAnalytics.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
        // The cast selects the HashMap overload, so null reaches buildBaseParams. The map.size()
        // call there then relies on it returning a non-null map.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        HashMap<String, String> param = new HashMap<String, String>();
        // The single value is keyed by the event id itself, so event(ctx, "x", "1") sends {x=1}
        // before the base params are merged.
        param.put(eventId, value);
        event(context, eventId, param);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> value) {
        // A raw HashMap is used because the conversion below may put an Integer value into it.
        HashMap map = UmengAnalytics.buildBaseParams(value);
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 76) + eventId + StringDecoder.decode(new byte[]{}, 10) + map);
        // This only applies to one decoded event id, and only when the map holds the decoded key.
        if (TextUtils.equals(eventId, StringDecoder.decode(new byte[]{}, 7)) && map.containsKey(ByteChainDecoder.decodeChain(new byte[]{}, 28))) {
            try {
                // If the cast fails, the map is unchanged. If parseInt fails, including on null,
                // the remove has already run, so the old entry is gone and nothing is added.
                // Either way the stack trace is printed and the event is still sent.
                String s = (String) map.get(StringDecoder.decode(new byte[]{}, 149));
                map.remove(StringDecoder.decode(new byte[]{}, 207));
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 190), Integer.parseInt(s));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty map is reported as null, not as an empty map.
        if (map.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, map);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> s, int value) {
        MobclickAgent.onEventValue(context, eventId, s, value);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited)
            return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited)
            return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited)
            return;
        // Once inited, each destroyed activity triggers MobclickAgent.onKillProcess.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setDebugMode(boolean enable) {
    }

    @Override
    public void setOpenGLContext(GL10 glContext) {
    }

    /**
     * Returns a two-slot array holding the general device id and the MAC. A slot stays null when
     * the context is null or its lookup throws. The exception is swallowed, so slot 0 can be
     * filled while slot 1 is empty.
     */
    public static String[] getTestDeviceInfo(final Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventNames) {
        MobclickAgent.setFirstLaunchEvent(context, eventNames);
    }

    @Override
    public void profileSignIn(String puid) {
        MobclickAgent.onProfileSignIn(puid);
    }

    @Override
    public void profileSignIn(String provider, String puid) {
        MobclickAgent.onProfileSignIn(provider, puid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int number, double price, int source) {
        UMGameAgent.pay(cash, item, number, price, convertPayType(source));
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void bonus(double coin, int source) {
        // Here source goes to UMGameAgent unchanged, unlike pay, which maps it through
        // convertPayType.
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int number, double price, int source) {
        UMGameAgent.bonus(item, number, price, source);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String payT) {
        // payT is accepted but not forwarded. Only the level name reaches UMGameAgent.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String payT) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void setPlayerLevel(int playerLevel) {
        UMGameAgent.setPlayerLevel(playerLevel);
    }

    // Shifts 1..29 to 21..49 and 100..149 to 50..99; anything else becomes 1
    private static int convertPayType(int type) {
        int payType = 1;
        if (type >= 1 && type <= 29) {
            payType = type + 20;
        } else if (type >= 100 && type < 150) {
            payType = type + 50 - 100;
        }
        // The range check keeps every result within 1..99. Traced: 5 gives 25, 120 gives 70, and
        // 40 keeps the default 1.
        return payType > 0 && payType < 100 ? payType : 1;
    }
}
