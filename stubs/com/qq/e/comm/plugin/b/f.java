// Stand-in for the ad plugin's internal ad kind b.f, written from its callers.
package com.qq.e.comm.plugin.b;

public enum f {
    SPLASH;

    public int b() {
        return ordinal();
    }
}
