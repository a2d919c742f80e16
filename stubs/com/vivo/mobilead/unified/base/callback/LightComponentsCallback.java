// Stand-in for the ad SDK's internals (outside code, not served): the callback of the light interactive web components (handed to util.AdViewUtils.createWebView, floatad.LandingWebView, reward.RewardView); the callers call none of its methods.
package com.vivo.mobilead.unified.base.callback;

public interface LightComponentsCallback {
}
