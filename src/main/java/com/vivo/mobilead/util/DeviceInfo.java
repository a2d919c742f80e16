/*
 * Collects screen geometry, app version data and assorted device properties into static state that
 * callers read through static getters. init first runs loadScreenSize, then derives the diagonal
 * in inches and the pixels per inch from the cached short and long sides, and finally caches
 * version data through AppVersionInfo and the package name. Screen fields start unset; getDensity
 * fills them lazily when no valid size has been recorded. The other helpers read live values from
 * a Context, View or Activity, run a shell command and read one output line, or probe window state
 * through reflection. Most of them return defaults instead of throwing.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class DeviceInfo {
    /**
     * Stays empty until init reaches its last step, so a failure earlier in init leaves "".
     */
    private static String packageName = "";
    /**
     * The values -1 and "0" are what callers see until AppVersionInfo.cacheAppInfo succeeds.
     */
    private static int versionCode = -1;
    private static String versionName = "0";
    /**
     * Diagonal in inches, or 5.0 whenever it cannot be measured.
     */
    private static double screenDiagonalInches;
    /**
     * Stays 0 until init computes it.
     */
    private static long ppi = 0L;
    /**
     * Does not depend on orientation: shortSide is always the smaller and longSide the larger of
     * the display metric width and height.
     */
    private static int shortSide;
    private static int longSide;
    private static float density;
    /**
     * Set only when all three screen values are positive, and never reset to false.
     */
    private static boolean sizeKnown;

    /**
     * Reads display metrics from the SDK context, not from any caller's Context, so it needs
     * SdkManager to hold one.
     */
    private static void loadScreenSize() {
        try {
            if (SdkManager.getInstance().getContext() == null) {
                // No context yet: assume a 1080x1920 screen at density 3
                shortSide = 1080;
                longSide = 1920;
                density = 3.0F;
                return;
            } else {
                int w = SdkManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
                int h = SdkManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
                // The swap makes a landscape reading of 2400x1080 give longSide 2400 and shortSide
                // 1080, the same result as portrait.
                if (h < w) {
                    longSide = w;
                    shortSide = h;
                } else {
                    longSide = h;
                    shortSide = w;
                }

                density = SdkManager.getInstance().getContext().getResources().getDisplayMetrics().density;
                // A zero or negative value leaves sizeKnown false, so getDensity will call this
                // method again next time.
                if (shortSide > 0 && longSide > 0 && density > 0.0F) {
                    sizeKnown = true;
                }
            }
        } catch (Exception e) {
            // Any exception falls back to the same 1080x1920 at density 3 as the no-context
            // branch, and sizeKnown stays false.
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 82), ByteChainDecoder.decodeChain(new byte[]{}, 135), e);
            shortSide = 1080;
            longSide = 1920;
            density = 3.0F;
        }

        // Only the metrics path and the exception fallback reach this log; the no-context branch
        // returns earlier.
        String tmp = StringDecoder.decode(new byte[]{}, 86) + shortSide + ByteChainDecoder.decodeChain(new byte[]{}, 48) + longSide + StringDecoder.decode(new byte[]{}, 119) + density;
        LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 138), tmp);
    }

    /**
     * Order matters: ppi needs the sides from loadScreenSize and the diagonal from
     * getScreenDiagonalInches. The context argument is used only for package data; screen data
     * comes from the SDK context.
     */
    public static void init(Context context) {
        try {
            loadScreenSize();
            screenDiagonalInches = getScreenDiagonalInches();
            // Worked example: sides 1080 and 1920 give sqrt(1080² + 1920²) ≈ 2202.9 pixels.
            double diagPx = Math.sqrt(Math.pow((double)shortSide, 2.0D) + Math.pow((double)longSide, 2.0D));
            // With a 6.0 inch diagonal, 2202.9 / 6.0 rounds to 367; with the 5.0 fallback it
            // rounds to 441.
            ppi = Math.round(diagPx / screenDiagonalInches);
            String manufacturer = Build.MANUFACTURER;
            // A null context throws here, the catch below runs, and packageName stays empty.
            AppVersionInfo.cacheAppInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 54), ByteChainDecoder.decodeChain(new byte[]{}, 78), e);
            // The catch resets only the diagonal; ppi keeps its last value, which is 0 if the
            // failure came before it was set.
            screenDiagonalInches = 5.0D;
        }

    }

    /**
     * Reloads lazily when the size has never been loaded successfully. With no SDK context it
     * returns 3.0 on every call and never marks the size as known.
     */
    public static float getDensity() {
        if (density <= 0.0F || !sizeKnown) {
            loadScreenSize();
        }

        return density;
    }

    /**
     * Delegates to DensityUtil with the SDK context on every call; unlike shortSide and longSide,
     * the result is not cached here.
     */
    public static int getScreenHeight() {
        return DensityUtil.getScreenHeight(SdkManager.getInstance().getContext());
    }

    public static int getScreenWidth() {
        return DensityUtil.getScreenWidth(SdkManager.getInstance().getContext());
    }

    /**
     * Meaningful only after init; before that it returns 0.
     */
    public static long getPpi() {
        return ppi;
    }

    /**
     * Empty until init succeeds.
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * Divides the real display size, which includes system decorations, by the physical dots per
     * inch on each axis, then applies Pythagoras. For example, 1080x2340 at 400 dpi on both axes
     * gives 2.7 and 5.85 inches, a diagonal of about 6.44. Display.getRealSize needs API 17, so
     * older devices get the 5.0 default.
     */
    private static double getScreenDiagonalInches() {
        if (Build.VERSION.SDK_INT >= 17) {
            Context context = SdkManager.getInstance().getContext();
            if (context == null) {
                return 5.0D;
            } else {
                try {
                    WindowManager windowManager = (WindowManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 118));
                    Point point = new Point();
                    windowManager.getDefaultDisplay().getRealSize(point);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    double x = Math.pow(point.x / dm.xdpi, 2.0D);
                    double y = Math.pow(point.y / dm.ydpi, 2.0D);
                    return Math.sqrt(x + y);
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 106), msg);
                    return 5.0D;
                }
            }
        } else {
            return 5.0D;
        }
    }

    /**
     * Milliseconds since boot, including time spent in deep sleep.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Joins the first output lines of two commands, prefix first, and only when
     * SystemUtils.isVivoPhone() is true. A helper that gets null from readLine adds the text
     * "null" to the result.
     */
    public static String getVivoSystemInfo() {
        return SystemUtils.isVivoPhone() ? readPrefixCommandOutput() + readSuffixCommandOutput() : "";
    }

    @Nullable
    private static String readSuffixCommandOutput() {
        BufferedReader localBufferedReader = null;

        String str;
        try {
            Process localProcess = Runtime.getRuntime().exec(ByteChainDecoder.decodeChain(new byte[]{}, 101));
            localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()), 1024);
            str = localBufferedReader.readLine();
            localBufferedReader.close();
            return str;
        } catch (Exception e) {
            str = "";
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (Exception e) {
                }
            }

        }

        return str;
    }

    /**
     * An orientation value of 2 is Configuration.ORIENTATION_LANDSCAPE; a null anywhere in the
     * chain gives false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        } else {
            Resources res = context.getResources();
            if (res == null) {
                return false;
            } else {
                Configuration config = res.getConfiguration();
                if (config == null) {
                    return false;
                } else {
                    return config.orientation == 2;
                }
            }
        }
    }

    /**
     * Index 1 of the location array is the y coordinate on screen.
     */
    public static int getViewScreenY(View view) {
        int[] height = getLocationOnScreen(view);
        return height[1];
    }

    /**
     * Reads one integer system setting. A missing or unreadable setting returns 0, which looks the
     * same as a stored 0.
     */
    public static int getSystemSettingInt(Context context) {
        ContentResolver cv = context.getContentResolver();
        int value = 0;

        try {
            value = Settings.System.getInt(cv, ByteChainDecoder.decodeChain(new byte[]{}, 115));
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Returns the current width, which changes on rotation, unlike getShortSidePixels. Every null
     * case falls back to dip2px of 1080 dp. The configuration is fetched only for its null check.
     */
    public static int getWidthPixels(Context context) {
        if (context == null) {
            return DensityUtil.dip2px(context, 1080.0F);
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                return DensityUtil.dip2px(context, 1080.0F);
            } else {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics == null) {
                    return DensityUtil.dip2px(context, 1080.0F);
                } else {
                    Configuration config = resources.getConfiguration();
                    if (config == null) {
                        return DensityUtil.dip2px(context, 1080.0F);
                    } else {
                        return displayMetrics.widthPixels;
                    }
                }
            }
        }
    }

    /**
     * Property id 4 is BatteryManager.BATTERY_PROPERTY_CAPACITY, the remaining charge in percent,
     * available from API 21. A missing manager gives "0"; an exception or an older API gives "".
     */
    public static String getBatteryLevel(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                BatteryManager bm = (BatteryManager)context.getSystemService(ByteChainDecoder.decodeChain(new byte[]{114, 19, 103, 19, 118, 4, 125, 16, 113, 31, 126, 25, 124, 14}, 16));
                return String.valueOf(bm != null ? bm.getIntProperty(4) : 0);
            } catch (Exception e) {
                String msg = "" + e.getMessage();
                VOpenLog.w(ByteChainDecoder.decodeChain(new byte[]{}, 248), msg);
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Uses the same first-line pattern as readSuffixCommandOutput with a different command; any
     * exception yields "".
     */
    @Nullable
    private static String readPrefixCommandOutput() {
        BufferedReader localBufferedReader = null;

        String str;
        try {
            Process localProcess = Runtime.getRuntime().exec(ByteChainDecoder.decodeChain(new byte[]{}, 215));
            localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()), 1024);
            str = localBufferedReader.readLine();
            localBufferedReader.close();
            return str;
        } catch (Exception e) {
            str = "";
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (Exception e) {
                }
            }

        }

        return str;
    }

    /**
     * Uses the orientation flag instead of comparing the two values. In landscape, metrics of
     * 2340x1080 return the height, 1080; in portrait the width is returned.
     */
    public static int getShortSidePixels(Context context) {
        if (context == null) {
            return DensityUtil.dip2px(context, 1080.0F);
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                return DensityUtil.dip2px(context, 1080.0F);
            } else {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics == null) {
                    return DensityUtil.dip2px(context, 1080.0F);
                } else {
                    Configuration config = resources.getConfiguration();
                    if (config == null) {
                        return DensityUtil.dip2px(context, 1080.0F);
                    } else {
                        int width = displayMetrics.widthPixels;
                        int height = displayMetrics.heightPixels;
                        return config.orientation == 2 ? height : width;
                    }
                }
            }
        }
    }

    /**
     * Allocates a new array on every call; [0] is x and [1] is y in screen coordinates.
     */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Returns the right and bottom edges of the view's visible rectangle in the global coordinates
     * filled by getGlobalVisibleRect.
     */
    public static int[] getVisibleRightBottom(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    /**
     * Branches on API level: 28 and 29 call a reflective method that returns a boolean, levels
     * below 28 compare a reflective integer result with 2, and 30 and above take a two-step
     * reflective path through the window. Any Throwable gives false, and every result is logged
     * before it is returned.
     */
    public static boolean hasWindowFeature(Activity activity) {
        boolean ret = true;

        try {
            int version = Build.VERSION.SDK_INT;
            Object obj;
            if (version < 30) {
                if (version >= 28) {
                    obj = invokeReflective(activity, StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 234));
                    if (obj != null) {
                        ret = (Boolean)obj;
                    } else {
                        ret = false;
                    }
                } else {
                    obj = invokeReflective(activity, ByteChainDecoder.decodeChain(new byte[]{}, 115), ByteChainDecoder.decodeChain(new byte[]{}, 201));
                    // Only an Integer equal to 2 keeps the initial true; null or any other value
                    // gives false.
                    if (obj == null || (Integer)obj != 2) {
                        ret = false;
                    }
                }
            } else {
                Method method = null;
                Window window = activity.getWindow();

                try {
                    // Look the accessor up on the window's superclass, then the result's own method on the returned object
                    Class<?> cls = window.getClass();
                    if (cls != null && cls.getSuperclass() != null) {
                        Method[] methods = cls.getSuperclass().getDeclaredMethods();
                        // If several declared methods share the name, the last one in the array
                        // wins.
                        for (Method method1 : methods) {
                            if (method1 != null && ByteChainDecoder.decodeChain(new byte[]{}, 246).equals(method1.getName())) {
                                method = method1;
                            }
                        }
                    }

                    if (method == null) {
                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 202), ByteChainDecoder.decodeChain(new byte[]{}, 104));
                        ret = false;
                    } else {
                        // Invoked with no arguments on the activity's window.
                        Object win = method.invoke(window);
                        if (win == null) {
                            ret = false;
                        } else {
                            // getDeclaredMethods covers only methods declared on win's own class,
                            // not inherited ones.
                            Method[] winMethods = win.getClass().getDeclaredMethods();
                            for (Method method1 : winMethods) {
                                if (method1 != null && ByteChainDecoder.decodeChain(new byte[]{}, 88).equals(method1.getName())) {
                                    method = method1;
                                }
                            }
                            ret = (Boolean)method.invoke(win);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 133), e);
                    ret = false;
                }
            }
        } catch (Throwable ignored) {
            ret = false;
        }

        String msg = StringDecoder.decode(new byte[]{}, 49) + ret;
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 159), msg);
        return ret;
    }

    /**
     * getMethod finds a public no-argument method, including inherited ones, and invokes it on
     * object. Any failure, such as an unknown class, no such method or a receiver of the wrong
     * type, returns null, the same as a method that returns null.
     */
    private static Object invokeReflective(Object object, String className, String methodName) {
        try {
            Method method = Class.forName(className).getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(object);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns the value passed in, so a call can be used inline.
     */
    public static int setVersionCode(int versionCode) {
        DeviceInfo.versionCode = versionCode;
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String setVersionName(String versionName) {
        DeviceInfo.versionName = versionName;
        return versionName;
    }

    /**
     * Fills DeviceInfo's version fields and its own install times from the app's PackageInfo. The
     * time fields are volatile so other threads see the written values, and they stay 0 until the
     * cache is filled.
     */
    public static class AppVersionInfo {
        private static volatile long firstInstallTime;
        private static volatile long lastUpdateTime;

        public static void cacheAppInfo(Context context) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    // Flags of 0 request the basic package fields only.
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        DeviceInfo.setVersionCode(packageInfo.versionCode);
                        DeviceInfo.setVersionName(packageInfo.versionName);
                        firstInstallTime = packageInfo.firstInstallTime;
                        lastUpdateTime = packageInfo.lastUpdateTime;
                    }
                } catch (Exception e) {
                    String msg = StringDecoder.decode(new byte[]{}, 106) + e;
                    LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 223), msg);
                }
            }
        }

        /**
         * Milliseconds since the epoch, as PackageInfo reports them.
         */
        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Forwards to the outer class, so both getters read the same field.
         */
        public static int getVersionCode() {
            return DeviceInfo.getVersionCode();
        }

        public static String getVersionName() {
            return DeviceInfo.getVersionName();
        }
    }
}
