// Stand-in for the ad SDK's internals (outside code, not served): the SDK's reward video ad wrapper (util.CommonUtils).
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

public abstract class RewardAdWrapper extends BaseAdWrapper {
}
