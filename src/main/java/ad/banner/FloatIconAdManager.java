/*
 * Loads, shows and closes vivo floating icon ads, one per request id, holding each ad in a
 * SparseArray from load until close, failure or cleanup. A single flag gates loading: it closes
 * when any ad becomes ready, and a request arriving while it is closed is parked as the one
 * pending request, then loaded when the ready ad is closed. openIconAd reads position and size
 * settings from the request's config and shows the ad on the provider's Activity. Listener
 * callbacks forward ready, show, click, close and error events to the owning request.
 */
package ad.banner;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;
import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class FloatIconAdManager {

    private static final String TAG = null;

    /**
     * Ads keyed by request id; an entry is added as soon as a load starts, before the ad is ready,
     * and removed on failure, close or timeout clearing.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray;

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * One flag shared by every request, set when an ad is shown and cleared on close; onAdFailed
     * uses it to decide whether a failure counts as a show or a load error.
     */
    private boolean adOpened;
    /**
     * Only one request can wait: a second request arriving while loading is blocked overwrites the
     * first, which is then never loaded.
     */
    private AdRequest pendingRequest;

    /**
     * Destroys and forgets the ad and reopens the load gate, but unlike closeIconAd it neither
     * notifies the request nor starts the pending request; with no entry for the id it does
     * nothing.
     */
    public void clearTimeOutAd(AdRequest request) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(request.getId());
        if (ad != null) {
            ad.destroy();
            iconAdArray.remove(request.getId());
            canLoadIconAD = true;
        }
    }

    /**
     * With no stored ad the request only gets an error, and neither the gate nor the pending
     * request is touched.
     */
    public void closeIconAd(AdRequest request) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(request.getId());
        if (ad == null) {
            request.reportError(StringDecoder.decode(new byte[] {
                    }, 146), StringDecoder.decode(new byte[] {
                    }, 116), "", "");
            return;
        }
        request.notifyClosed();
        ad.destroy();
        iconAdArray.remove(request.getId());
        // The gate must be open before the pending load below, or loadIconAD would simply park the
        // same request again.
        canLoadIconAD = true;
        AdRequest pending = pendingRequest;
        if (pending != null) {
            // Cleared before loading so the same request cannot be started twice by a later close.
            pendingRequest = null;
            loadIconAD(pending);
        }
    }

    /**
     * Starts open and is closed only in onAdReady, so several loads may run at once until one of
     * them becomes ready.
     */
    private boolean canLoadIconAD = true;

    public FloatIconAdManager() {
        this.iconAdArray = new SparseArray<>();
    }

    public void loadIconAD(AdRequest request) {
        if (!canLoadIconAD) {
            pendingRequest = request;
            return;
        }
        // The request's placement id is the only parameter given to the ad.
        AdParams builder = new AdParams.Builder(request.getPosId()).build();

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(
                SplashAdManager.instance().getActivity(), builder,
                new UnifiedVivoFloatIconAdListener() {
                    @Override
                    public void onAdReady() {
                        LogHelper.printInfo((ByteChainDecoder.decodeChain(new byte[] {
                        }, 36)), (StringDecoder.decode(new byte[] {
                        }, 121)) + request.getId());
                        // From here on new loads wait in pendingRequest until this ad is closed or
                        // cleared.
                        canLoadIconAD = false;
                        request.notifyReady();
                        request.markReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        LogHelper.printInfo(
                                (ByteChainDecoder.decodeChain(new byte[] {
                                }, 11)),
                                (StringDecoder.decode(new byte[] {
                                }, 116))
                                        + vivoAdError.getCode()
                                        + (ByteChainDecoder.decodeChain(new byte[] {
                                }, 151))
                                        + vivoAdError.getMsg());
                        // The entry is removed without destroy, and the load gate is left as it
                        // is.
                        iconAdArray.remove(request.getId());
                        if (adOpened) {
                            request.reportShowError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                            request.notifyClosed();
                        } else {
                            request.reportLoadError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                        }
                    }


                    @Override
                    public void onAdShow() {
                        LogHelper.printInfo(
                                (ByteChainDecoder.decodeChain(new byte[] {
                                }, 160)),
                                (ByteChainDecoder.decodeChain(new byte[] {
                                }, 42)));
                        request.notifyShown();
                        request.notifyExposed();
                    }

                    @Override
                    public void onAdClose() {
                        LogHelper.printInfo((StringDecoder.decode(new byte[] {
                        }, 220)), (StringDecoder.decode(new byte[] {
                        }, 95)));
                        // Reset before closeIconAd, which destroys the ad and may start the
                        // pending request's load.
                        adOpened = false;
                        closeIconAd(request);
                    }

                    @Override
                    public void onAdClick() {
                        LogHelper.printInfo((StringDecoder.decode(new byte[] {
                        }, 142)), (ByteChainDecoder.decodeChain(new byte[] {
                        }, 42)));
                        request.notifyClicked();
                    }
                });

        // Stored before loadAd so openIconAd and closeIconAd can find the ad by id while it is
        // still loading.
        iconAdArray.put(request.getId(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();
    }


    public void onDestroy() {
        // Destroys every held ad; the load gate and the pending request are left unchanged.
        for (int i = 0; i < iconAdArray.size(); ++i) {
            UnifiedVivoFloatIconAd ad = iconAdArray.valueAt(i);
            if (null != ad) {
                ad.destroy();
            }
        }
        iconAdArray.clear();
    }

    public void openIconAd(AdRequest request, ActivityProvider activityProvider) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(request.getId());

        // The checks run in this order, provider, its Activity, then the stored ad, and each
        // reports an error and returns before adOpened is set.
        if (activityProvider == null) {
            request.reportError(StringDecoder.decode(new byte[] {
                    }, 174), StringDecoder.decode(new byte[] {
                    }, 36), "", "");
            return;
        }
        if (activityProvider.getActivity() == null) {
            request.reportError(ByteChainDecoder.decodeChain(new byte[] {
                    }, 139), ByteChainDecoder.decodeChain(new byte[] {
                    }, 242), "", "");
            return;
        }

        if (ad == null) {
            request.reportError(ByteChainDecoder.decodeChain(new byte[] {
                    }, 204), ByteChainDecoder.decodeChain(new byte[] {
                    }, 193), "", "");
            return;
        }
        // Empty config values fall back to -2 (WRAP_CONTENT for the size).
        String widthS = request.readConfig(ByteChainDecoder.decodeChain(new byte[] {
                }, 206));
        int width;
        if (widthS.length() > 0) {
            // Integer.parseInt throws NumberFormatException for a non-numeric value, which is not
            // caught here.
            width = Integer.parseInt(widthS);
        } else {
            width = -2;
        }

        String heightS = request.readConfig(StringDecoder.decode(new byte[] {
                }, 152));
        int height;
        if (heightS.length() > 0) {
            height = Integer.parseInt(heightS);
        } else {
            height = -2;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

        String marginX = request.readConfig(ByteChainDecoder.decodeChain(new byte[] {
                }, 166));
        int marginX1;
        if (marginX.length() > 0) {
            marginX1 = Integer.parseInt(marginX);
        } else {
            marginX1 = -2;
        }
        String marginY = request.readConfig(StringDecoder.decode(new byte[] {
                }, 198));
        // Same empty-value fallback as the other settings, written with the default first.
        int marginY1 = -2;
        if (marginY.length() > 0) {
            marginY1 = Integer.parseInt(marginY);
        }
        params.setMargins(marginX1, marginY1, -1, -1);

        LogHelper.printInfo(
                (StringDecoder.decode(new byte[] {
                }, 82)),
                (StringDecoder.decode(new byte[] {
                }, 29))

                        + request.getType() + StringDecoder.decode(new byte[] {
                }, 46) + marginX1 + StringDecoder.decode(new byte[] {
                }, 67) + marginY1 + (StringDecoder.decode(new byte[] {
                }, 19)) + width + (ByteChainDecoder.decodeChain(new byte[] {
                }, 5)) + height);

        // Set before showing so a failure reported while the ad is on screen is handled as a show
        // error and closes the request.
        adOpened = true;
        // Only the two margins position the ad; for example a horizontal setting of "30" and an
        // empty vertical one show it at x 30, y -2.
        ad.showAd(activityProvider.getActivity(), marginX1, marginY1);
    }


}
