/*
 * Checks through reflection whether a system value equals an expected constant, and only then
 * reads a named system property or a secure setting. The check result and the property value are
 * cached in static fields, without synchronization, so repeat calls skip reflection.
 * checkSystemFlag gates both other public methods, which return an empty string or -1 when it
 * reports false.
 */
package com.qq.e.comm.plugin.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class DeviceInfo {

    /**
     * Null means not yet computed; once it is non-null, later calls return it directly.
     */
    private static String cachedSystemProperty;
    /**
     * Boxed so null can mean not checked yet; any exception during the check stores false.
     */
    private static Boolean cachedSupported;

    public static String getCachedProperty() {
        String defaultValue;
        String value;
        // An unsupported system caches the empty string, so later calls take the early return.
        if (cachedSystemProperty == null) {
            boolean b = checkSystemFlag();
            if (!b) {
                cachedSystemProperty = "";
                value = "";
            } else {
                String propName = StringDecoder.decode(new byte[0], 203);
                defaultValue = StringDecoder.decode(new byte[0], 43);
                value = readSystemProperty(propName, defaultValue);
                cachedSystemProperty = value;
            }
            return value;
        }
        return cachedSystemProperty;
    }

    // Reads the value through a reflectively resolved static getter, falling back to the default
    private static String readSystemProperty(String propName, String defaultValue) {
        // Starting from the default means an empty name or any reflective failure returns the
        // default unchanged.
        String value = defaultValue;
        if (!TextUtils.isEmpty(propName)) {
            try {
                String className = StringDecoder.decode(new byte[0], 217);
                Class componentTypeClz = Class.forName(className);
                String methodName = StringDecoder2.callback(new byte[0], 161);
                Method getter = componentTypeClz.getDeclaredMethod(methodName, String.class);
                // The getter is static, so invoke ignores the Class passed as receiver.
                value = (String) getter.invoke(componentTypeClz, propName);
                String logMessage = StringDecoder2.callback(new byte[0], 133) + value;
                Logger.logWithArgs(logMessage, new Object[0]);
            } catch (Throwable e) {
                String prefix = StringDecoder2.callback(new byte[0], 44);
                String errorMessage = e.getMessage();
                Logger.log(prefix + errorMessage);
            }
        }
        return value;
    }

    public static int getSecureSettingInt() {
        // -1 is both the unsupported result and the default for an absent setting, so callers
        // cannot tell these apart.
        if (!checkSystemFlag()) {
            return -1;
        }
        // Relies on the manager already holding an app context once the flag check passes.
        GDTADManager instance = GDTADManager.getInstance();
        Context context = instance.getAppContext();
        ContentResolver contentResolver = context.getContentResolver();
        String settingName = StringDecoder2.callback(new byte[0], 50);
        return Settings.Secure.getInt(contentResolver, settingName, -1);
    }

    public static boolean checkSystemFlag() {
        if (cachedSupported == null) {
            try {
                String str = StringDecoder.decode(new byte[0], 67);
                Class clz = Class.forName(str);
                String methodName = StringDecoder2.callback(new byte[0], 31);
                // If this method is not static, invoke throws and the catch stores false.
                Method m = clz.getMethod(methodName);
                m.setAccessible(true);
                String sup = StringDecoder.decode(new byte[0], 245);
                // Calling equals on the decoded constant means a null return from the getter
                // yields false instead of throwing.
                boolean equal = sup.equals(m.invoke(clz));
                cachedSupported = equal;
            } catch (Exception e) {
                cachedSupported = false;
            }
        }
        return cachedSupported;
    }
}
