// Stand-in for the ad SDK's internals (outside code, not served): the base of the SDK's own ad objects, which can be destroyed (util.CommonUtils).
package com.vivo.mobilead.unified;

public abstract class UnifiedAd {
    public abstract void destroy();
}
