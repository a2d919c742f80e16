/*
 * Decides, ad by ad, whether a server-supplied ad JSON is kept or dropped based on whether its
 * target app is installed and a per-ad mode field. It also unpacks the ad array from a response
 * envelope, moves ad timestamps onto the elapsed-realtime clock and checks a manifest permission.
 * A response goes first through the envelope parser and then through the list filter. The filter
 * uses the type-25 and type-1000 checks and the download-type check to pick each ad's target. The
 * permission check caches its answer in a_4 once per process, so later calls skip the package
 * lookup.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class b {

    private static volatile Boolean a_4 = null;

    /**
     * Gives the one-ad form of the filter's decision: 2 when the target is installed and the mode
     * field is 1, 1 when it is not installed and the mode field is 2, and 0 otherwise, including
     * for ads of none of the three kinds.
     */
    public static int a(Context context, JSONObject jSONObject) {
        int i = 0;
        boolean isDownloadType = AppInfoParser.isDownloadType(jSONObject);
        boolean isTypeTwentyFive = a(jSONObject);
        boolean isTypeThousand = b(jSONObject);
        JSONObject optJSONObject = jSONObject.optJSONObject(ByteChainDecoder.decodeChain(new byte[0], 64));
        String optString = optJSONObject != null ? optJSONObject.optString(StringDecoder.decode(new byte[0], 139)) : null;
        // A type-1000 ad only takes part when its nested object yields a non-empty target;
        // otherwise the method returns 0 unless another kind applies.
        boolean hasThousandTarget = isTypeThousand && !TextUtils.isEmpty(optString);
        if (isDownloadType || isTypeTwentyFive || hasThousandTarget) {
            // Priority when several kinds match: download type first, then type 25, then type
            // 1000.
            String actionUrl = isDownloadType ? AppInfoParser.getActionUrl(jSONObject) : isTypeTwentyFive ? StringDecoder.decode(new byte[0], 65) : hasThousandTarget ? optString : null;
            boolean matched = com.qq.e.comm.plugin.apkmanager.ApkInstallChecker.instance.isInstalled(context, actionUrl);
            int optInt = jSONObject.optInt(StringDecoder.decode(new byte[0], 191));
            if (matched && optInt == 1) {
                i = 2;
            } else if (!(matched || optInt != 2)) {
                i = 1;
            }
        }
        return i;
    }

    /**
     * Returns a time on the SystemClock.elapsedRealtime() clock. It falls back to the current
     * elapsed time when the info is null, O0() is false, or the stored value is later than the
     * wall clock now.
     */
    public static long a(BaseAdInfo baseAdInfo) {
        long currentTimeMillis;
        if (baseAdInfo != null) {
            currentTimeMillis = baseAdInfo.i();
            if (baseAdInfo.O0() && currentTimeMillis <= System.currentTimeMillis()) {
                // values this large are wall-clock millis; move them onto the elapsed-realtime clock
                if (currentTimeMillis >= 157680000000L) {
                    // Keeps the same distance from now on the new clock, e.g. a stored wall time
                    // 2000 ms in the past becomes elapsedRealtime() - 2000.
                    currentTimeMillis = SystemClock.elapsedRealtime() + (currentTimeMillis - System.currentTimeMillis());
                } else if (currentTimeMillis > SystemClock.elapsedRealtime()) {
                    currentTimeMillis = SystemClock.elapsedRealtime();
                }
                return currentTimeMillis;
            }
        }
        currentTimeMillis = SystemClock.elapsedRealtime();
        return currentTimeMillis;
    }

    /**
     * Walks the envelope step by step and stops at the first failure, reporting through B.e.a
     * before returning. The second integer of the result tells which step failed: 2001 top-level
     * code non-zero, 2002 no outer object, 2003 no entry for str, 2004 inner code non-zero, 2005
     * no or empty array; 2000/2000 means success with the array as first element.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> a(JSONObject jSONObject, String str, com.qq.e.comm.plugin.report.ReportContext reportContext, boolean reportFlag) {
        int optInt = jSONObject.optInt(ByteChainDecoder.decodeChain(new byte[0], 70));
        if (optInt != 0) {
            com.qq.e.comm.plugin.B.e.a(reportContext, optInt, reportFlag);
            return new Pair(null, new Pair(Integer.valueOf(5004), 2001));
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(ByteChainDecoder.decodeChain(new byte[0], 94));
        if (optJSONObject == null) {
            com.qq.e.comm.plugin.B.e.a(reportContext, 5004, reportFlag);
            return new Pair(null, new Pair(Integer.valueOf(5004), 2002));
        }
        optJSONObject = optJSONObject.optJSONObject(str);
        if (optJSONObject == null) {
            com.qq.e.comm.plugin.B.e.a(reportContext, 5004, reportFlag);
            return new Pair(null, new Pair(Integer.valueOf(5004), 2003));
        }
        int innerCode = optJSONObject.optInt(ByteChainDecoder.decodeChain(new byte[0], 6));
        if (innerCode != 0) {
            com.qq.e.comm.plugin.B.e.a(reportContext, innerCode, reportFlag);
            // Only this failure passes the server's own code back in the first integer; the others
            // use 5004.
            return new Pair(null, new Pair(Integer.valueOf(innerCode), 2004));
        }
        JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecoder.decode(new byte[0], 220));
        // An array that is present but empty counts as a failure, like a missing one.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            return new Pair(optJSONArray, new Pair(Integer.valueOf(2000), 2000));
        }
        com.qq.e.comm.plugin.B.e.a(reportContext, 5025, reportFlag);
        return new Pair(null, new Pair(Integer.valueOf(5004), 2005));
    }

    public static List<JSONObject> a(JSONArray jSONArray, com.qq.e.comm.plugin.b.l loadParams, String str) {
        // Passing null flags means no per-index result is written.
        return a(jSONArray, loadParams, str, null);
    }

    // filteredFlags, when given, marks the entries that were left out of the returned list
    public static List<JSONObject> a(JSONArray jSONArray, com.qq.e.comm.plugin.b.l loadParams, String str, boolean[] filteredFlags) {
        int i = 0;
        List<JSONObject> arrayList = new ArrayList<>();
        JSONArray droppedReports = new JSONArray();
        if (jSONArray != null) {
            if (filteredFlags == null || jSONArray.length() == filteredFlags.length) {
                Logger.a(ByteChainDecoder.decodeChain(new byte[0], 182) + jSONArray.length(), new Object[0]);
                com.qq.e.comm.plugin.b.b recorder = new com.qq.e.comm.plugin.b.b();
                Context appContext = GDTADManager.getInstance().getAppContext();
                int index = 0;
                // The index is advanced by hand so the type-1000 branch can move on early.
                while (index < jSONArray.length()) {
                    JSONObject jSONObject = jSONArray.optJSONObject(index);
                    boolean isDownloadType = AppInfoParser.isDownloadType(jSONObject);
                    boolean isTypeTwentyFive = a(jSONObject);
                    boolean isTypeThousand = b(jSONObject);
                    // Ads of none of the three kinds are kept without an installed check.
                    if (isDownloadType || isTypeTwentyFive || isTypeThousand) {
                        String target;
                        if (isDownloadType) {
                            target = AppInfoParser.getActionUrl(jSONObject);
                        } else if (isTypeTwentyFive) {
                            target = StringDecoder.decode(new byte[0], 66);
                        } else if (isTypeThousand) {
                            JSONObject extra = jSONObject.optJSONObject(StringDecoder.decode(new byte[0], 163));
                            target = extra != null ? extra.optString(StringDecoder.decode(new byte[0], 108)) : null;
                            // A type-1000 ad with no target is kept unchecked rather than dropped.
                            if (TextUtils.isEmpty(target)) {
                                arrayList.add(jSONObject);
                                if (filteredFlags != null) {
                                    filteredFlags[index] = false;
                                }
                                // The increment is needed here because continue skips the one at
                                // the loop's end; without it the same index would be read forever.
                                index++;
                                continue;
                            }
                        } else {
                            target = null;
                        }
                        boolean matched = com.qq.e.comm.plugin.apkmanager.ApkInstallChecker.instance.isInstalled(appContext, target);
                        int optInt = jSONObject.optInt(ByteChainDecoder.decodeChain(new byte[0], 60));
                        try {
                            boolean filtered;
                            // Installed with mode 1 is dropped with reason 2, not installed with
                            // mode 2 is dropped with reason 1, and every other combination is
                            // kept.
                            if (matched && optInt == 1) {
                                recorder.a(jSONObject.optString(ByteChainDecoder.decodeChain(new byte[0], 125)), 2);
                                filtered = true;
                            } else if (matched || optInt != 2) {
                                arrayList.add(jSONObject);
                                filtered = false;
                            } else {
                                recorder.a(jSONObject.optString(ByteChainDecoder.decodeChain(new byte[0], 129)), 1);
                                filtered = true;
                            }
                            if (filteredFlags != null) {
                                filteredFlags[index] = filtered;
                            }
                            // Each dropped ad gets a report entry that is kept for the summary
                            // below and sent at once as event 100202, plus event 100212 when the
                            // load has a non-null a().
                            if (filtered) {
                                l.a(appContext, target, loadParams, str);
                                com.qq.e.comm.plugin.report.ReportParams reportParams = new com.qq.e.comm.plugin.report.ReportParams();
                                reportParams.put(StringDecoder.decode(new byte[0], 115), target);
                                reportParams.put(StringDecoder.decode(new byte[0], 151), "" + System.currentTimeMillis());
                                String stateValue;
                                // The state value sent differs only by whether the target was
                                // found installed.
                                if (matched) {
                                    stateValue = StringDecoder.decode(new byte[]{110, 81, 61, 61, 10}, 172);
                                } else {
                                    stateValue = StringDecoder.decode(new byte[]{110, 103, 61, 61, 10}, 174);
                                }
                                reportParams.put(StringDecoder.decode(new byte[]{85, 106, 120, 80, 79, 49, 111, 50, 87, 103, 86, 50, 65, 109, 77, 88, 89, 104, 69, 61, 10}, 59), stateValue);
                                reportParams.put(StringDecoder.decode(new byte[0], 136), str);
                                reportParams.put(StringDecoder.decode(new byte[0], 43), com.qq.e.comm.plugin.B.g.a(loadParams));
                                droppedReports.put(reportParams);
                                com.qq.e.comm.plugin.report.ReportContext reportContext = new com.qq.e.comm.plugin.report.ReportContext();
                                reportContext.b(loadParams.c());
                                reportContext.a(loadParams.a());
                                reportContext.a(jSONObject.optString(ByteChainDecoder.decodeChain(new byte[0], 44)));
                                reportContext.a(jSONObject);
                                com.qq.e.comm.plugin.report.ReportDispatcher.report(100202, reportContext, optInt, reportParams);
                                if (loadParams.a() != null) {
                                    com.qq.e.comm.plugin.report.ReportDispatcher.report(100212, reportContext, loadParams.a().b(), reportParams);
                                }
                            }
                        } catch (Exception e) {
                            // An exception is logged and the loop goes on to the next ad; an ad in
                            // a dropped branch stays out of the list either way.
                            Logger.a(StringDecoder.decode(new byte[0], 74) + e.getMessage(), new Object[0]);
                        }
                    } else {
                        arrayList.add(jSONObject);
                        if (filteredFlags != null) {
                            filteredFlags[index] = false;
                        }
                    }
                    index++;
                }
                int size = arrayList.size();
                // For splash loads, each kept ad after the first whose field is empty is passed to
                // the recorder with reason 3 but stays in the returned list.
                if (loadParams.a() == com.qq.e.comm.plugin.b.f.SPLASH && size > 1) {
                    for (i = 1; i < size; i++) {
                        JSONObject optJSONObject = arrayList.get(i);
                        if (TextUtils.isEmpty(optJSONObject.optString(ByteChainDecoder.decodeChain(new byte[0], 100)))) {
                            recorder.a(optJSONObject.optString(StringDecoder.decode(new byte[0], 227)), 3);
                        }
                    }
                }
                recorder.a();
                // When every input ad was dropped, one summary event 100222 carries all the per-ad
                // drop entries together.
                if (jSONArray != null && jSONArray.length() > 0 && arrayList.size() == 0 && loadParams.a() != null) {
                    com.qq.e.comm.plugin.report.ReportParams reportParams = new com.qq.e.comm.plugin.report.ReportParams();
                    reportParams.put(StringDecoder.decode(new byte[0], 205), droppedReports);
                    com.qq.e.comm.plugin.report.ReportDispatcher.reportWithParams(100222, new com.qq.e.comm.plugin.report.ReportContext().b(loadParams.c()), loadParams.a().b(), reportParams);
                }
            } else {
                Logger.a(StringDecoder.decode(new byte[0], 16));
                return arrayList;
            }
        }
        Logger.a(ByteChainDecoder.decodeChain(new byte[0], 81) + arrayList.size(), new Object[0]);
        return arrayList;
    }

    /**
     * Reports event 1130005 on each call where both the device and the app's target SDK are at API
     * level 30 or higher and c(context) finds the permission undeclared.
     */
    public static void a(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30 && !c(context)) {
                Logger.a(ByteChainDecoder.decodeChain(new byte[0], 91), new Object[0]);
                com.qq.e.comm.plugin.report.ReportDispatcher.report(1130005, null);
            }
        }
    }

    /**
     * Double-checked locking on the volatile a_4 means the package lookup runs at most once per
     * process. A null context returns false without filling the cache.
     */
    public static boolean c(Context context) {
        if (context == null) {
            return false;
        }
        if (a_4 == null) {
            synchronized (b.class) {
                if (a_4 == null) {
                    // Set to false before the lookup, so a NameNotFoundException or a null
                    // permission list leaves false cached.
                    a_4 = Boolean.valueOf(false);
                    try {
                        // 4096 is PackageManager.GET_PERMISSIONS
                        String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
                        if (requestedPermissions != null) {
                            int length = requestedPermissions.length;
                            int i = 0;
                            while (i < length) {
                                if (StringDecoder.decode(new byte[0], 66).equals(requestedPermissions[i])) {
                                    a_4 = Boolean.valueOf(true);
                                    break;
                                }
                                i++;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return a_4.booleanValue();
    }

    public static boolean a(JSONObject jSONObject) {
        // A null object or a missing field gives false, since optInt yields 0.
        return jSONObject != null && jSONObject.optInt(ByteChainDecoder.decodeChain(new byte[0], 156)) == 25;
    }

    public static boolean b(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(ByteChainDecoder.decodeChain(new byte[0], 141)) == 1000;
    }

    private static boolean a(int i) {
        return i == 3;
    }

    @Deprecated
    public static boolean c(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        // Its product-type value is checked against 3 through a(int).
        return a(jSONObject.optInt(ByteChainDecoder.decodeChain(new byte[0], 207)));
    }

    private static boolean b(int i) {
        return i == 46;
    }

    @Deprecated
    public static boolean d(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return b(jSONObject.optInt(StringDecoder.decode(new byte[0], 137)));
    }

    @Deprecated
    public static boolean e(JSONObject jSONObject) {
        // True when either of the two deprecated field checks matches.
        return d(jSONObject) || c(jSONObject);
    }

    public static boolean b(BaseAdInfo baseAdInfo) {
        // This is the BaseAdInfo form of the product-type check: getProductType() equal to 3.
        return baseAdInfo == null ? false : a(baseAdInfo.getProductType());
    }

    public static boolean c(BaseAdInfo baseAdInfo) {
        // Matches when g() returns 46.
        return baseAdInfo == null ? false : b(baseAdInfo.g());
    }

    public static boolean d(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        // True when either BaseAdInfo check matches.
        return c(baseAdInfo) || b(baseAdInfo);
    }

    public static boolean a(Context context, BaseAdInfo baseAdInfo) {
        // Needs a non-null baseAdInfo, since it is dereferenced without a check. It is true only
        // when H0() holds and the APK status for the package of q() equals 1.
        return baseAdInfo.H0() && 1 == com.qq.e.comm.plugin.apkmanager.ApkManager.getInstance().getApkStatus(baseAdInfo.q().getPackageName());
    }

    public static void a(JSONObject jSONObject, Context context) throws JSONException {
        // Stores the value only when the field is non-empty, the context is non-null and the SM
        // integer setting is 1; the setting defaults to 0, so it is off when unset.
        if (jSONObject != null && !TextUtils.isEmpty(jSONObject.optString(ByteChainDecoder.decodeChain(new byte[0], 225))) && context != null && GDTADManager.getInstance().getSM().getInteger(ByteChainDecoder.decodeChain(new byte[0], 31), 0) == 1) {
            k0.b(ByteChainDecoder.decodeChain(new byte[0], 28), jSONObject.optString(StringDecoder.decode(new byte[0], 139)));
        }
    }

    public static String b(Context context) {
        // Returns null when the context is null or the switch is not 1. Otherwise it gives the
        // stored value, with "" as the default.
        if (context == null || GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 144), 0) != 1) {
            return null;
        }
        return k0.a(StringDecoder.decode(new byte[0], 104), "");
    }
}
