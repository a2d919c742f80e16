/*
 * Handles callbacks for one native express ad that belongs to a single AdRequest, and turns them
 * into request state changes, reports and layout work on the owning NativeMsgAgent. That agent
 * holds the state shared here: native views and sizes keyed by request id, the splash view, and
 * lastClickId, which onAdShow uses to drop repeated show callbacks. onAdReady wraps the ready view
 * in an AdBean and forwards its video events to the bean's listener. It then attaches the bean to
 * the request, shows it at once, or opens it as a splash. A request whose id is -1 gets events
 * through the static AdRequest.sendEvent with its payload instead of its own report methods.
 */
package ad.banner;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import renbezo.lifecycle.AdManager;
import renbezo.lifecycle.AdRequest;
import renbezo.ads.vivo.agent.NativeMsgAgent;
import app.asset.cache.LogHelper;
import app.asset.cache.IntPair;
import app.ads.splash.SplashAdManager;
import app.ads.core.config.core.AdConfig;
import app.ads.core.bean.AdBean;
import app.toast.DensityConverter;
import app.battery.strings.StringDecoder;

public class ExpressAdListener implements UnifiedVivoNativeExpressAdListener {
    /**
     * Owning agent whose maps, splashView and lastClickId this listener reads and writes.
     */
    private final NativeMsgAgent outer;
    private final AdRequest adRequest;
    /**
     * Stored in outer.mSizes under the request id once the ad is ready.
     */
    private final IntPair adSize;

    public ExpressAdListener(NativeMsgAgent outer, AdRequest adRequest, IntPair size) {
        this.outer = outer;
        this.adRequest = adRequest;
        this.adSize = size;
    }

    @Override
    public synchronized void onAdClick(VivoNativeExpressView view) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 62));
        // When a decoded key of the request equals a decoded value, the close view of the stored
        // native view becomes a square of 20 dp. It is centred vertically (16 is
        // Gravity.CENTER_VERTICAL) and has no right margin. A null close view, or layout params
        // that are not LinearLayout params, leave the layout unchanged.
        if (TextUtils.equals(adRequest.getString(StringDecoder.decode(new byte[]{}, 60)), StringDecoder.decode(new byte[]{}, 118))) {
            VivoNativeExpressView nativeView = outer.mNativeViews.get(adRequest.getId());
            RelativeLayout layout = outer.getCloseView(nativeView);
            if (layout != null) {
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)layoutParams;
                    // Height and width get the same pixel value; at a screen density of 2.0, for
                    // example, 20 dp becomes 40 px.
                    layoutParams1.height = layoutParams1.width = DensityConverter.dpToPx(SplashAdManager.instance().getApplication(), 20.0F);
                    layoutParams1.gravity = 16;
                    layoutParams1.rightMargin = 0;
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 180));
                }
            }
        }
        // A real id finishes the request on click, while id -1 only sends a CLICK event carrying
        // the request payload.
        if (adRequest.getId() != -1) {
            adRequest.finishAd();
        } else {
            AdRequest.sendEvent(StringDecoder.decode(new byte[]{}, 42), AdRequest.AdMessages.CLICK, adRequest.getPayload());
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 161));
        // Depending on a decoded key, the close either ends the splash through outer or passes the
        // request's bean to AdManager.handleClose.
        if (TextUtils.equals(adRequest.getString(StringDecoder.decode(new byte[]{}, 224)), StringDecoder.decode(new byte[]{}, 134))) {
            outer.closeSplash(adRequest);
        } else {
            AdManager.getInstance().handleClose(adRequest.getBean());
        }
        // closeAd runs only for one decoded type, but release and view.destroy run on every close,
        // so neither the request nor the view should be used after this.
        if (TextUtils.equals(adRequest.getType(), StringDecoder.decode(new byte[]{}, 9))) {
            adRequest.closeAd();
        }
        adRequest.release();
        view.destroy();
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 35) + adError.getCode() + StringDecoder.decode(new byte[]{}, 90) + adError.getMsg());
        // A real id reports the failure with the error code turned into a string, while id -1
        // sends both FAIL_EVENT and ERROR_EVENT with the same payload.
        if (adRequest.getId() != -1) {
            adRequest.reportFailure(StringDecoder.decode(new byte[]{}, 33), "", "" + adError.getCode(), adError.getMsg());
        } else {
            AdRequest.sendEvent(StringDecoder.decode(new byte[]{}, 153), AdRequest.AdMessages.FAIL_EVENT, adRequest.getPayload());
            AdRequest.sendEvent(StringDecoder.decode(new byte[]{}, 177), AdRequest.AdMessages.ERROR_EVENT, adRequest.getPayload());
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        // markReady runs before the null check, so a null view still marks the request ready and
        // is then reported as a failure.
        adRequest.markReady();
        if (outer.lastClickId == adRequest.getId()) {
            // a new ad of the request: its show is reported again
            outer.lastClickId = Integer.MIN_VALUE;
        }
        if (view == null) {
            adRequest.reportFailure(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 202), "", "");
            return;
        }
        AdBean bean = new AdBean(AdManager.getInstance().getApplication(), adRequest);
        bean.setType(StringDecoder.decode(new byte[]{}, 226));
        bean.setView(view);
        // Each media callback logs, then fetches the bean's listener at call time, so a listener
        // set later still gets events; with no listener set, the callback only logs.
        view.setMediaListener(new MediaListener() {
            @Override
            public void onVideoPlay() {
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 247));
                if (bean.getListener() != null) {
                    bean.getListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoPause() {
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 48));
                if (bean.getListener() != null) {
                    bean.getListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoCompletion() {
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 39));
                if (bean.getListener() != null) {
                    bean.getListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(VivoAdError adError) {
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 216) + adError.getCode() + StringDecoder.decode(new byte[]{}, 193) + adError.getMsg());
                if (bean.getListener() != null) {
                    bean.getListener().onVideoAdError(adError.getCode(), adError.getMsg());
                }
            }

            @Override
            public void onVideoStart() {
                // A start is forwarded as two events, first onVideoLoad and then
                // onVideoAdStartPlay.
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 129));
                if (bean.getListener() != null) {
                    bean.getListener().onVideoLoad();
                    bean.getListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoCached() {
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 80));
            }
        });
        // When the request's close hook fires, it ends the splash through outer.
        adRequest.setCloseListener(new ExpressAdShowListener() {
            @Override
            public void show(AdBean bean) {
                outer.closeSplash(adRequest);
            }
        });
        // Show and click hooks on the bean route into onAdShow and onAdClick, so shows driven by
        // the bean pass through the same duplicate guard and the same lock.
        bean.setShowListener(new ExpressAdShowListener() {
            @Override
            public void show(AdBean bean) {
                onAdShow(view);
            }
        });
        bean.setClickListener(new ExpressAdShowListener() {
            @Override
            public void show(AdBean bean) {
                onAdClick(view);
            }
        });
        // The size is stored before the branch, so every ready path records it.
        outer.mSizes.put(adRequest.getId(), adSize);
        // Unless a decoded key matches, the view is stored and the bean attached for later
        // display; otherwise the ad is shown at once.
        if (!TextUtils.equals(adRequest.getString(StringDecoder.decode(new byte[]{}, 202)), StringDecoder.decode(new byte[]{}, 166))) {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 230) + adRequest.getId());
            outer.mNativeViews.put(adRequest.getId(), view);
            adRequest.attachBean(bean);
        } else {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 7)+ adRequest.getId());
            // A real id stores the view and calls showAd; id -1 instead becomes the splash view,
            // sends SPLASH_READY and opens the splash with a null second argument.
            if (adRequest.getId() != -1) {
                outer.mNativeViews.put(adRequest.getId(), view);
                adRequest.showAd();
            } else {
                outer.splashView = view;
                AdRequest.sendEvent(StringDecoder.decode(new byte[]{}, 42), AdRequest.AdMessages.SPLASH_READY, adRequest.getPayload());
                outer.openSplash(adRequest, null);
            }
        }
    }

    @Override
    public synchronized void onAdShow(VivoNativeExpressView view) {
        // ignore repeated show callbacks for the same request
        if (adRequest.getId() == outer.lastClickId) {
            return;
        }
        // The id is recorded before reporting, so any later show for this id returns at the guard
        // until onAdReady resets it.
        outer.lastClickId = adRequest.getId();
        LogHelper.info(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 78));
        // AdConfig.currentBean is a static field that always ends up holding the bean of the
        // request shown most recently.
        AdConfig.currentBean = adRequest.getCurrentBean();
        if (adRequest.getId() != -1) {
            adRequest.reportShow();
        } else {
            AdRequest.sendEvent(StringDecoder.decode(new byte[]{}, 116), AdRequest.AdMessages.SHOW_EVENT, adRequest.getPayload());
        }
        // After a show, closeAd runs for every request type except the two decoded ones.
        if (!TextUtils.equals(adRequest.getType(), StringDecoder.decode(new byte[]{}, 194))
                && !TextUtils.equals(adRequest.getType(), StringDecoder.decode(new byte[]{}, 91))) {
            adRequest.closeAd();
        }
    }
}
