// Stand-in for the ad SDK's internals (outside code, not served): the listener an ad source's loader hands its
// outcome to.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdResultBuilder;

public interface AdEventListener {
    void onResponse(AdResultBuilder result);
}
