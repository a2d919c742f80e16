package sdk.core.internal.cache.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes the data of a real-name result: Base64 text of UTF-8 JSON. */
public final class PayloadDecoder {

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
