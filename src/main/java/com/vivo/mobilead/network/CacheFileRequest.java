/*
 * Handles the response of a file-caching request by measuring a length and then storing the
 * response body. The length first comes from the stream's available() count and is then replaced
 * by a header value when that header is present and parses as a number. The stream is then passed
 * to ResourceCache, keyed by the URL given to the constructor. The whole of parse runs under one
 * static lock, so parses from all instances run one at a time.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CacheFileRequest extends BaseRequest<CacheFileRequest.ResponseData> {

    /**
     * Static monitor shared by every instance, so the lock in parse covers all requests, not just
     * one object.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Copy of the constructor URL, used as the key under which the body is saved to disk.
     */
    private String url2;

    public CacheFileRequest(String url, RequestListener requestListener) {
        super(1, url, requestListener);
        url2 = url;
    }

    @Override
    public ResponseData parse(HttpResponse response) {

        synchronized (LOCK) {
            ResponseData responseData = new ResponseData();

            if (response != null) {
                try {
                    InputStream inputStream = response.inputStream;
                    if (inputStream != null) {
                        // available() only counts bytes readable without blocking, so this is an
                        // estimate; an IOException leaves length at 0.
                        responseData.length = inputStream.available();
                    }
                } catch (IOException e) {

                }
            }

            try {
                // A header value such as "1024" sets length to 1024 whatever available() gave; a
                // non-numeric value throws, is swallowed, and keeps the earlier length.
                if (response != null && response.headers != null
                        && response.headers.containsKey(StringDecoder.decode(
                        new byte[]{},
                        76))) {
                    String xContentLength = response.headers.get(
                            ByteChainDecoder.decodeChain(new byte[]{}, 163));
                    if (!TextUtils.isEmpty(xContentLength)) {
                        responseData.length = Long.parseLong(xContentLength);
                    }
                }
            } catch (Exception e) {

            }

            // The length is read before this call because saveToDisk is handed the stream to read
            // from.
            if (response != null && response.inputStream != null) {
                ResourceCache.getInstance().saveToDisk(url2, response.inputStream);
            }
            return responseData;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Result holder; length stays 0 when the response is null and neither source supplies a value.
     */
    public static class ResponseData {
        public long length;
    }
}
