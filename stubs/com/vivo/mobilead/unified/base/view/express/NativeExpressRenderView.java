// Stand-in for the ad SDK's internals (outside code, not served): the express view that shows a Pangle native express
// ad; it holds the ad's own view.
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeExpressRenderView extends VivoNativeExpressView {

    public NativeExpressRenderView(Context context, TTNativeExpressAd ad, String positionId, String token,
                                   String requestId, boolean loading) {
        super(context);
        View adView = ad == null ? null : ad.getExpressAdView();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            addView(adView);
        }
    }
}
