/*
 * Loads and shows splash ads through the SDK's unified splash ad, holding the first request back
 * until three seconds after SDK initialisation. Every SDK callback branches the same way: a
 * request that is non-null with an id other than -1 records the event on that request, and any
 * other request sends a static event tagged with the position id. Ready views are kept per request
 * id, so openSplash can show one after loadSplash has filled it. closeAd drops that view, empties
 * the container and clears mAdView.
 */
package adsdk.core.channel.vivo;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdManager;
import renbezo.lifecycle.AdRequest;
import ads.vivo.init.VivoAdInitializer;
import app.ads.splash.SplashAdManager;
import app.config.remote.ConfigHolder;
import app.toast.DeviceUtils;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.battery.strings.StringDecoder;

public class VivoSplashLoader {
    private static final String TAG = null;
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * View for requests without a usable id, set in onAdReady so openAd can add it to the
     * container, and cleared in closeAd.
     */
    private View mAdView;
    /**
     * Ready views keyed by request id: onAdReady adds them, openSplash reads them and closeAd
     * removes them.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<View>();

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Only the first loadSplash call can be delayed, because the flag is cleared before the delay
     * is chosen.
     */
    private boolean isFirstTime = true;

    public void loadSplash(final String posId, final AdRequest adRequest, final ActivityProvider provider) {
        if (isFirstTime) {
            LogHelper.info(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 32));
            isFirstTime = false;
            // Milliseconds since SDK initialisation. For example, 1200 gives a delay of 3000 -
            // 1200 = 1800 ms, so the fetch starts three seconds after init. A value of zero or
            // less, or 3000 or more, fetches at once.
            long left = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            // Delay the first request until 3 s have passed since initialisation
            if (left < 3000 && left > 0) {
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.info(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 222));
                        // The activity is read when the delayed task runs, not when it is posted.
                        fetchSplashAD(SplashAdManager.instance().getActivity(), posId, adRequest, provider);
                    }
                }, 3000 - left);
                return;
            }
        }
        fetchSplashAD(SplashAdManager.instance().getActivity(), posId, adRequest, provider);
    }

    private void fetchSplashAD(Activity activity, final String posId, final AdRequest adRequest, final ActivityProvider provider) {
        // With no usable request id, a view built from ConfigHolder for its splash position fills
        // the container before the ad is requested.
        if (adRequest == null || adRequest.getId() == -1) {
            View view = ConfigHolder.getInstance().createSplashView(activity, ConfigHolder.getInstance().getSplashPosId());
            AdManager.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 164)).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LogHelper.info(StringDecoder.decode(new byte[]{}, 170),
                StringDecoder.decode(new byte[]{}, 76) + (adRequest != null ? adRequest.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // The SDK fetch times out after 3000 ms.
        builder.setFetchTimeout(3000);
        // Orientation value 2 is passed when the activity is not portrait and 1 when it is.
        if (!DeviceUtils.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // Each fetch replaces the previous ad object. The listener keeps posId, adRequest and
        // provider from this call.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 196));
                if (adRequest != null && adRequest.getId() != -1) {
                    adRequest.recordShow();
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 219), AdRequest.AdMessages.MSG_AD_SHOW, posId);
                }
            }

            @Override
            public void onAdSkip() {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 166));
                if (adRequest != null && adRequest.getId() != -1) {
                    adRequest.recordClose();
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 67), AdRequest.AdMessages.MSG_AD_SKIP, posId);
                    // Without a usable request id, a skip reports both a skip event and a timeout
                    // event, just as onAdTimeOver does.
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 144), AdRequest.AdMessages.MSG_AD_TIMEOUT, posId);
                }
                // Skipping ends the ad like a time-out, so the stored view is dropped and the
                // container emptied.
                closeAd(posId, adRequest);
            }

            @Override
            public void onAdTimeOver() {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 123));
                if (adRequest != null && adRequest.getId() != -1) {
                    adRequest.recordClose();
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 161), AdRequest.AdMessages.MSG_AD_SKIP, posId);
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 129), AdRequest.AdMessages.MSG_AD_TIMEOUT, posId);
                }
                closeAd(posId, adRequest);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 207),
                        StringDecoder.decode(new byte[]{}, 163) + vivoAdError.getCode()
                        + StringDecoder.decode(new byte[]{}, 201) + vivoAdError.getMsg());
                if (adRequest != null && adRequest.getId() != -1) {
                    // The numeric error code is turned into a string by concatenating it with an
                    // empty string.
                    adRequest.reportFailure(StringDecoder.decode(new byte[]{}, 127), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 79), AdRequest.AdMessages.MSG_AD_FAILED, posId);
                }
                closeAd(posId, adRequest);
            }

            @Override
            public void onAdReady(View view) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 88));

                // The view is stored under the request id before markReady, so openSplash can find
                // it from then on, and it is then shown at once through the provider.
                if (adRequest != null && adRequest.getId() != -1) {
                    mAdViewArray.put(adRequest.getId(), view);
                    adRequest.markReady();

                    openAd(view, adRequest, provider);

                } else {
                    mAdView = view;
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 208), AdRequest.AdMessages.MSG_AD_READY, posId);
                    // The provider is null here, so openAd ignores its view argument and adds the
                    // mAdView just set to the container.
                    openAd(view, adRequest, null);

                }
            }

            @Override
            public void onAdClick() {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 49));
                if (adRequest != null && adRequest.getId() != -1) {
                    adRequest.recordClick();
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 99), AdRequest.AdMessages.MSG_AD_CLICK, posId);
                }
            }
        }, builder.build());
        vivoSplashAd.loadAd();


    }

    private void openAd(View view, AdRequest
            adRequest, ActivityProvider provider) {
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 101),
                StringDecoder.decode(new byte[]{}, 112) + (adRequest != null ? adRequest.getId() : -1));
        // The container is emptied before anything is shown, so an earlier placeholder or ad view
        // is taken out.
        AdManager.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 213)).removeAllViews();
        // The provider shows the view only when both a request and a provider are given. Otherwise
        // mAdView, not the view parameter, goes into the container.
        if (adRequest != null && provider != null) {
            provider.showAd(view, StringDecoder.decode(new byte[]{}, 23));
        } else {
            if (mAdView != null) {
                // Exceptions from addView are caught and printed so a failed attach does not break
                // the callback.
                try {
                    AdManager.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 136)).addView(mAdView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 151));
            }
        }
    }



    /**
     * adRequest must be non-null, since its id is read straight away. An id with no stored ready
     * view is reported as an error instead of being shown.
     */
    public void openSplash(AdRequest adRequest, ActivityProvider provider) {
        View view = mAdViewArray.get(adRequest.getId());
        if (view != null) {
            openAd(view, adRequest, provider);
        } else {
            adRequest.reportError(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 2), "", "");
        }
    }


    public void clearTimeOutAd(AdRequest adRequest) {

    }


    private void closeAd(final String posId, final AdRequest adRequest) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 181));
        // Without a usable request id, a close event is sent. Otherwise the view stored for the id
        // is removed and the request is released.
        if (adRequest == null || adRequest.getId() == -1) {
            AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 26), AdRequest.AdMessages.MSG_CLOSE_AD, posId);
        } else {
            mAdView = mAdViewArray.get(adRequest.getId());
            mAdViewArray.remove(adRequest.getId());
            adRequest.release();
        }
        // The container is emptied and mAdView cleared, so a later openAd without a provider logs
        // instead of re-adding an old view.
        AdManager.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 77)).removeAllViews();
        mAdView = null;
    }
}
