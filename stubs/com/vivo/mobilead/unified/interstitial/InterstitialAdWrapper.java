// Stand-in for the ad SDK's internals (outside code, not served): the SDK's interstitial ad wrapper (util.CommonUtils).
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

public abstract class InterstitialAdWrapper extends BaseAdWrapper {
}
