// Stand-in for the Kuaishou ad SDK (outside code, not served), written from its callers (util.AdPatternMapper): a
// native ad, its material type, video size and images.
package com.kwad.sdk.api;

import java.util.List;

public interface KsNativeAd {
    int getMaterialType();

    int getVideoWidth();

    int getVideoHeight();

    List<KsImage> getImageList();
}
