// Stand-in for the ad SDK's internals (outside code, not served): the material download request (util.prefetch.task.PrefetchTask): a GET whose body is saved into the resource cache; its result says whether that worked.
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.ResourceCache;

import java.util.Map;

public class Request2 extends BaseRequest<Request2.Result> {

    public Request2(String url, RequestListener listener) {
        super(1, url, listener);
    }

    @Override
    public Result parse(HttpResponse response) {
        Result result = new Result();
        result.success = response != null && response.inputStream != null
                && ResourceCache.getInstance().saveToDisk(getUrl(), response.inputStream);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class Result {
        public boolean success;
    }
}
