// Stand-in for the ad plugin's internal response type z.l.f, written from its callers: the status of an HTTP response.
package com.qq.e.comm.plugin.z.l;

public class f {
    private final int statusCode;

    public f(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() { return statusCode; }
}
