/*
 * Encrypts a string with a public key stored as encoded text and returns the ciphertext as Base64.
 * encryptToBase64 turns the string into bytes, and encryptWithPublicKey builds the key and cipher
 * and encrypts the bytes chunk by chunk. The joined chunks are then encoded without line breaks.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class RsaEncryptor {
    /**
     * Any failure is logged and the empty array is encoded, so callers get an empty string rather
     * than an exception. The string becomes bytes in the platform default charset.
     */
    public static String encryptToBase64(String str) {
        byte[] bytes = str.getBytes();
        byte[] encrypt = new byte[0];
        try {
            encrypt = encryptWithPublicKey(bytes, ByteChainDecoder.decodeChain(new byte[]{}, 168));
        } catch (Exception exception) {
            Logger.log(StringDecoder.decode(new byte[]{}, 247) + exception.getMessage(), new Object[0]);
        }
        // Flag 2 is Base64.NO_WRAP, so the output is a single line.
        return Base64.encodeToString(encrypt, 2);
    }

    private static byte[] encryptWithPublicKey(byte[] bArr, String str) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // The key text is Base64-decoded and parsed as an X.509 SubjectPublicKeyInfo structure.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(str, 0));
        PublicKey generatePublic = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 221)).generatePublic(keySpec);
        Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 74));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, generatePublic);
        int length = bArr.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i = 0;
        int i2 = 0;
        // Encrypt the input in blocks of at most 245 bytes
        while (true) {
            // Example: 600 input bytes give chunks at offsets 0, 245 and 490 with lengths 245, 245
            // and 110, and the three outputs are joined in order. An empty input skips the loop
            // and returns an empty array.
            int i3 = length - i;
            if (i3 <= 0) {
                break;
            }
            byte[] doFinal;
            if (i3 > 245) {
                doFinal = instance.doFinal(bArr, i, 245);
            } else {
                doFinal = instance.doFinal(bArr, i, i3);
            }
            byteArrayOutputStream.write(doFinal, 0, doFinal.length);
            i2++;
            // The offset is recomputed from the chunk count, so it always lands on a multiple of
            // 245.
            i = i2 * 245;
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return toByteArray;
    }
}
