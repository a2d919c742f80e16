// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.net;

import java.util.HashMap;
import java.util.Map;

// The SDK's request entry: posts the parameters to the url on a HttpRequestTask, which hands the reply to the
// parser and the listener.
public final class NetworkRequester {
    private NetworkRequester() {
    }

    public static void request(String url, Map params, DataLoadListener listener, BaseDataParser parser) {
        HashMap copy = params == null ? null : (params instanceof HashMap ? (HashMap) params : new HashMap(params));
        new HttpRequestTask(copy, url, listener, parser).execute();
    }
}
