package app.sdk.ad.nativead.view;

import android.content.Context;

import app.ads.core.bean.AdBean;
import app.ad.splash.view.NativeBannerView;

/** A plain native ad: the native ad card. */
public class PlainNativeView extends NativeBannerView {

    public PlainNativeView(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
