/*
 * Decrypts Base64 text with a key derived from a package name, using one shared Cipher held by a
 * lazily built singleton. decrypt hashes the package name plus a fixed suffix into lowercase hex
 * and uses that text's bytes as the key. decryptBase64 then decodes the input and runs the cipher
 * in decrypt mode with a fixed IV. Every failure, including a Cipher that could not be created,
 * ends as an empty string rather than an exception.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CryptoUtil {

    /**
     * Created once in the constructor and re-initialised on each runCipher call. It stays null if
     * getInstance failed, so later decryptions throw inside decryptBase64 and return an empty
     * string.
     */
    private Cipher cipher;
    private static final String TAG = ByteChainDecoder.decodeChain(new byte[]{}, 139);

    private static byte[] iv = new byte[]{0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F};

    /**
     * Initialization-on-demand holder: INSTANCE, and with it the Cipher, is built on the first
     * getInstance call.
     */
    private static class Holder {
        private static final CryptoUtil INSTANCE = new CryptoUtil();

        public static CryptoUtil get() {
            return INSTANCE;
        }
    }

    public static CryptoUtil getInstance() {
        return Holder.get();
    }

    private final String digestHex(String text) {
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] input = text.getBytes();
            MessageDigest mDigest = MessageDigest
                    .getInstance(StringDecoder.decode(new byte[]{(byte) 0x53, (byte) 0x51, (byte) 0x30, (byte) 0x34, (byte) 0x0A},4));
            mDigest.update(input);

            byte[] bytes = mDigest.digest();

            int nDigits = bytes.length;
            char[] chars = new char[2 * nDigits];
            int k = 0;
            for (int i = 0; i < nDigits; i++) {
                // The >>> 4 & 0xF mask keeps the index in 0..15 even for negative bytes:
                // (byte)0xF0 widens to 0xFFFFFFF0, shifts to 0x0FFFFFFF and masks to 0xF.
                chars[(k++)] = HEX_DIGITS[(bytes[i] >>> 4 & 0xF)];
                chars[(k++)] = HEX_DIGITS[(bytes[i] & 0xF)];
            }

            // Digits come from the uppercase table and are then lowercased, so byte 0x3A yields
            // "3a".
            return new String(chars).toLowerCase();
        } catch (Exception e) {
            // Any failure, such as an unavailable digest algorithm, yields an empty string, which
            // deriveKey replaces with a fixed fallback.
            return "";
        }
    }

    private CryptoUtil() {
        try {
            cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 40));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        } catch (NoSuchPaddingException e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        }
    }

    public String decrypt(String sourceForRemoteRestore, String pkgName) {
        return decryptBase64(sourceForRemoteRestore, deriveKey(pkgName));
    }

    public String decryptBase64(String base64Data, byte[] key) {
        try {
            // Malformed Base64 throws IllegalArgumentException, and a wrong key or bad padding
            // makes doFinal throw. Both land in the catch below.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            byte[] decryptBytes = decryptBytes(bytes, key);
            return new String(decryptBytes, StringDecoder.decode(new byte[]{}, 218));
        } catch (Exception e) {
            return "";
        }
    }

    private byte[] decryptBytes(byte[] source, byte[] key) throws Exception {
        return runCipher(source, key, Cipher.DECRYPT_MODE);
    }

    private byte[] runCipher(byte[] source, byte[] key, int mode) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 66));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(mode, skeySpec, ivParameterSpec);
        return cipher.doFinal(source);
    }

    public byte[] deriveKey(String pkgName) {
        String oriKey = pkgName + ByteChainDecoder.decodeChain(new byte[]{}, 143);
        String hexKey = digestHex(oriKey);
        if (TextUtils.isEmpty(hexKey)) {
            hexKey = StringDecoder.decode(new byte[]{}, 185);
        }
        // The key is the bytes of the hex text rather than the raw digest, so it is twice the
        // digest's length. If that length does not suit the cipher, init throws and decryptBase64
        // returns an empty string.
        return hexKey.getBytes();
    }
}
