/*
 * Reads device and network state for callers in the plugin: local IP address, operator code and
 * group, memory, screen, battery, storage, and whether the app is in the foreground. Most methods
 * fetch an Android system service from a Context, or from the app Context held by GDTADManager,
 * and return a fallback value (0, false, null or a default string) when the service is missing or
 * a call throws. The foreground check tries three strategies in order: running tasks, then a
 * per-process file under a path chosen by whether another file exists, then the running-process
 * list. The low-end verdict is computed once and cached in a static field.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class DeviceInfoUtils {
    /**
     * Null until the first isLowEndDevice call. After that it holds the verdict for the life of
     * the process and is never recomputed.
     */
    private static Boolean lowEndCache;

    @SuppressLint("MissingPermission")
    public static String getLocalIpAddress() {
        String addr = StringDecoder2.callback(new byte[]{}, 27);
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 17));
            if (connectMgr == null) {
                return addr;
            }

            NetworkInfo gprs = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((gprs != null && gprs.isConnected())) {
                addr = getLocalInetAddress();
                Logger.debug(StringDecoder.decode(new byte[]{}, 87) + addr);
            } else if (wifi != null && wifi.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 219));
                if (wifiManager == null) {
                    return addr;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return addr;
                }

                // WifiInfo gives the IPv4 address as an int with the first octet in the lowest
                // byte, so formatIpAddress reads it from the low end.
                addr = formatIpAddress(wifiInfo.getIpAddress());
                Logger.debug(StringDecoder.decode(new byte[]{}, 162) + addr);
            }
        } catch (Exception e) {
            addr = StringDecoder.decode(new byte[]{}, 222);
            Logger.debug(StringDecoder.decode(new byte[]{}, 43) + e.getMessage());
        }
        return addr;
    }

    /**
     * Example: 0x0100A8C0 yields 192, 168, 0, 1 in that order, joined by the separator strings.
     * Each piece is masked with 0xFF because >> sign-extends. A top byte of 0xC0 therefore prints
     * 192, not -64.
     */
    private static String formatIpAddress(int ipAddress) {
        // Joins the four bytes of the address, lowest byte first
        return (ipAddress & 0xFF) + StringDecoder.decode(new byte[]{}, 144) +
                ((ipAddress >> 8) & 0xFF) + StringDecoder2.callback(new byte[]{}, 36)
                + ((ipAddress >> 16) & 0xFF) + StringDecoder2.callback(new byte[]{}, 136)
                + (ipAddress >> 24 & 0xFF);
    }

    /***
     * Returns 1, 2 or 3 by the group that the network operator code belongs to, otherwise 0.
     */
    public static int getNetworkType(Context context) {
        // An empty or null operator code skips all comparisons, so the result stays 0. Any code
        // outside the listed groups also gives 0.
        String networkCode = DeviceInfoUtils.getNetworkOperator(context);
        int networkType = 0;

        if (!TextUtils.isEmpty(networkCode)) {
            if (networkCode.equals(StringDecoder2.callback(new byte[]{}, 14)) ||
                    networkCode.equals(StringDecoder.decode(new byte[]{}, 56)) ||
                    networkCode.equals(StringDecoder2.callback(new byte[]{}, 184)) ||
                    networkCode.equals(StringDecoder.decode(new byte[]{}, 102))
                    ) {
                networkType = 1;
            }
            else if (networkCode.equals(StringDecoder2.callback(new byte[]{}, 61)) ||
                    networkCode.equals(StringDecoder.decode(new byte[]{}, 64))) {
                networkType = 2;
            }
            else if (networkCode.equals(StringDecoder2.callback(new byte[]{}, 74)) ||
                    networkCode.equals(StringDecoder2.callback(new byte[]{}, 74))) {
                networkType = 3;
            }
        }
        return networkType;
    }

    /**
     * 得到本地IP
     *
     * @return 本地IP地址
     */
    private static String getLocalInetAddress() {
        try {

            // Returns the first non-loopback IPv4 address in the order the platform lists
            // interfaces and addresses, so the choice depends on that order. IPv6 addresses are
            // skipped. The fallback string is returned when nothing matches or the scan throws
            // SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); null != en && en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();

                for (Enumeration<InetAddress> inetAddresses = networkInterface
                        .getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddresses.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        if (!(inetAddress instanceof Inet6Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }

        } catch (SocketException e) {
            Logger.debug(StringDecoder2.callback(new byte[]{}, 239) + e.toString());

        }
        return StringDecoder2.callback(new byte[]{}, 94);
    }

    /**
     * 获取机身总内存
     */
    public static int getTotalMemoryMb(Context context) {
        // Returns megabytes, or 0 when ActivityManager is missing. On versions below JELLY_BEAN
        // only availMem exists, so free memory stands in for the total. Example: totalMem
        // 3221225472 bytes / 1024 / 1024 = 3072.
        int totalMemory = 0;

        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 59));
        if (null != am) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            long size = info.availMem;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                size = info.totalMem;
            }
            totalMemory = (int) (size / 1024 / 1024);
        }

        return totalMemory;
    }

    public static boolean isLowEndDevice() {
        // lowEndCache is set to false before parsing. If the stored string is not valid JSON, the
        // JSONException leaves false as the cached verdict.
        if (lowEndCache == null) {
            lowEndCache = false;
            String oldLowEndDeviceInfo = GDTADManager.getInstance().getSM().getString(StringDecoder2.callback(new byte[]{}, 146), StringDecoder2.callback(new byte[]{}, 152));
            try {
                JSONObject obj = new JSONObject(oldLowEndDeviceInfo);
                // optInt yields 0 when the key is absent, so a missing threshold never marks a
                // device as low end: SDK_INT <= 0 and memory < 0 are both false.
                int osVersionSdk = obj.optInt(StringDecoder2.callback(new byte[]{102, 22, 127, 41, 76, 62, 77, 36, 75, 37}, 7));
                lowEndCache = (Build.VERSION.SDK_INT <= osVersionSdk);
                // The memory test runs only when the version test fails. Example: threshold SDK 19
                // on an SDK 23 device falls through, and 1536 MB total against a stored 2048 gives
                // true.
                if (!lowEndCache) {
                    int totalSysMemory = obj.optInt(StringDecoder2.callback(new byte[]{}, 132));
                    lowEndCache = DeviceInfoUtils.getTotalMemoryMb(GDTADManager.getInstance().getAppContext()) < totalSysMemory;
                }
            } catch (JSONException e) {
                // ignored
            }
        }

        return lowEndCache;
    }

    /**
     * 获取运营商信息
     *
     * @return 运营商编码
     */
    public static String getNetworkOperator(Context context) {
        // Returns the empty string when TelephonyManager is missing or the call throws. The
        // exception is logged and not rethrown.
        String mImsi = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.callback(new byte[]{}, 156));

            if (telephonyManager != null) {
                mImsi = telephonyManager.getNetworkOperator();

            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 147), e);

        }
        return mImsi;
    }

    public static boolean isStackTopInExpectedClass() {

        // getStackTrace orders frames innermost first, so the last element is the outermost frame
        // of the main thread, where the thread began. The check compares that frame's class name
        // with one fixed string.
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement top = stackTrace[stackTrace.length - 1];
            if (top != null && StringDecoder.decode(new byte[]{}, 25).equals(top.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAppInForeground(final Context context) {
        // Strategy one: isAppOnTopActivity throws IllegalStateException for a null context or an
        // empty task list. That exception and SecurityException are both caught so the later
        // strategies run; any other exception propagates.
        try {
            return isAppOnTopActivity(context);
        } catch (SecurityException ignored) {
            Logger.debug(StringDecoder2.callback(new byte[]{}, 113));
        } catch (IllegalStateException ignored) {
            Logger.error(ignored.getMessage(), ignored);
        }

        int myPid = android.os.Process.myPid();
        // The existence of this file decides which per-process parser runs. An IOException from
        // either parser, thrown for empty or short content, falls through to the running-process
        // check.
        if (new File(StringDecoder.decode(new byte[]{}, 53)).exists()) {
            try {
                return isProcessFlagSet(myPid);
            } catch (IOException e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 227));
            }
        } else {
            try {
                return isProcessFlagUnset(myPid);
            } catch (IOException e) {
                Logger.debug(StringDecoder2.callback(new byte[]{}, 4));
            }
        }


        return isAppForegroundByProcesses(context);


    }

    /**
     * 获取锁屏状态
     */
    public static boolean isKeyguardLocked(final Context context) {
        // Returns false for a null context or a missing KeyguardManager, so "unknown" reads as
        // unlocked.
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder2.callback(new byte[]{}, 242));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    /**
     * @return return true means screen is off
     */
    public static boolean isScreenOff(Context context) {
        if (context != null) {
            // From API 20 the result is true as soon as any display reports STATE_OFF. An
            // exception from getDisplays, a null array or an empty array gives false. Older
            // versions ask PowerManager.isScreenOn instead.
            if (Build.VERSION.SDK_INT >= 20) {
                DisplayManager dm = (DisplayManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 142));
                if (dm != null) {
                    Display[] displays = null;
                    try {
                        displays = dm.getDisplays();  //可能发生异常
                    } catch (Exception ignored) {

                    }
                    if (displays != null) {
                        if (displays.length > 0) {
                            for (int i = 0, len = displays.length; i < len; i++) {
                                final Display display = displays[i];
                                if (display != null && display.getState() == Display.STATE_OFF) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 255));
                if (powerManager != null) {
                    return !powerManager.isScreenOn();
                }
            }
        }
        return false;
    }


    /**
     * Returns height first, then width. From API 17 getRealMetrics includes areas taken by system
     * decorations, so values can exceed getMetrics. No null check guards the WindowManager.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, 19));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return new Pair<Integer, Integer>(displayMetrics.heightPixels, displayMetrics.widthPixels);

    }

    /**
     * registerReceiver with a null receiver returns the current sticky broadcast without
     * registering anything. Exceptions are swallowed and give null, which both battery methods
     * below treat as false.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        Intent batteryStatusIntent = null;
        if (context != null) {
            try {
                IntentFilter ifilter = new IntentFilter(StringDecoder.decode(new byte[]{}, 199));
                batteryStatusIntent = context.registerReceiver(null, ifilter);
            } catch (Exception e) {
            }
        }
        return batteryStatusIntent;
    }

    /**
     * Matches only a process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. Processes with other names from the same app are ignored.
     */
    private static boolean isAppForegroundByProcesses(final Context context) {
        boolean result = false;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 62));
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null && !list.isEmpty()) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && packageName.equals(info.processName)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    private static boolean isProcessFlagUnset(final int pid) throws IOException {
        // The file content is split, and the field at index 40 (the 41st) decides the result: 0
        // means true. Empty content or fewer than 41 fields throws IOException so the caller can
        // fall back.
        String status = readFileToString(String.format(StringDecoder2.callback(new byte[]{}, 9), pid));
        Logger.debugWithTag(StringDecoder2.callback(new byte[]{}, 142), StringDecoder2.callback(new byte[]{}, 74), status);
        if (TextUtils.isEmpty(status)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 148));
        }
        String[] infos = status.split(StringDecoder2.callback(new byte[]{}, 0));
        if (infos != null && infos.length > 40) {
            return Integer.parseInt(infos[40]) == 0;
        }
        throw new IOException(StringDecoder2.callback(new byte[]{}, 247));
    }

    private static boolean isProcessFlagSet(final int pid) throws IOException {
        // Returns true only when the content contains neither of the two marker strings. Empty
        // content throws IOException instead of returning false.
        String status = readFileToString(String.format(StringDecoder2.callback(new byte[]{}, 41), pid));
        Logger.debugWithTag(StringDecoder2.callback(new byte[]{}, 177), StringDecoder2.callback(new byte[]{}, 244), status);
        if (TextUtils.isEmpty(status)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 101));
        }

        return !status.contains(StringDecoder.decode(new byte[]{}, 37)) && !
                status.contains(StringDecoder2.callback(new byte[]{}, 137));
    }

    private static boolean isAppOnTopActivity(final Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder2.callback(new byte[]{}, 226));
        }
        ActivityManager m = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 23));
        String packageName = context.getPackageName();

        // Only the single most recent task is requested. The app counts as foreground when that
        // task's top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> infos = m.getRunningTasks(1);
        if (infos == null || infos.isEmpty()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 253));
        }
        ComponentName topActivity = infos.get(0).topActivity;
        return topActivity != null && packageName.equals(topActivity.getPackageName());
    }

    private static String readFileToString(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            // The finally block closes the reader even when reading throws; the IOException still
            // reaches the caller.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), com.qq.e.comm.plugin.encoding.Charsets.DEFAULT));
            String tmp = reader.readLine();
            String seq = "";
            // The separator is added before every line except the first. Example: lines "a" and
            // "b" give "a" + separator + "b".
            while (tmp != null) {
                sb.append(seq).append(tmp);
                seq = StringDecoder.decode(new byte[]{}, 166);
                tmp = reader.readLine();
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static boolean isBatteryCharging(Intent batteryStatusIntent) {
        if (batteryStatusIntent != null) {
            // Both charging and full count as true. A missing extra gives -1, which matches
            // neither.
            int status = batteryStatusIntent.getIntExtra(StringDecoder2.callback(new byte[]{}, 6), -1);
            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        return false;
    }

    public static boolean isBatteryPowerAvailable(Intent batteryStatusIntent) {
        if (batteryStatusIntent != null) {
            // Only AC and USB count. Any other plug value, including wireless, or a missing extra
            // (-1) gives false.
            int plugged = batteryStatusIntent.getIntExtra(StringDecoder2.callback(new byte[]{}, 136), -1);
            return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        }
        return false;
    }

    public static long getAvailableExternalStorageSize() {
        // Returns 0 when external storage is not in the state this string names, when the
        // directory is missing, or when StatFs throws.
        if (StringDecoder2.callback(new byte[]{}, 141).equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStorageDirectory();
            if (dir != null && dir.exists()) {
                try {
                    StatFs fs = new StatFs(dir.getPath());
                    long blockSize = fs.getBlockSize();
                    // blockSize is a long, so the int block count is promoted before multiplying.
                    // Example: 1,000,000 blocks × 4096 = 4,096,000,000 bytes does not overflow.
                    return fs.getAvailableBlocks() * blockSize;
                } catch (Exception ignored) {
                }
            }
        }
        return 0L;
    }
}
