// Stand-in for the ad SDK's public API (outside code, not served): the answer to init; here only suceess() is ever called.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
