// Stand-in for the login/pay SDK's extra request parameter (outside code, not served), written from its callers: the extra key and value come from the SDK's native signer, whose library is not here, so there is none.
package com.vivo.unionsdk.utils;

import java.util.Map;

public final class ParamUtils {
    private ParamUtils() {
    }

    /** The extra parameter as {key, value}; empty when there is none. */
    public static String[] getExtraParam(Map params) {
        return new String[0];
    }
}
