// Stand-in for the ad plugin's internal request listener z.b, written from its callers: told the response of a request or its failure.
package com.qq.e.comm.plugin.z;

public interface b {
    void a(com.qq.e.comm.plugin.z.l.e request, com.qq.e.comm.plugin.z.l.f response);

    void onException(Exception e);
}
