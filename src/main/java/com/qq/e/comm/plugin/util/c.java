/*
 * Holds three string constants fixed at class load and forwards each method to
 * gdtadv.getobjresult, passing a fixed integer id with its arguments and casting the result. b is
 * read from the GDTADManager SM string settings when the class loads, so later changes to that
 * setting do not affect it for the process. c falls back to a decoded default when that setting is
 * empty.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import yaq.gdtadv;

public class c {

    /**
     * Built by formatting one decoded string with another.
     */
    private static final String a =
            String.format(ByteChainDecoder.decodeChain(new byte[0], 240), StringDecoder.decode(new byte[0], 200));

    private static final String b =
            GDTADManager.getInstance().getSM().getString(ByteChainDecoder.decodeChain(new byte[0], 17));

    // fully qualified because the field c shadows the class name here
    public static final String c = TextUtils.isEmpty(com.qq.e.comm.plugin.util.c.b)
            ? ByteChainDecoder.decodeChain(new byte[0], 27) : com.qq.e.comm.plugin.util.c.b;

    private static String a() {
        // Ids 175 to 179 each belong to one method here, and every call passes 1 as the second
        // argument.
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String a(String token) {
        return (String) gdtadv.getobjresult(176, 1, token);
    }

    private static byte[] a(byte[] plain)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // The checked javax.crypto exceptions declared here and on the other byte[] method are
        // only declared; nothing here catches them, so callers must handle them.
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{plain});
    }

    public static String b(String token) {
        return (String) gdtadv.getobjresult(178, 1, token);
    }

    private static byte[] b(byte[] plain)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{plain});
    }

}
