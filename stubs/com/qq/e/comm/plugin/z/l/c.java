// Stand-in for the ad plugin's internal request z.l.c, written from its callers: a plain HTTP request.
package com.qq.e.comm.plugin.z.l;

import java.util.LinkedHashMap;
import java.util.Map;

public class c implements e {
    private final String url;
    private final a method;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public c(String url, a method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override public void addHeader(String name, String value) { headers.put(name, value); }

    @Override public String getUrl() { return url; }

    @Override public a getMethod() { return method; }

    @Override public Map<String, String> getHeaders() { return headers; }

    @Override public byte[] getBody() { return body; }

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
