// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView engine's text check (null or empty).
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
