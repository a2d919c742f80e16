package app.ad.splash.view;

import android.content.Context;

import app.ads.core.bean.AdBean;

/** A native template ad: the native ad card. */
public class TemplateNativeView extends NativeBannerView {

    public TemplateNativeView(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
