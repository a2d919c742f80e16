/*
 * Encrypts and decrypts strings with AES, deriving both the key and the IV from one 16-byte array
 * built from the caller's key string. The Base64 wrappers are the string-level entry points:
 * decryptBase64 Base64-decodes and then calls decrypt, and encryptBase64 calls encrypt and then
 * Base64-encodes. Every failure is absorbed, giving null from the byte methods and an empty string
 * from the Base64 methods.
 */
package app.asset.cache;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.battery.strings.StringDecoder;

public class AesCrypto {

    /**
     * Shared by toKeyBytes and encrypt, so key bytes and plaintext bytes are produced with the
     * same charset.
     */
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 96));

    static {
        StringDecoder.decode(new byte[]{}, 209);
        StringDecoder.decode(new byte[]{}, 106);
    }

    // The padded key bytes also serve as the IV.
    public static byte[] decrypt(byte[] data, String key) {
        try {
            byte[] bytes = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder.decode(new byte[]{}, 242));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 96));
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or corrupted data throws, and the catch
            // turns that into null.
            instance.init(2, secretKeySpec, new IvParameterSpec(bytes));
            return instance.doFinal(data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    // Truncates or pads the key to 16 bytes, padding with '0'.
    public static byte[] toKeyBytes(String key) {
        byte[] bytes = key.getBytes(charset);
        byte[] keyBytes = new byte[16];
        // When each character encodes to one byte, key "abc" gives a, b, c followed by thirteen
        // '0' bytes, and a 20-character key keeps only its first 16 bytes.
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                keyBytes[i] = bytes[i];
            } else {
                keyBytes[i] = '0';
            }
        }
        return keyBytes;
    }

    public static byte[] encrypt(String text, String key) {
        try {
            byte[] bytes = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder.decode(new byte[]{}, 25));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 175));
            // Mode 1 is Cipher.ENCRYPT_MODE; a null text or key throws inside the try and yields
            // null.
            instance.init(1, secretKeySpec, new IvParameterSpec(bytes));
            return instance.doFinal(text.getBytes(charset));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static String decryptBase64(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Flag 2 is Base64.NO_WRAP, so input without line breaks is expected; invalid Base64
            // throws and the catch returns an empty string.
            byte[] decode = Base64.decode(text.getBytes(), 2);
            if (decode == null) {
                return "";
            }
            byte[] decrypt = decrypt(decode, key);
            return decrypt != null ? new String(decrypt) : "";
        } catch (Exception unused) {
            return "";
        }
    }

    public static String encryptBase64(String text, String key) {
        byte[] encrypt = encrypt(text, key);
        // Uses the same NO_WRAP flag as decryptBase64, so its output can be fed straight back in;
        // an encryption failure gives an empty string instead of null.
        return encrypt != null ? new String(Base64.encode(encrypt, 2)) : "";
    }
}
