// Stand-in for the ad SDK's internals (outside code, not served): the SDK's banner ad wrapper (util.CommonUtils).
package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

public abstract class BannerAdWrapper extends BaseAdWrapper {
}
