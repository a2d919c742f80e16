package app.ad.splash.view;

import android.content.Context;

import app.ads.core.bean.AdBean;

/** A native ad shown as an interstitial: the native ad card. */
public class InterstitialNativeView extends NativeBannerView {

    public InterstitialNativeView(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
