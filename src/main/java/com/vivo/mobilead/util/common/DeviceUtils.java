/*
 * Answers yes/no questions about the device from Build fields and Android system properties. Most
 * checks compare Build.MANUFACTURER or Build.BRAND, case-insensitively, against decoded names and
 * return true on the first match. Some instead or also read a system property through
 * getSystemProperty and count any non-empty value as a match. getSystemProperty reaches a class
 * and method named by decoded strings through reflection and hands defaultValue on to that call.
 */
package com.vivo.mobilead.util.common;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.battery.strings.StringDecoder;

/**
 * 设备信息获取的工具类
 */
public final class DeviceUtils {

    /**
     * 通过反射读取系统属性，失败或为null时返回空字符串
     */
    public static String getSystemProperty(final String propName, String defaultValue) {
        String val = null;
        try {
            // The class and its two-String method are looked up by name on each call; nothing is
            // cached.
            Class<?> SystemProperties = Class.forName(StringDecoder.decode(new byte[]{}, 103));
            Method get = SystemProperties.getMethod(StringDecoder.decode(new byte[]{}, 88),
                    new Class[]{String.class, String.class});
            // The result is cast to String; a failed lookup, invoke or cast lands in the catch
            // with val still null.
            val = (String) get.invoke(SystemProperties, new Object[]{propName, defaultValue});
        } catch (Exception e) {
            // The exception is only printed when Logger is enabled.
            Logger.log(StringDecoder.decode(new byte[]{}, 217) + e);
        }
        return (null == val) ? "" : val;
    }

    public static boolean isVendorOne() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 4)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 74));
    }

    public static boolean hasSystemProperty() {
        String key = StringDecoder.decode(new byte[]{}, 40);
        // Passing "" as the default makes an unset property read as empty, so only a set value
        // returns true.
        return !TextUtils.isEmpty(getSystemProperty(key, ""));
    }

    public static boolean isVendorTwo() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 55))) {
            return true;
        } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 22))) {
            return true;
        } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 147))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVendorThree() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 122))) {
            return true;
        } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 5))) {
            return true;
        } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 69))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVendorFour() {
        // Besides manufacturer and brand, the upper-cased Build.DISPLAY containing a decoded token
        // is enough on its own.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 170)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 144)) || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 137));
    }

    public static boolean hasSystemPropertyTwo() {
        String key = StringDecoder.decode(new byte[]{}, 177);
        return !TextUtils.isEmpty(getSystemProperty(key, ""));
    }

    public static boolean isVendorFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 225)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 62));
    }

    public static boolean isVendorSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 127)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 139));
    }

    public static boolean isVendorSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 220)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 176));
    }

    public static boolean isVendorEight() {
        // Checked in order: manufacturer or first brand, then a second brand, and only then a
        // system property.
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 113)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 246))) {
            return true;
        } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 86))) {
            return true;
        } else {
            // Last resort when no name matches: any non-empty value of a decoded property counts
            // as a match.
            return !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[]{}, 25), ""));
        }
    }

    public static boolean isVendorNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 137)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 60));
    }

    public static boolean isManufacturerPrefixMatch() {
        final String manufacturer = Build.MANUFACTURER;
        // An empty manufacturer answers false before any matching.
        if (TextUtils.isEmpty(manufacturer)) return false;

        // The manufacturer is lower-cased, so it matches when it contains one decoded string or
        // begins with another.
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 24)) || manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 3));
    }

    public static boolean isVendorEleven() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 131))) {
            return true;
        } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 37))) {
            return true;
        } else return Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 122));
    }

    public static boolean isVendorTen() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 221)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 12));
    }
}
