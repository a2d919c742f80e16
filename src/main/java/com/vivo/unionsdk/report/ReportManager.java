/*
 * Singleton that adds common app, device and time fields to a report map and sends it. report runs
 * fillCommonParams, which resolves the order id and app key, adds device ids through
 * fillDeviceIds, version data, a persisted uuid, timestamps, the SDK level and optionally the
 * channel. NetworkRequester.request then picks one of two URLs by the type int. The instance holds
 * the application context, a lazily cached uuid and a Handler on its own background thread.
 * fillCommonParams reaches the uuid through getInstance, so the first call creates the singleton
 * if needed.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.NetworkRequester;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class ReportManager {
    private static ReportManager instance;
    private Context context;
    /**
     * Bound to the looper of the HandlerThread started once in the constructor.
     */
    private Handler handler;
    private String uuid;

    /**
     * The thread must be started before getLooper is called, because HandlerThread returns no
     * looper until it runs.
     */
    private ReportManager(Context context2) {
        this.context = context2;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 144));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * The static synchronized method and the inner block both lock ReportManager.class. Only the
     * application context is kept, so the static instance does not hold an Activity. context2 must
     * be non-null on the first call.
     */
    public static synchronized ReportManager getInstance(Context context2) {
        ReportManager reportManager;
        synchronized (ReportManager.class) {
            if (instance == null) {
                instance = new ReportManager(context2.getApplicationContext());
            }
            reportManager = instance;
        }
        return reportManager;
    }

    // Returns the stored uuid, creating and persisting a new one when none exists yet.
    private String obtainUuid() {
        // Checks the in-memory value first, then ChannelPrefs, and only then generates and stores
        // a random UUID. The id therefore stays the same across runs for as long as the preference
        // survives.
        if (TextUtils.isEmpty(this.uuid)) {
            String uuid2 = ChannelPrefs.getInstance(this.context).getUuid();
            this.uuid = uuid2;
            if (TextUtils.isEmpty(uuid2)) {
                this.uuid = UUID.randomUUID().toString();
                ChannelPrefs.getInstance(this.context).setUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillCommonParams(HashMap hashMap, Context context2, int i, String str, String str2, String str3, boolean z) {
        String str4;
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        // An order id in str2 is used as given, and str3 is kept. When str2 is empty, PayParams
        // for package str replace both values. With no PayParams, the host package name fills the
        // order-id slot and str3 stays as passed.
        if (TextUtils.isEmpty(str2)) {
            PayParams payParams = PluginManager.getInstance().findByPackage(str);
            if (payParams != null) {
                str4 = payParams.getOrderId();
                str3 = payParams.getAppKey();
            } else {
                str4 = PluginManager.getInstance().getHostPackage();
            }
        } else {
            str4 = str2;
        }
        fillDeviceIds(hashMap, context2);
        String versionName = AppInfoUtils.getVersionName();
        hashMap.put(StringDecoder.decode(new byte[]{}, 209), versionName);
        String versionCode = AppInfoUtils.getVersionCode();
        hashMap.put(StringDecoder2.callback(new byte[]{}, 221), versionCode);
        String obtainUuid = getInstance(context2).obtainUuid();
        hashMap.put(StringDecoder2.callback(new byte[]{}, 94), obtainUuid);
        // Time is stored twice: as epoch milliseconds and as Date's string form. A failure
        // building the date string is only logged, so the remaining fields are still filled.
        String valueOf = String.valueOf(System.currentTimeMillis());
        hashMap.put(StringDecoder2.callback(new byte[]{}, 56), valueOf);
        String dateKey = StringDecoder2.callback(new byte[]{}, 174);
        try {
            hashMap.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            Logger.log(StringDecoder2.callback(new byte[]{}, 108), th.toString());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 203), DeviceUtils.getDeviceId(context2));
        // The same int i is stored as a decimal string and also chooses the target URL in report.
        hashMap.put(StringDecoder2.callback(new byte[]{}, 67), String.valueOf(i));
        hashMap.put(StringDecoder2.callback(new byte[]{}, 1), str);
        hashMap.put(StringDecoder2.callback(new byte[]{}, 34), StringDecoder2.callback(new byte[]{}, 237));
        hashMap.put(StringDecoder2.callback(new byte[]{}, 127), str4);
        hashMap.put(StringDecoder.decode(new byte[]{}, 212), str3);
        // The empty-string concatenation turns a null property into the text null instead of
        // storing a null value.
        hashMap.put(StringDecoder.decode(new byte[]{}, 83), "" + DeviceUtils.getDeviceProp(context2, StringDecoder.decode(new byte[]{}, 32)));
        hashMap.put(StringDecoder.decode(new byte[]{}, 166), String.valueOf(Build.VERSION.SDK_INT));
        if (z) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 29), ChannelManager.getInstance().getChannel());
        }
    }

    /**
     * On API 28 and above, adds three ids from the OAID info, or three empty strings when the info
     * is null. Below API 28, no such ids are added. The Android ID is added only when context is
     * non-null and a default shared-preference flag, false when unset, is true.
     */
    public static void fillDeviceIds(HashMap hashMap, Context context2) {
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.IdInfo oaidInfo = AppInfoUtils.getOaidInfo(context2);
            if (oaidInfo != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 95), oaidInfo.getOaid());
                hashMap.put(StringDecoder2.callback(new byte[]{}, 185), oaidInfo.getVaid());
                hashMap.put(StringDecoder2.callback(new byte[]{}, 60), oaidInfo.getAaid());
            } else {
                hashMap.put(StringDecoder2.callback(new byte[]{}, 105), "");
                hashMap.put(StringDecoder2.callback(new byte[]{}, 131), "");
                hashMap.put(StringDecoder.decode(new byte[]{}, 197), "");
            }
        }
        if (context2 != null && PreferenceManager.getDefaultSharedPreferences(context2).getBoolean(StringDecoder.decode(new byte[]{}, 136), false)) {
            hashMap.put(StringDecoder2.callback(new byte[]{}, 224), AppInfoUtils.getAndroidId(context2));
        }
    }

    public static void report(HashMap hashMap, Context context2, int i, String str, String str2, String str3, boolean z) {
        fillCommonParams(hashMap, context2, i, str, str2, str3, z);
        // i equal to 0 selects the first URL, and any other value the second. No callback or
        // parser is passed, so the response is not handled here.
        NetworkRequester.request(i == 0 ? StringDecoder2.callback(new byte[]{}, 181) : StringDecoder.decode(new byte[]{}, 54), hashMap, null, null);
    }

    public Handler getHandler() {
        return this.handler;
    }
}
