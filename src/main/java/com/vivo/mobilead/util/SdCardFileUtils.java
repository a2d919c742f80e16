/*
 * Finds a file with a fixed name under one of the paths listed in this class loader's description,
 * and reports either its content digest as uppercase hex or its size. getStoragePaths parses the
 * path list from ClassLoader.toString(). findSdCardFile picks the first path that holds the file.
 * Nothing is cached, so each public call repeats the search, and failures return "" or -1 instead
 * of throwing.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class SdCardFileUtils {
    private SdCardFileUtils() {

    }

    private static File findSdCardFile() {

        File tmpFile = null;
        try {
            String[] paths = getStoragePaths();
            if (null != paths) {
                int len = paths.length;
                for (int i = 0; i < len; i++) {
                    if (!TextUtils.isEmpty(paths[i])) {
                        // Each entry is trimmed before use; the first path holding the file wins,
                        // and later paths are not checked.
                        File candidate = new File(paths[i].trim(), ByteChainDecoder.decodeChain(new byte[]{}, 47));
                        if (candidate.exists()) {
                            tmpFile = candidate;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any Throwable, such as a SecurityException from exists(), counts as not found.
            tmpFile = null;
        }
        return tmpFile;
    }

    // Extracts the path list from the class loader's description.
    private static String[] getStoragePaths() {
        String[] result = null;

        ClassLoader cl = SdCardFileUtils.class.getClassLoader();
        if (cl == null) {
            return null;
        }

        String pathList = cl.toString();
        // If the decoded marker is absent, result stays null and no file is found.
        int start = pathList.indexOf(ByteChainDecoder.decodeChain(new byte[]{}, 209));
        if (start != -1) {
            pathList = pathList.substring(start);
            // replace removes a literal substring, while replaceAll treats its argument as a
            // regular expression.
            pathList = pathList.replace(ByteChainDecoder.decodeChain(new byte[]{}, 126), "");
            pathList = pathList.replaceAll(StringDecoder.decode(new byte[]{}, 149), "");
            result = pathList.split(ByteChainDecoder.decodeChain(new byte[]{}, 168));
        }

        return result;
    }


    public static String getSdCardHash() {
        try {
            File file = findSdCardFile();
            if (file != null) {
                return computeFileDigest(file);
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static long getSdCardFileSize() {
        try {
            File file = findSdCardFile();
            if (file != null) {
                return file.length();
            }
        } catch (Throwable e) {
        }
        // -1 means no file was found, which keeps it apart from a real length of 0.
        return -1L;
    }

    private static String computeFileDigest(File file) {
        FileInputStream in = null;
        if (file == null || !file.isFile()) {
            return "";
        }
        // Reading in 20480-byte chunks keeps memory use fixed whatever the file's size.
        byte[] buffer = new byte[20480];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance(ByteChainDecoder.decodeChain(new byte[]{}, 115));
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            return toHexString(digest.digest());

        } catch (Exception e) {
            return "";
        } finally {
            // The stream is closed on every path, and a failing close is ignored so it cannot
            // replace the returned result.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {

            }
        }
    }

    private static String toHexString(byte[] bytes) {

        if (null == bytes || bytes.length <= 0) {
            return "";
        }
        int i = 0;
        StringBuffer sb = new StringBuffer();
        while (i < bytes.length) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, so toHexString yields one
            // or two digits and never a minus sign.
            int v = bytes[i] & 0xFF;
            String s = Integer.toHexString(v);
            if (s.length() == 1) {
                // Values 0x00 to 0x0F give a single digit, so the decoded padding is appended
                // before it. 0xAB needs no padding and becomes "ab", uppercased to "AB" at the
                // end.
                sb.append(ByteChainDecoder.decodeChain(new byte[]{}, 202));
            }
            sb.append(s);
            i++;
        }
        return sb.toString().toUpperCase();
    }

}
