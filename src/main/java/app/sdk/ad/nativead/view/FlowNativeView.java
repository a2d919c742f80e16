package app.sdk.ad.nativead.view;

import android.content.Context;

import app.ads.core.bean.AdBean;
import app.ad.splash.view.NativeBannerView;

/** A native ad in the flow of the game's screen: the native ad card. */
public class FlowNativeView extends NativeBannerView {

    public FlowNativeView(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
