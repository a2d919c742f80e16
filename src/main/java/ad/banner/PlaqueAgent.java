/*
 * Loads, shows and disposes of interstitial ads for ad requests, keeping each loaded ad in a map
 * keyed by the request's id. loadAd builds the ad, registers it and starts either a plain or a
 * video load. Callbacks then report readiness, clicks, shows, failures and video errors back to
 * the request. showAd later finds the ad by the same id. Close, failure and video-error callbacks
 * remove the entry again, and close also stops and destroys the request through release.
 */
package ad.banner;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import app.battery.strings.StringDecoder;
import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;
import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;
import app.ads.core.config.core.AdConfig;

public class PlaqueAgent {
    // Loaded interstitial ads, keyed by request id.
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    /**
     * Hands out the live map itself, not a copy, as a raw SparseArray, so callers share and can
     * change the same entries this class uses.
     */
    public static SparseArray getAds(PlaqueAgent agent) {
        return agent.ads;
    }

    public void showAd(final AdRequest request, ActivityProvider provider) {
        String TAG = StringDecoder.decode(new byte[]{}, 10);
        String prefix = StringDecoder.decode(new byte[]{}, 132);
        LogHelper.info(TAG, prefix + request.getId());
        // SparseArray.get returns null for an id never stored or already removed, which sends the
        // call to the error branch.
        UnifiedVivoInterstitialAd ad = ads.get(request.getId());
        if (ad != null) {
            // The request type picks the show call: a match with this decoded constant uses the
            // plain show, and anything else plays a video on the provider's activity.
            if (TextUtils.equals(request.getType(), StringDecoder.decode(new byte[]{}, 190))) {
                ad.showAd();
            } else {
                ad.showVideoAd(provider.getActivity());
            }
        } else {
            if (request != null) {
                // The failure goes to the request with two decoded values and two empty fields,
                // and the map is left unchanged.
                request.notifyError(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 144), "", "");
            }
        }
    }
    /**
     * Only stops tracking the ad; unlike release, the request is neither stopped nor destroyed.
     */
    public void removeAd(final AdRequest request) {
        if (request != null) {
            ads.remove(request.getId());
        }
    }
    /**
     * Stops and destroys the request before dropping its map entry; a missing id makes the remove
     * a no-op.
     */
    public void release(final AdRequest request) {
        if (request != null) {
            request.stop();
            request.destroy();
            ads.remove(request.getId());
        }
    }
    public void loadAd(final AdRequest request) {
        // The request's code id becomes the ad position id that the ad parameters are built from.
        String positionId = request.getCodeId();
        AdParams.Builder params = new AdParams.Builder(positionId);
        UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                String string1 = StringDecoder.decode(new byte[]{}, 42);
                String string2 = StringDecoder.decode(new byte[]{}, 177);
                LogHelper.printInfo(string1, string2 );
                if (request != null) {
                    // Reports readiness first, then marks the request as loaded.
                    request.reportReady();
                    request.setLoaded();
                }
            }
            @Override
            public void onAdClick() {
                String string1 = StringDecoder.decode(new byte[]{}, 2);
                String string2 = StringDecoder.decode(new byte[]{}, 162);
                LogHelper.printInfo(string1, string2 );
                if (request != null) {
                    request.reportClick();
                }
            }
            @Override
            public void onAdClose() {
                String string1 = StringDecoder.decode(new byte[]{}, 160);
                String string2 = StringDecoder.decode(new byte[]{}, 57);
                LogHelper.printInfo(string1, string2 );
                if (request != null) {
                    // Closing ends the ad's life here, so a closed ad cannot be shown again under
                    // the same id.
                    release(request);
                }
            }
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                String string1 = StringDecoder.decode(new byte[]{}, 187);
                String string2 = StringDecoder.decode(new byte[]{}, 131);
                LogHelper.printInfo(string1, string2 + vivoAdError.toString());
                if (request != null) {
                    // The numeric error code becomes text by joining it with an empty string, for
                    // example 402 becomes "402".
                    request.reportFailure(StringDecoder.decode(new byte[]{}, 63), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    ads.remove(request.getId());
                }
            }
            @Override
            public void onAdShow() {
                String string1 = StringDecoder.decode(new byte[]{}, 153);
                String string2 = StringDecoder.decode(new byte[]{}, 145);
                LogHelper.printInfo(string1, string2 );
                if (request != null) {
                    request.reportShow();
                }
                // The static AdConfig.adId is overwritten on every show, so it holds the ad id of
                // the most recently shown ad.
                AdConfig.adId = request.getAdId();
                String string3 = StringDecoder.decode(new byte[]{}, 128);
                String string4 = StringDecoder.decode(new byte[]{}, 89);
                LogHelper.info(string3, string4  + AdConfig.adId );
            }
        };
        // The ad is created with the activity held by the SplashAdManager singleton, not the one
        // showAd later receives.
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(
                SplashAdManager.instance().getActivity(),
                 params.build(),
                 listener
        );
        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                String string1 = StringDecoder.decode(new byte[]{}, 194);
                String string2 = StringDecoder.decode(new byte[]{}, 184);
                LogHelper.info(string1, string2);
            }
            @Override
            public void onVideoPlay() {
                String string1 = StringDecoder.decode(new byte[]{}, 170);
                String string2 = StringDecoder.decode(new byte[]{}, 22);
                LogHelper.info(string1, string2);
            }
            @Override
            public void onVideoPause() {
                String string1 = StringDecoder.decode(new byte[]{}, 251);
                String string2 = StringDecoder.decode(new byte[]{}, 17);
                LogHelper.info(string1, string2);
            }
            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                String string1 = StringDecoder.decode(new byte[]{}, 242);
                String string2 = StringDecoder.decode(new byte[]{}, 64);
                LogHelper.info(string1, string2 + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 215) + vivoAdError.getMsg());
                if (request != null) {
                    // After a video error the request is destroyed and untracked, but stop is not
                    // called as it is in release.
                    request.reportError("", vivoAdError.getMsg());
                    request.destroy();
                    ads.remove(request.getId());
                }
            }
            @Override
            public void onVideoCompletion() {
                String string1 = StringDecoder.decode(new byte[]{}, 14);
                String string2 = StringDecoder.decode(new byte[]{}, 185);
                LogHelper.info(string1, string2 );
            }
            @Override
            public void onVideoCached() {
                String string1 = StringDecoder.decode(new byte[]{}, 250);
                String string2 = StringDecoder.decode(new byte[]{}, 235);
                LogHelper.info(string1, string2 );
            }
        });

        // The ad is stored before loading starts, so load callbacks that remove it find the entry;
        // storing again under an id already present replaces the earlier ad.
        ads.put(request.getId(), ad);
        // The type is compared with a different decoded constant than the one showAd uses, and it
        // picks loadAd or loadVideoAd.
        if (TextUtils.equals(request.getType(), StringDecoder.decode(new byte[]{}, 32))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }
    }
}
