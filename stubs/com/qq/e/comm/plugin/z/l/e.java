// Stand-in for the ad plugin's internal request type z.l.e, written from its callers: an HTTP request.
package com.qq.e.comm.plugin.z.l;

import java.util.Map;

public interface e {
    enum a {
        GET, POST
    }

    void addHeader(String name, String value);

    String getUrl();

    a getMethod();

    Map<String, String> getHeaders();

    byte[] getBody();
}
