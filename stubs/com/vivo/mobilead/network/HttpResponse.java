// Stand-in for the ad SDK's HTTP response (called by network.HttpRequestTask, SignedRequest, CacheFileRequest): the response body stream and its first header values.
package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse {
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public HttpResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}
