package app.ad.splash.view;

import android.content.Context;

import app.ads.core.bean.AdBean;

/** A native video ad: the native ad card, the ad's view playing in its media frame. */
public class VideoNativeView extends NativeBannerView {

    public VideoNativeView(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
