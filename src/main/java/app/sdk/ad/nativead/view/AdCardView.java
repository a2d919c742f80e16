package app.sdk.ad.nativead.view;

import android.content.Context;

import app.ads.core.bean.AdBean;
import app.ad.splash.view.NativeBannerView;

/** A native ad shown as a card. */
public class AdCardView extends NativeBannerView {

    public AdCardView(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
