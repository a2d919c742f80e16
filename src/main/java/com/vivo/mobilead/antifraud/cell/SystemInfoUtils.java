/*
 * Resolves a name for a uid and hands it to an IdCallback once a second shell command produces
 * output. getProcessName first parses a numeric uid from one command's output, falls back to the
 * app's own uid, and passes the result to getNameForUid. On newer Android that method formats the
 * uid directly, and on older releases it reads the name through reflection. executeCommand and
 * readStream run each command and collect its output, swallowing every failure.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.callback.IdCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class SystemInfoUtils {
    private static String getProcessName() {
        int parseInt = 0;
        try {
            String executeCommand = executeCommand(ByteChainDecoder.decodeChain(new byte[]{
                    -35, -68, -56, -24, -57, -73, -59, -86,
                    -55, -26, -107, -16, -100, -6, -43, -74,
                    -47, -93, -52, -71, -55}, 190));
            // The number starts four characters past the last start marker and runs to the last
            // end marker, or to the end of the string when no end marker lies after index 0; a
            // digit string too long for an int throws inside this try and leaves the value at 0.
            if (!TextUtils.isEmpty(executeCommand)) {
                String str = executeCommand;
                int indexOf = str.lastIndexOf(StringDecoder.decode(new byte[]{}, 27));
                int endIndex = str.lastIndexOf(ByteChainDecoder.decodeChain(new byte[]{}, 123));
                if (indexOf >= 0) {
                    String substring = str.substring(indexOf + 4, endIndex <= 0 ? str.length() : endIndex);
                    String replaceAll = substring.replaceAll(ByteChainDecoder.decodeChain(new byte[]{}, 82), "");
                    if (isDigits(replaceAll)) {
                        parseInt = Integer.valueOf(replaceAll);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Zero means the command gave nothing usable, so the app's own uid from its
        // ApplicationInfo is used instead; a uid of 0 from either source yields null.
        if (parseInt == 0) {
            try {
                Context applicationContext = AppContextHolder.context;
                if (applicationContext != null) {
                    parseInt = applicationContext.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }
        if (parseInt == 0) {
            return null;
        }
        return getNameForUid(parseInt);
    }

    private static String getNameForUid(int i) {
        // API 28 and above skips reflection; for example, uid 10086 is formatted with 86, its
        // offset from 10000.
        if (Build.VERSION.SDK_INT > 27) {
            return String.format(Locale.CHINA, ByteChainDecoder.decodeChain(new byte[]{}, 243), new Object[]{Integer.valueOf(i - 10000)});
        }
        try {
            // On older releases a static field is read from a class found by name, a method taking
            // the int uid is invoked on it, and a declared field of the returned object gives the
            // name; any reflection failure drops to the same offset formatting as the newer path.
            Class<?> cls = Class.forName(ByteChainDecoder.decodeChain(new byte[]{}, 89));
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, 56));
            if (!declaredField.isAccessible()) {
                declaredField.setAccessible(true);
            }
            Object instance = declaredField.get(null);
            if (instance != null) {
                Method method = instance.getClass().getMethod(ByteChainDecoder.decodeChain(new byte[]{}, 133), new Class[]{Integer.TYPE});
                if (method == null) {
                    return null;
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                Object result = method.invoke(instance, new Object[]{Integer.valueOf(i)});
                if (result != null) {
                    Field nameField = result.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 178));
                    if (!nameField.isAccessible()) {
                        nameField.setAccessible(true);
                    }
                    return (String) nameField.get(result);
                }
            }
            return null;
        } catch (Exception unused) {
            return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 125), new Object[]{Integer.valueOf(i - 10000)});
        }
    }

    // Runs the command and returns its standard output, or null on failure.
    private static String executeCommand(String str) {
        Process process = null;
        BufferedInputStream inputStream = null;
        try {
            process = Runtime.getRuntime().exec(str);
            inputStream = new BufferedInputStream(process.getInputStream());
            // The process is awaited before its output is read; the finally block closes the
            // stream and destroys the process on every path.
            process.waitFor();
            return readStream(inputStream);
        } catch (Exception unused) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String readStream(BufferedInputStream bufferedInputStream) {
        byte[] buffer = new byte[512];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            int read;
            // Reading continues only while each read fills the whole 512-byte buffer; the first
            // shorter read, the end of the stream or an exception ends the loop and returns what
            // was gathered.
            do {
                read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    stringBuilder.append(new String(buffer, 0, read));
                }
            } while (read >= 512);
        } catch (Exception unused) {
        }
        return stringBuilder.toString();
    }

    public static void reportProcessName(IdCallback idCallback) {
        try {
            String processName = getProcessName();
            // The callback receives the resolved name, not the command output; that output only
            // has to be non-empty for the call to happen, and exceptions from the callback are
            // swallowed.
            if (!TextUtils.isEmpty(processName)) {
                String executeCommand = executeCommand(StringDecoder.decode(new byte[]{}, 131));
                if (!TextUtils.isEmpty(executeCommand) && executeCommand.split(ByteChainDecoder.decodeChain(new byte[]{}, 10)).length > 0) {
                    idCallback.onResult(processName);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Follows the same steps as reportProcessName, with a different command and separator.
     */
    private static void reportFallbackName(IdCallback idCallback) {
        try {
            String processName = getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                String executeCommand = executeCommand(StringDecoder.decode(new byte[]{}, 60));
                if (!TextUtils.isEmpty(executeCommand) && executeCommand.split(StringDecoder.decode(new byte[]{}, 69)).length > 0) {
                    idCallback.onResult(processName);
                }
            }
        } catch (Exception unused) {
        }
    }

    private static boolean isDigits(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
