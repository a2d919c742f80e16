// Stand-in for the ad plugin's internal load parameters b.l, written from its callers: the placement and ad kind of a load.
package com.qq.e.comm.plugin.b;

public class l {
    private String posId;
    private f adKind;

    /** the placement id */
    public String c() { return posId; }

    /** the ad kind */
    public f a() { return adKind; }

    @Override
    public String toString() {
        return posId + "/" + adKind;
    }
}
