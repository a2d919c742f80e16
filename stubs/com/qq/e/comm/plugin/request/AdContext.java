// Stand-in for the ad plugin's internal AdContext, written from its callers: the kind of an ad request.
package com.qq.e.comm.plugin.request;

public class AdContext {
    private int type;

    public int getType() { return type; }
}
