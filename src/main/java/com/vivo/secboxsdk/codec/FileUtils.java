/*
 * Static helpers that pull class-path text out of this class's class loader description, test byte
 * arrays for emptiness, and hash a file's contents into an upper-case hex string. The hashing
 * method streams the file through a MessageDigest whose algorithm is named by a decoded string,
 * then passes the digest bytes to toHex. Exceptions raised while hashing are logged through
 * LogUtils and turned into an empty string instead of being thrown.
 */
package com.vivo.secboxsdk.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import app.battery.strings.StringDecoder;

public class FileUtils {
    /**
     * Returns null when there is no class loader or its toString lacks the decoded marker;
     * otherwise keeps the text from the marker onward, removes one decoded literal and one decoded
     * regex pattern, and splits what is left on a decoded separator regex.
     */
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = FileUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoader2 = classLoader.toString();
        int indexOf = classLoader2.indexOf(StringDecoder.decode(new byte[0], 156));
        if (indexOf != -1) {
            return classLoader2.substring(indexOf).replace(StringDecoder.decode(new byte[0], 234), "").replaceAll(StringDecoder.decode(new byte[0], 49), "").split(StringDecoder.decode(new byte[0], 239));
        }
        return null;
    }

    private static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 turns a signed byte into 0 to 255 before formatting, so byte -1
            // becomes 255, "ff", and finally "FF" after upper-casing.
            String hexString = Integer.toHexString(bArr[i] & 255);
            // Values below 16 give a single hex digit, so a decoded pad is written before them.
            if (hexString.length() == 1) {
                stringBuffer.append(StringDecoder.decode(new byte[0], 180));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    public static boolean isEmptyBytes(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    /**
     * Anything that is not a regular file, such as a directory or a missing path, yields an empty
     * string without opening a stream.
     */
    public static String fileMd5(File file) {
        if (!file.isFile()) {
            return "";
        }
        FileInputStream fileInputStream = null;
        byte[] bArr = new byte[20480];
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], 147));
            fileInputStream = new FileInputStream(file);
            while (true) {
                // Only the first read bytes of each 20480-byte chunk reach the digest, so a short
                // final chunk adds no leftover bytes from the previous read.
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                messageDigest.update(bArr, 0, read);
            }
        } catch (Exception e2) {
            // If logging itself throws, the stream is closed and that throwable is rethrown
            // instead of returning an empty string.
            try {
                LogUtils.errorWithThrowable(StringDecoder.decode(new byte[0], 212), StringDecoder.decode(new byte[0], 238) + e2.getMessage(), e2);
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e4) {
                        LogUtils.errorWithThrowable(StringDecoder.decode(new byte[0], 35), StringDecoder.decode(new byte[0], 166) + e4.getMessage(), e4);
                    }
                }
                throw th;
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    LogUtils.errorWithThrowable(StringDecoder.decode(new byte[0], 217), StringDecoder.decode(new byte[0], 40) + e3.getMessage(), e3);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    LogUtils.errorWithThrowable(StringDecoder.decode(new byte[0], 35), StringDecoder.decode(new byte[0], 166) + e4.getMessage(), e4);
                }
            }
            throw th;
        }
        // This point is reached only after the loop hits end of stream, so the stream is open and
        // non-null here.
        try {
            fileInputStream.close();
        } catch (IOException e) {
            LogUtils.errorWithThrowable(StringDecoder.decode(new byte[0], 30), StringDecoder.decode(new byte[0], 111) + e.getMessage(), e);
        }
        return toHex(messageDigest.digest());
    }
}
