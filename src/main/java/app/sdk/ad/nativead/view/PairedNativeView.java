package app.sdk.ad.nativead.view;

import android.content.Context;

import app.ad.splash.view.NativeBannerView;
import renbezo.lifecycle.AdManager;

/** The native ad of a placement that has a pair of requests: the card of the first one. */
public class PairedNativeView extends NativeBannerView {

    public PairedNativeView(Context context, String placement) {
        super(context, AdManager.getInstance().getItem(AdManager.getInstance().getRequestsByPlacement(placement).get(0)));
    }
}
