/*
 * Returns a device MAC address string, choosing how to get it from the Android API level. Below 23
 * it asks the Wi-Fi connection info. At exactly 23 it reads the last output line of a shell
 * command, or falls back to a file. From 24 on it tries that same path, then a named network
 * interface, then a second command whose matching output line is trimmed. Each helper catches and
 * logs its own exceptions and returns an empty string or null rather than throwing. All service
 * names, commands, paths and log texts come from StringDecoder.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.IoUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

import app.battery.strings.StringDecoder;

public class MacAddressUtil {
    /**
     * Shared log tag for the helpers' warnings; the permission check also appends a suffix to it.
     */
    private static final String tag = StringDecoder.decode(new byte[]{}, 238);

    /**
     * Yields the connection info's MAC, or the empty string when the manager or info is null or
     * any exception is thrown.
     */
    private static String getWifiMacAddress(Context context) {
        String str = "";
        try {
            WifiManager wifimanager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 59));
            if (wifimanager != null) {
                WifiInfo wifiinfo = wifimanager.getConnectionInfo();
                if (wifiinfo != null) {
                    str = wifiinfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VOpenLog.w(tag, "" + e.getMessage());
        }
        return str;
    }

    public static String getMacAddress(Context context) {
        String mac = null;
        // The second branch's lower bound already holds once the first fails, so it covers exactly
        // API level 23.
        if (Build.VERSION.SDK_INT < 23) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 252));
            mac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 23) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 9));
            mac = getMacFromProcess(context);
        } else if (Build.VERSION.SDK_INT >= 24) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 28));
            // The process path runs once as a test and again to fetch the value, so a success
            // executes the shell command twice.
            if (!TextUtils.isEmpty(getMacFromProcess(context))) {
                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 24));
                mac = getMacFromProcess(context);
            } else if (!TextUtils.isEmpty(getMacFromNetworkInterface())) {
                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 94));
                mac = getMacFromNetworkInterface();
            } else {
                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 210));
                // Last resort: runs a command and takes the text from its first output line that
                // contains a key.
                mac = getMacFromCommandOutput();
            }
        }
        return mac;
    }

    private static String getMacFromProcess(Context context) {
        // Only below API 23, and only when the permission check passes, is the Wi-Fi info tried
        // first; a non-empty result skips the shell command.
        if (Build.VERSION.SDK_INT < 23) {
            String macSuperUser = getMacFromWifiManager(context);
            if (!TextUtils.isEmpty(macSuperUser)) {
                return macSuperUser;
            }
        }
        String mac = "";
        InputStreamReader ir = null;
        LineNumberReader lnr = null;
        try {
            Process pro = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 3));
            ir = new InputStreamReader(pro.getInputStream());
            lnr = new LineNumberReader(ir);
            // Starts non-null so the loop body runs at least once; the loop stops on the first
            // null from readLine.
            String line = "";
            // keeps the last non-null line of the output
            while (line != null) {
                line = lnr.readLine();
                if (line != null) {
                    mac = line.trim();
                }
            }
        } catch (Exception ex) {
            LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 41) + ex.toString());
        } finally {
            // Both readers are closed in the finally block whether reading succeeded or failed.
            IoUtils.closeQuietly(ir);
            IoUtils.closeQuietly(lnr);
        }
        // If the command gave nothing or failed, a file is read instead, upper-cased and cut to 17
        // characters, the length of six hex pairs with five separators. For example,
        // aa:bb:cc:dd:ee:ff becomes AA:BB:CC:DD:EE:FF. A shorter or empty read makes substring
        // throw; that is caught and logged, and the empty mac is returned.
        if (TextUtils.isEmpty(mac)) {
            try {
                return readFileToString(StringDecoder.decode(new byte[]{}, 91)).toUpperCase().substring(0, 17);
            } catch (Exception e2) {
                LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 52) + e2.toString());
            }
        }
        return mac;
    }

    private static String getMacFromWifiManager(Context context) {
        try {
            // Returns the MAC only when the permission check passes and connection info exists.
            // Otherwise, or on any exception, it returns the empty string.
            if (hasRequiredPermission(context)) {
                WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 119))).getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 231) + e.getMessage());
        }
        return "";
    }

    private static boolean hasRequiredPermission(Context context) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED; the check accepts the permission
        // held by either the calling process or this app.
        if (context.checkCallingOrSelfPermission(StringDecoder.decode(new byte[]{}, 60)) == 0) {
            LogUtil.logWarn(tag + StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 28));
            return true;
        }
        return false;
    }

    private static String getMacFromCommandOutput() {
        String cmd = StringDecoder.decode(new byte[]{}, 245);
        String key = StringDecoder.decode(new byte[]{}, 142);
        // A null result means the output ended without any line containing the key, and a fixed
        // decoded string is returned instead.
        String wifiMacAddress = runCommandUntil(cmd, key);
        if (wifiMacAddress == null) {
            return StringDecoder.decode(new byte[]{}, 212);
        }
        // An empty line, or one without the first marker, is returned unchanged.
        if (wifiMacAddress.length() <= 0 || !wifiMacAddress.contains(StringDecoder.decode(new byte[]{}, 248))) {
            return wifiMacAddress;
        }
        // Otherwise the value runs from six characters past the second marker's first index up to,
        // but not including, the last character. For example, a marker at index 4 in a
        // 30-character line yields characters 10 through 28.
        return wifiMacAddress.substring(wifiMacAddress.indexOf(StringDecoder.decode(new byte[]{}, 127)) + 6, wifiMacAddress.length() - 1);
    }

    /**
     * Runs the command and returns the first output line containing {@code until},
     * null if no line contains it, or the output read so far if reading fails.
     */
    private static String runCommandUntil(String command, String until) {
        BufferedReader reader = null;
        InputStreamReader ir = null;
        String result = "";
        try {
            Process pro = Runtime.getRuntime().exec(command);
            ir = new InputStreamReader(pro.getInputStream());
            reader = new BufferedReader(ir);
            while (true) {
                String line = reader.readLine();
                if (line == null || line.contains(until)) {
                    return line;
                }
                // Lines without the key are joined with no separator, so "ab" then "cd" accumulate
                // as "abcd".
                result = result + line;
            }
        } catch (Exception e) {
            LogUtil.logInfo(tag, StringDecoder.decode(new byte[]{}, 189) + e);
            return result;
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(ir);
        }
    }

    private static String getMacFromNetworkInterface() {
        try {
            // The enumeration is copied into a list so it can be iterated. The loop ends at the
            // first interface whose name matches case-insensitively, or returns null when none
            // matches.
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (true) {
                if (it.hasNext()) {
                    NetworkInterface intf = (NetworkInterface) it.next();
                    if (intf.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 6))) {
                        byte[] mac = intf.getHardwareAddress();
                        if (mac == null) {
                            return null;
                        }
                        StringBuilder buf = new StringBuilder();
                        for (byte b : mac) {
                            // Each address byte is formatted with a decoded pattern, and
                            // afterwards the joined text loses its final character. An empty
                            // address array leaves the empty string unchanged.
                            buf.append(String.format(StringDecoder.decode(new byte[]{}, 245), new Object[]{Byte.valueOf(b)}));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        return buf.toString();
                    }
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 216) + e);
            return null;
        }
    }

    /**
     * Returns the whole file as a string, or the empty string when opening or reading throws an
     * Exception. The reader is closed on every path, and close failures are only logged. A
     * Throwable that is not an Exception is rethrown after closing.
     */
    private static String readFileToString(String file) throws Exception {
        FileReader fileReader = null;
        String readAll;
        try {
            try {
                fileReader = new FileReader(file);
                readAll = readAll(fileReader);
            } catch (Exception e) {
                LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 195) + e.getMessage());
                // null marks a failed read
                readAll = null;
            }
        } catch (Throwable th) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e32) {
                    LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 157) + e32.getMessage());
                }
            }
            throw th;
        }
        // A null here means the inner catch ran; the reader may still be null if the open itself
        // failed.
        if (readAll == null) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e3) {
                    LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 175) + e3.getMessage());
                }
            }
            return "";
        }
        // The reader is non-null here because the read completed.
        try {
            fileReader.close();
        } catch (Exception e) {
            LogUtil.logWarn(tag, StringDecoder.decode(new byte[]{}, 172) + e.getMessage());
        }
        return readAll;
    }

    private static String readAll(Reader rd) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Reads in chunks of up to 4096 chars until read returns -1. For example, a 5000-char file
        // needs at least two reads, such as 4096 and then 904.
        char[] buf = new char[4096];
        for (int read = rd.read(buf); read >= 0; read = rd.read(buf)) {
            sb.append(buf, 0, read);
        }
        return sb.toString();
    }
}
