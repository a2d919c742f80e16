/*
 * Builds a device-environment report as a string of encoded flags. collectDeviceInfo runs seven
 * checks in a fixed order: path existence, a file-content search, two input-string comparisons and
 * a comparison of android.os.Build fields against strings from StringDecoder. Each check is turned
 * into text by encodeBoolean and appended. No check throws out of its method: each exception is
 * caught and reported as false. The one mutable field is never written in the shown code.
 */
package com.vivo.mobilead.antifraud.cell;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import app.battery.strings.StringDecoder;
import com.vivo.mobilead.antifraud.util.FileUtil2;

public final class EnvironmentDetector {

    private static final String[] extraPaths = null;

    private static final String[] primaryPaths = {};

    private static final String[] knownPaths = null;

    private static final String[] keywords = {};
    private static final String[] secondaryPaths = {};
    private static final String[] knownValues = {};
    private static String cachedValue = "";

    // --- Public API ---

    public static String collectDeviceInfo(String deviceId, String imeiRaw) {
        // The order of appends fixes the layout of the result, one encoded flag per check, seven
        // in all.
        StringBuilder info = new StringBuilder();


        info.append(encodeBoolean(hasPrimaryPath()));

        info.append(encodeBoolean(fileContainsKeyword()));

        info.append(encodeBoolean(hasSecondaryPath()));

        // this flag is always reported as false
        info.append(encodeBoolean(false));

        info.append(encodeBoolean(matchesKnownValue(deviceId)));

        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Each Build field has its own StringDecoder index. Any single match sets the flag.
        info.append(encodeBoolean(StringDecoder.decode(new byte[]{}, 72).equals(board) ||
                StringDecoder.decode(new byte[]{}, 185).equals(bootloader) ||
                StringDecoder.decode(new byte[]{}, 250).equals(brand) ||
                StringDecoder.decode(new byte[]{}, 59).equals(device) ||
                StringDecoder.decode(new byte[]{}, 222).equals(model) ||
                StringDecoder.decode(new byte[]{}, 194).equals(product) ||
                StringDecoder.decode(new byte[]{}, 234).equals(hardware)));

        // A null imeiRaw makes toLowerCase throw inside matchesLowercaseValue, which then yields
        // false.
        info.append(encodeBoolean(matchesLowercaseValue(imeiRaw)));

        return info.toString();
    }

    private static String encodeBoolean(boolean value) {
        // True maps to StringDecoder index 81 and false to index 80, so every flag comes from one
        // of these two strings.
        return value ? StringDecoder.decode(new byte[]{}, 81) : StringDecoder.decode(new byte[]{}, 80);
    }

    // --- Detection Logic ---

    private static boolean hasPrimaryPath() {
        try {
            // Only the first two entries are probed, and any one existing path is enough. An
            // exception during indexing or the file check ends the loop with false.
            for (int i = 0; i < 2; i++) {
                File file = new File(primaryPaths[i]);
                if (file.exists()) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean matchesKnownValue(String input) {
        try {
            for (int i = 0; i <= 0; i++) {
                // The loop runs once and tests only knownValues[0], ignoring case. A null input
                // compares unequal under equalsIgnoreCase, so it gives false.
                if (knownValues[0].equalsIgnoreCase(input)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasSecondaryPath() {
        try {
            // Same scheme as hasPrimaryPath, applied to secondaryPaths.
            for (int i = 0; i < 2; i++) {
                File file = new File(secondaryPaths[i]);
                if (file.exists()) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isRootedDevice() {
        return false;
    }

    private static boolean fileContainsKeyword() {
        try {
            File file = new File(StringDecoder.decode(new byte[]{}, 55));
            if (file.exists() && file.canRead()) {
                // The buffer is sized from file.length(), so the whole file is expected to arrive
                // in the single read below.
                byte[] buffer = new byte[(int) file.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    fis.read(buffer);
                    // Bytes are turned into text with the platform default charset before
                    // keywords[0] is searched.
                    String content = new String(buffer);
                    for (int i = 0; i <= 0; i++) {
                        if (content.contains(keywords[0])) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs on every exit path, including the early return, so the stream is closed
                    // once it has been opened.
                    FileUtil2.closeQuietly(fis);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean matchesLowercaseValue(String value) {
        try {
            return value.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 77));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesBuildValues() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Compares the seven Build fields with its own set of StringDecoder indices and returns
        // true on the first match.
        return StringDecoder.decode(new byte[]{}, 123).equals(board) ||
                StringDecoder.decode(new byte[]{}, 47).equals(bootloader) ||
                StringDecoder.decode(new byte[]{}, 96).equals(brand) ||
                StringDecoder.decode(new byte[]{}, 36).equals(device) ||
                StringDecoder.decode(new byte[]{}, 202).equals(model) ||
                StringDecoder.decode(new byte[]{}, 219).equals(product) ||
                StringDecoder.decode(new byte[]{}, 170).equals(hardware);
    }
}
