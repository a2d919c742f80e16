/*
 * Makes sure one resource URL is present in ResourceCache and downloads it on a miss. The outcome
 * goes both to an optional AdCallback and to the returned Integer, which is 0 for success and 1
 * for failure. A cache hit answers at once, without any network request.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 预加载任务
 *
 */
public class PreloadTask implements Callable<Integer> {

    private String url;
    private AdCallback listener;

    public PreloadTask(String pid, String url, AdCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails immediately with error code 402122, before any cache lookup.
        if (this.url == null) {
            if (listener != null) {
                listener.onError(new AdError(402122, StringDecoder.decode(new byte[]{}, 69), null, null));
            }
            return 1;
        }
        boolean containsImage = ResourceCache.getInstance().containsImage(this.url);
        LogUtil.logDebug(ByteChainDecoder.decodeChain(new byte[]{}, 25)
                , ByteChainDecoder.decodeChain(new byte[]{}, 117) + containsImage);
        if (containsImage) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }
        // On a miss the file is fetched through CacheFileRequest, with 3 passed to
        // requestWithRetry. Any RequestException code and message are copied into the AdError
        // given to the listener.
        CacheFileRequest request = new CacheFileRequest(url, null);
        HttpRequestTask httpRequestTask = new HttpRequestTask(request);
        try {
            httpRequestTask.requestWithRetry(3);
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(new AdError(e.getCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }

        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }
}
