// Stand-in for the GDT ad SDK (outside code, not served), written from its callers (util.AdPatternMapper): a native
// ad's data, its pattern type and picture size.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();
}
