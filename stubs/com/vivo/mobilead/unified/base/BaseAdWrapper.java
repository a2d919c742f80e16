// Stand-in for the ad SDK's internals (outside code, not served): the base of the SDK's ad wrappers (util.CommonUtils): keeps the listener that gets the outcome of its load, and can be released.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.UnifiedAd;

public abstract class BaseAdWrapper extends UnifiedAd {
    protected AdEventListener listener;

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public abstract void release();
}
