// Stand-in for the Kuaishou ad SDK (outside code, not served), written from its callers (util.AdPatternMapper): an
// image of a native ad and its size.
package com.kwad.sdk.api;

public interface KsImage {
    int getWidth();

    int getHeight();
}
