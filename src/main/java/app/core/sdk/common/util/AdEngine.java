package app.core.sdk.common.util;

import android.util.Base64;

/** Encodes an id for sending: Base64 without line breaks. */
public final class AdEngine {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
