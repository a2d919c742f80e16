package app.sdk.ad.nativead.view;

import android.content.Context;

import app.ads.core.bean.AdBean;
import app.ad.splash.view.NativeBannerView;

/** A native app ad: the native ad card. */
public class ApplicationChecker extends NativeBannerView {

    public ApplicationChecker(Context context, AdBean adBean) {
        super(context, adBean);
    }
}
