package app.ad.splash.view;

import android.content.Context;

import app.ads.core.bean.AdBean;

/** A native ad shown as a splash: the native ad card. */
public class NativeSplashView extends NativeBannerView {

    public NativeSplashView(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
